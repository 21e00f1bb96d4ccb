/*
 * Settings screen built from the preferences XML, with two entries removed when it is created. A
 * click on an entry plays a click sound, then may open the license screen, a viewer, the about
 * dialog, a reset confirmation or the privacy options. A change to the selected permission is
 * passed on to TestRepository. The change listener is registered in onResume and removed in
 * onPause, so the screen reacts to changes only while it is in the foreground.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.consent.privacy.PrivacyConsent;
import com.bridemex.dttiefreemium.R;

public class SettingsFragment extends PreferenceFragment
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * Set in onActivityCreated; showAbout and confirmReset read it, so they work only after that
	 * callback has run.
	 */
	Context ctx;
	
	void showAbout() {
		AppUtils.showSimpleDialog(ctx, AppUtils.getAboutTitle(ctx),
			ctx.getString(R.string.about_text), ctx.getString(R.string.ok));
	}
	
	void removeUnusedPreferences() {
		// The category and both keys are expected in the XML that onCreate loads just before this
		// call.
		PreferenceCategory cat = (PreferenceCategory)findPreference("pref_key_settings");
		
		Preference opc = cat.findPreference("pref_key_restore_purchases");
		cat.removePreference(opc);
		
		getPreferenceScreen().removePreference(findPreference("pref_key_social"));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		ctx = getActivity();
	}

	void confirmReset() {
		// The first listener only cancels the dialog; the second calls
		// TestRepository.closeDatabase with the hosting activity.
		AppUtils.showDialog(ctx, getString(R.string.opc_reset_scores), getString(R.string.msg_reset),
				getString(R.string.no), getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TestRepository.closeDatabase(getActivity());
					}
				}
		);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);
		
		removeUnusedPreferences();
	}

	@Override
	public void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        final String key = preference.getKey();
        Log.d("PREF", "click: " + key);
        // The sound plays for every click before the key is matched, including keys that no branch
        // below handles.
        SoundPlayer.playSound(R.raw.click, getActivity());

        if(key.equals("pref_key_select_permission")) {
            startActivity(new Intent(getActivity(), LicenseSettingsActivity.class));
        }
        else if(key.equals("pref_key_reset_scores"))
            confirmReset();
        else if(key.equals("pref_key_restore_purchases")) {
        }
        else if(key.equals("pref_key_instructions")) {
            startActivityForResult(new Intent(getActivity(), VisorActivity.class), 0);
        }
        else if(key.equals("pref_key_about")) {
            showAbout();
        }
        else if(key.equals("pref_key_follow_us")) {
        }
        else if(key.equals("pref_key_privacy")) {
            PrivacyConsent.showPrivacyOptions((FragmentActivity) getActivity(), new Runnable() {
				@Override
				public void run() {

				}
			});

        }

		// Every click is still passed to the superclass after the custom action above.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
			.registerOnSharedPreferenceChangeListener(this);

		PreferenceCategory cat = (PreferenceCategory)findPreference("pref_key_settings");
		Preference pref = cat.findPreference("pref_key_select_permission");
		// The permission entry's summary is refreshed on each resume, which includes returning
		// from any screen opened here.
		pref.setSummary(AppUtils.getVersionLabel(getActivity()));
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		Log.d("PREF", "change: " + key);

		if (key.equals("pref_key_select_permission")) {
			// Falls back to AppUtils.variant when no value is stored under the key.
			TestRepository.setPermission(prefs.getString(key, AppUtils.variant));
		}
	}
}
