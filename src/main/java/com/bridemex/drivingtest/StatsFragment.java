/*
 * Shows one row per category for the current variant, each with its title, an icon and a progress
 * bar. onActivityCreated loads the categories, fills in their scores, then hands the list to the
 * inner adapter. The adapter reaches resources through the static instance, which is set before
 * any row is drawn.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridemex.drivingtest.ui.AppProgressBar;
import com.bridemex.dttiefreemium.R;

import java.util.ArrayList;

public class StatsFragment extends Fragment {
	/**
	 * Both fields are static, so they outlive the fragment, and each onActivityCreated call
	 * overwrites them.
	 */
	public static StatsFragment instance;
	public static ArrayList<StatItem> statItems;

	ListView listView;
	StatsAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();
		instance = this;
		statItems = TestRepository.getCategories(AppUtils.variant,getContext());
		// Scores are written into the same list that getCategories returned. This call must
		// therefore come after getCategories and before the adapter reads progress.
		TestRepository.updateCategoryScores(AppUtils.variant, statItems, getContext());

		listView = (ListView) v.findViewById(R.id.listaStats);
		adapter = new StatsAdapter(getContext(),statItems);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.category_stats_tab, container, false);
	}

	private class StatsAdapter extends BaseAdapter {
		private ArrayList<StatItem> items;
		private LayoutInflater inflater;

		public StatsAdapter(Context context, ArrayList<StatItem> items) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
		}

		@Override
		public String getItem(int location) {
			// Returns null for every position; getView reads items directly by position instead.
			return null;
		}

		@Override
		public int getCount() {
			if (items != null)
				return items.size();
			return 0;
		}

		public long getItemId(int position) {
			return position;
		}

		// Fonction qui définit la vue de chaque case de la liste "statItems"
		public View getView(int position, View convertView, ViewGroup parent) {
			final StatItem statItem = items.get(position);
			if (convertView == null)
				convertView = inflater.inflate(R.layout.row_stat, null);

			StatViewHolder viewHolder = new StatViewHolder();
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.statsTitle);
			viewHolder.iconView = (ImageView)convertView.findViewById(R.id.stats_icon);
			viewHolder.progressBar = (AppProgressBar)convertView.findViewById(R.id.stats_progress);

			viewHolder.titleView.setText(items.get(position).title);
			// progress is truncated to an int, so 72.9 shows as 72.
			viewHolder.progressBar.setProgress((int) statItem.progress);

			String imageName =  statItem.iconName;
			// Cuts at the first dot, so "signs.png" gives "signs". iconName must contain a dot, or
			// substring throws. getIdentifier returns 0 when no drawable has that name.
			imageName = imageName.substring(0,imageName.indexOf("."));
			int icon = instance.getResources().getIdentifier(imageName, "drawable", instance.getContext().getPackageName());
			viewHolder.iconView.setImageResource(icon);

			return convertView;
		}
	}

	public static class StatViewHolder {
		public TextView titleView;
		public ImageView iconView;
		public AppProgressBar progressBar;
	}
}
