// Stand-in for the consent service's privacy options: a plain dialog that runs onClosed when it
// closes.
package com.consent.privacy;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

public class PrivacyConsent {
    public static void showPrivacyOptions(FragmentActivity activity, Runnable onClosed) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("No personal data is collected by this build.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> onClosed.run())
                .show();
    }
}
