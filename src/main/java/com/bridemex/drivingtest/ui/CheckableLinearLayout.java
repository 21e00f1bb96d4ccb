/*
 * Passes every Checkable call straight to a CheckBox child found by id, so when a ListView in
 * choice mode checks the row, the box is ticked. The row keeps no checked state of its own.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.bridemex.dttiefreemium.R;

/**
 * A list row that shows the list's checked state in its CheckBox list_check_item.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Looked up on every call, so the row's layout must contain list_check_item or these calls
	 * throw a NullPointerException.
	 */
	private CheckBox checkBox() {
		return (CheckBox) findViewById(R.id.list_check_item);
	}

	@Override
	public void setChecked(boolean checked) {
		checkBox().setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return checkBox().isChecked();
	}

	@Override
	public void toggle() {
		checkBox().toggle();
	}
}
