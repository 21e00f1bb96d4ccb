/*
 * Shows the settings by putting a SettingsFragment in place of the window's content view, with no
 * layout of its own.
 */
package com.bridemex.drivingtest;

import android.os.Bundle;

/**
 * Hosts the settings fragment.
 */
public class SettingsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
	}
}
