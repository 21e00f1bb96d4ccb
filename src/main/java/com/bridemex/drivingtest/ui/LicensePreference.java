/*
 * Wraps a QuestionText as a checkbox preference titled with its explanation followed by its text
 * in brackets: explanation Car and text B give Car (B).
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.preference.CheckBoxPreference;

import com.bridemex.drivingtest.QuestionText;

/**
 * One licence of the licence list: its name and code, checked when it is the one in use.
 */
public class LicensePreference extends CheckBoxPreference {
	private final QuestionText item;

	public LicensePreference(Context context, QuestionText item) {
		super(context);
		this.item = item;
		// Not persistent, so the checked state is never stored under a key; whoever builds the
		// list must set and read it.
		setPersistent(false);
		setTitle(String.format("%s (%s)", item.explanation, item.text));
	}

	public QuestionText getItem() {
		return item;
	}
}
