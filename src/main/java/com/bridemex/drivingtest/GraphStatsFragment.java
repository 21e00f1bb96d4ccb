/*
 * Plots the saved test history for the current variant as a chart and fills three labels with the
 * count of tests taken, the count passed and the score. Each summary entry becomes one
 * ProgressPoint, in list order. When there are no entries a warning dialog appears, and the empty
 * chart is still added.
 */
package com.bridemex.drivingtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridemex.dttiefreemium.R;

import java.util.ArrayList;

public class GraphStatsFragment extends Fragment {
	public LinearLayout graphContainer;
	public ChartView graphView;
	public ArrayList<ProgressPoint> points = new ArrayList<ProgressPoint>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();

		graphContainer = (LinearLayout)v.findViewById(R.id.TestGraph);

		// score is shown with one decimal and a percent sign, so 66.66 reads "66.7%".
		TestSummary summary = TestRepository.getPermissionStats(AppUtils.variant, getContext());
		// One point per summary entry, in order, using its right-answer count.
		for (int i = 0; i < summary.tests.size(); i++) {
			ProgressPoint point = new ProgressPoint(summary.tests.get(i).count);
			points.add(point);
		}

		if(summary.tests.size()==0){// Message d'avertissement si aucun test n'a été effectué
			AppUtils.showSimpleDialog(getActivity(),getString(R.string.warning),getString(R.string.no_progress),getString(R.string.ok));
		}

		// Built only after points is filled, because the chart receives the list when it is
		// constructed.
		graphView = new ChartView(getContext(), points, "", 0, true);
		graphContainer.addView(graphView);
		((TextView)v.findViewById(R.id.lbl_test_taken)).setText(String.valueOf(summary.testCount));
		((TextView)v.findViewById(R.id.lbl_test_passed)).setText(String.valueOf(summary.passedCount));
		((TextView)v.findViewById(R.id.lbl_percent_passed)).setText(String.format("%.1f%%", summary.score));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.graph_stats_tab, container, false);
	}
}
