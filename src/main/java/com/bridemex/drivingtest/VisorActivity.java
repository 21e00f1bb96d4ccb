/*
 * Inflates the visor layout and adds no behaviour of its own.
 */
package com.bridemex.drivingtest;

import android.os.Bundle;

import com.bridemex.dttiefreemium.R;

/**
 * Shows the app's instructions.
 */
public class VisorActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visor);
	}
}
