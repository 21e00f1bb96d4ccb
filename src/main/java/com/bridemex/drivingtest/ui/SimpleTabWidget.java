/*
 * Lays tabs out as a horizontal row of equal widths. setLayout must be called before addTab,
 * because the indicator layout id is read on every inflate. Each tab remembers its own index from
 * the time it was added, and its click handler re-marks selection across all children before the
 * listener is told.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, each an inflated indicator layout whose root is a TextView. The first tab starts
 * selected; tapping a tab selects it and tells the listener its index.
 */
public class SimpleTabWidget extends LinearLayout {
	public interface OnTabChangedListener {
		void onTabChanged(int tabIndex);
	}

	/**
	 * Stays 0 until setLayout is called, and inflating id 0 throws.
	 */
	private int indicatorLayout;
	private OnTabChangedListener listener;

	public SimpleTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setLayout(int layoutId) {
		indicatorLayout = layoutId;
	}

	public void addTab(String title) {
		// The tab's index is its position among this row's children, so it only matches the tab
		// order while the widget holds nothing but tabs.
		final int index = getChildCount();
		TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(indicatorLayout, this, false);
		tab.setText(title);
		tab.setSelected(index == 0);
		// A width of 0 with weight 1 gives every tab an equal share of the row.
		tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recomputes selection for every child so only the tapped tab stays selected; this
				// also runs when the tapped tab was already selected, and the listener is called
				// again.
				for (int i = 0; i < getChildCount(); i++)
					getChildAt(i).setSelected(i == index);
				if (listener != null)
					listener.onTabChanged(index);
			}
		});
		addView(tab);
	}

	public void setOnTabChangedListener(OnTabChangedListener listener) {
		this.listener = listener;
	}
}
