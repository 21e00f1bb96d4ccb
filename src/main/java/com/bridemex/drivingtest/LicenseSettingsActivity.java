/*
 * Lets the user pick the license variant that questions are drawn from. The fragment builds one
 * checkable LicensePreference per entry from TestRepository.getPermissions and checks it when its
 * text equals AppUtils.variant. A tap sets the repository permission, saves the choice to
 * AppPreferences and re-syncs every check. Until a variant is set, back is ignored and the menu
 * offers an OK item, which becomes enabled once a choice is made. The static optionsMenu lets the
 * fragment reach the activity's menu.
 */
package com.bridemex.drivingtest;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;

import com.bridemex.dttiefreemium.R;
import com.bridemex.drivingtest.ui.LicensePreference;

import java.util.List;

public class LicenseSettingsActivity extends BaseActivity {
    static Menu optionsMenu;

    public static class LicenseFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        void refreshList() {
            rebuildList();
        }

        void rebuildList() {
            PreferenceGroup group = getPreferenceGroup();
            // Clearing first means repeated rebuilds never duplicate entries. It also drops
            // anything the XML resource placed directly on the screen.
            group.removeAll();
            List<QuestionText> permisos = TestRepository.getPermissions(getActivity());
            for (QuestionText p : permisos) {
                CheckBoxPreference pref = new LicensePreference(getActivity(), p);
                // Compared with equals against the current variant, so a null variant leaves every
                // entry unchecked.
                pref.setChecked(p.text.equals(AppUtils.variant));
                group.addPreference(pref);
            }
        }

        void syncCheckedState() {
            PreferenceGroup group = getPreferenceGroup();
            int count = group.getPreferenceCount();
            // The cast relies on rebuildList having filled the group with LicensePreference
            // entries only.
            for (int i = count - 1; i >= 0; i--) {
                LicensePreference pref = (LicensePreference) group.getPreference(i);
                pref.setChecked(pref.getItem().text.equals(AppUtils.variant));
            }
        }

        PreferenceGroup getPreferenceGroup() {
            return getPreferenceScreen();
        }

        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.license_preferences);
            refreshList();
        }

        public void onPause() {
            super.onPause();
            PreferenceScreen sc = getPreferenceScreen();
            SharedPreferences prefs = sc.getSharedPreferences();
            // Unregisters the listener registered in onResume, so it is only attached while the
            // fragment is resumed.
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
            if (preference instanceof LicensePreference) {
                LicensePreference pref = (LicensePreference) preference;
                QuestionText qt = pref.getItem();
                TestRepository.setPermission(qt.text);
                AppPreferences.getInstance(getActivity()).setSelectPermission(qt.text);
                // Re-checks against AppUtils.variant instead of toggling the tapped box, so the
                // checks follow the variant now in effect.
                syncCheckedState();

                if (optionsMenu != null) {
                    MenuItem item = optionsMenu.findItem(R.id.mnu_opc_ok);
                    // optionsMenu is only set while no variant exists, so this is where OK first
                    // becomes enabled.
                    item.setEnabled(AppUtils.variant != null);
                }
            }
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }

        public void onResume() {
            super.onResume();
            PreferenceScreen sc = getPreferenceScreen();
            SharedPreferences prefs = sc.getSharedPreferences();
            prefs.registerOnSharedPreferenceChangeListener(this);
            // Re-syncs on every resume so the checks match a variant changed elsewhere.
            syncCheckedState();
        }

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        }
    }

    public void onBackPressed() {
        // Back is ignored until a variant exists, which keeps the user on this screen for a first
        // choice.
        if (AppUtils.variant != null) {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new LicenseFragment()).commit();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        if (AppUtils.variant != null) {
            // Returning false shows no menu once a variant is set, and optionsMenu then keeps
            // whatever it held before.
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_license, menu);
        MenuItem item = menu.findItem(R.id.mnu_opc_ok);
        // This point is only reached when variant is null, so OK starts disabled.
        item.setEnabled(AppUtils.variant != null);
        optionsMenu = menu;
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mnu_opc_ok) {
            SoundPlayer.playSound(R.raw.click, this);
            // OK goes through onBackPressed and therefore only closes the screen when a variant is
            // set. Every menu item reports as handled.
            onBackPressed();
        }
        return true;
    }
}
