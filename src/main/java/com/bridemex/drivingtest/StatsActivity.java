/*
 * Builds two tabs from string resources and swaps the fragment in statsContainer when one is
 * picked: index 0 shows StatsFragment and any other index shows GraphStatsFragment. The first tab
 * is placed only on a fresh start.
 */
package com.bridemex.drivingtest;

import android.os.Bundle;

import com.bridemex.drivingtest.ui.SimpleTabWidget;
import com.bridemex.dttiefreemium.R;

/**
 * Statistics: progress by category and the history of mock tests, one tab each.
 */
public class StatsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stats);

		SimpleTabWidget tabs = (SimpleTabWidget) findViewById(R.id.statsTabs);
		tabs.setLayout(R.layout.app_tab_indicator);
		tabs.addTab(getString(R.string.tab_categories));
		tabs.addTab(getString(R.string.tab_history));
		tabs.setOnTabChangedListener(this::showTab);
		// A recreated screen gets its fragment back from the fragment manager.
		if (savedInstanceState == null)
			showTab(0);
	}

	/**
	 * replace drops whichever fragment was there, so every tab switch builds a new fragment rather
	 * than reusing the old one.
	 */
	void showTab(int index) {
		getFragmentManager().beginTransaction()
				.replace(R.id.statsContainer, index == 0 ? new StatsFragment() : new GraphStatsFragment())
				.commit();
	}
}
