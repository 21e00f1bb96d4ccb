/*
 * Base screen that stores itself in a static instance on create, start and resume, so helpers
 * without a Context can reach the current activity. Each launch through startActivity,
 * startActivityForResult or startIntentSenderForResult first makes the window untouchable.
 * onResume lifts that block again, so taps cannot start a second screen while one is opening. The
 * class also merges launch extras and saved state into one bundle, and it wraps the menu inflater
 * so that action views forward their clicks.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
	/**
	 * onDestroy does not clear this, so it keeps pointing at the last activity that reached
	 * onCreate, onStart or onResume. isActivityDestroyed tells whether that activity is gone.
	 */
	static BaseActivity instance;
	private boolean activityDestroyed;
	private Bundle intentExtras;
	private boolean firstLaunch;
	
	public static BaseActivity getInstance() {
		return instance;
	}
		
	// Blocks touch input while another screen is being started
	public void setWindowFlag() {
		// Posted through runOnUiThread, so the window flag is changed on the UI thread whichever
		// thread calls this.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BaseActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		});
	}
	
	public void clearWindowFlag() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BaseActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		});
	}

	public Bundle getIntentExtras() {
		return intentExtras;
	}

	public boolean isActivityDestroyed() {
		return activityDestroyed;
	}

	public boolean isFirstLaunch() {
		return firstLaunch;
	}

	@Override
	public MenuInflater getMenuInflater() {
		// Created on first use and then reused for the life of this activity.
		if (menuInflaterWrapper == null)
			menuInflaterWrapper = new ActionViewMenuInflater(this, super.getMenuInflater());
		return menuInflaterWrapper;
	}
	private ActionViewMenuInflater menuInflaterWrapper;

	static class ActionViewMenuInflater extends MenuInflater {
		private MenuInflater baseInflater;
		private Activity activity;
		
		ActionViewMenuInflater(Activity activity, MenuInflater baseInflater) {
			super(activity);
			this.activity = activity;
			this.baseInflater = baseInflater;
		}

		@Override
		public void inflate(int menuRes,final Menu menu) {
			baseInflater.inflate(menuRes, menu);

			// Only top-level items are walked. A tap on an action view would not otherwise reach
			// onOptionsItemSelected, so each one is routed there with its own MenuItem.
			for (int i = 0; i < menu.size(); ++i) {
				final MenuItem item = menu.getItem(i);
				final View view = item.getActionView();
				if (view != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.onOptionsItemSelected(item);
						}
					});
				}
			}
		}
	}; 	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so code that runs during the superclass setup already sees
		// this activity.
		instance = this;
		activityDestroyed = false;
		super.onCreate(savedInstanceState);

		intentExtras = new Bundle();
		if (getIntent() != null && getIntent().getExtras() != null)
			intentExtras.putAll(getIntent().getExtras());
		// Saved state is added after the intent extras, so a saved value replaces an intent extra
		// with the same key.
		if (savedInstanceState != null)
			intentExtras.putAll(savedInstanceState);

		// True on a fresh start and false when the activity is recreated from saved state.
		firstLaunch = savedInstanceState == null;
	}

	@Override
	protected void onStart() {
		instance = this;
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityDestroyed = true;
	}

	@Override
	protected void onResume() {
		instance = this;
		super.onResume();
		clearWindowFlag();
	}
	
	@Override
	public void startActivity(Intent intent) {
		setWindowFlag();
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		setWindowFlag();
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startIntentSenderForResult(IntentSender intent, int requestCode,
			Intent fillInIntent, int flagsMask, int flagsValues,
			int extraFlags) throws IntentSender.SendIntentException {
		setWindowFlag();
		super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask,
				flagsValues, extraFlags);
	}
}
