/*
 * Home screen: it applies the selected permission and banner state, wires each menu button to
 * openScreen with a numeric id, and refreshes the pro-dependent views each time it resumes.
 * openScreen plays a click sound and starts the matching screen. A promotion is checked on resume
 * only for non-pro users, and it appears only once for each time setPromotionShown sets the flag.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.bridemex.drivingtest.firebase.FirebaseLogger;
import com.bridemex.drivingtest.notifications.Notifications;
import com.bridemex.dttiefreemium.R;
import com.renroren.ads.BannerView;

import support.common.promo.PromotionManager;

import launch.hooks.startup.StartupHooks;

public class main extends BaseActivity {
	public final static String SHOW_PROMOTION_KEY = "SHOW_PROMOTION_KEY";
	Button selectPermissionButton;

	/**
	 * The flag is removed before the promotion is shown, so one setPromotionShown(true) leads to
	 * at most one display.
	 */
	private void checkPromotion(){
		PromotionManager.getInstance().refresh();
		// Check if promotion should be shown.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getBoolean(SHOW_PROMOTION_KEY, false)) {
			// Show promotion and clear preference
			prefs.edit().remove(SHOW_PROMOTION_KEY).apply();
			PromotionManager.getInstance().showPromotion(this);
		}
	}

	public static void setPromotionShown(Context context, boolean shown){
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(main.SHOW_PROMOTION_KEY,shown).apply();
	}

	/**
	 * Lets the screen's banner show only when asked and the user is not pro.
	 */
	public static void initActivity(Activity activity, boolean showBanner) {
		// Banners may show only when showBanner is true and getProState is not PRO_ENABLED.
		BannerView.setCanShow(showBanner && AppUtils.getProState() != AppUtils.PRO_ENABLED);
	}

	/**
	 * Ids 0, 1, 3, 4, 5, 6, 10 and 11 are handled; any other id only plays the click sound. Ids 1,
	 * 3, 4 and 5 start their screen for a result, using the id as the request code.
	 */
	public void openScreen(int id){
		Intent i;
		SoundPlayer.playSound(R.raw.click, this);
		switch(id){
			case 0: // Start Practice Test
			{
				AppUtils.startPracticeTest(this);
			}
			break;

			case 1: //Practice Menu
				i = new Intent(main.this, CategoriesActivity.class);
				startActivityForResult(i, 1);
			break;

			case 3:
				i = new Intent(main.this, StatsActivity.class);
				startActivityForResult(i, 3);
			break;

			case 4:
				i = new Intent(main.this, SearchActivity.class);
				startActivityForResult(i, 4);
				break;

			case 5: //Settings
				i = new Intent(main.this, SettingsActivity.class);
				startActivityForResult(i, 5);
			break;

			case 10:
				FirebaseLogger.logEvent("click_gopro_screen_menu");
				AppUtils.openGoPro(this);
			break;

			case 11:
				i = new Intent(main.this, LicenseSettingsActivity.class);
				startActivity(i);
			break;
			// Opens the developer page with whatever app handles an ACTION_VIEW link.
			case 6:
				i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
				startActivity(i);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		AppPreferences prefs = AppPreferences.getInstance(this);
		// Defaults are ensured first so that getSelectPermission has a value when the permission
		// is applied.
		prefs.ensureDefaults();
		TestRepository.setPermission(AppPreferences.getInstance(this).getSelectPermission());
		initActivity(this, true);

		findViewById(R.id.Bt_Mock).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openScreen(0);
			}
		});

		findViewById(R.id.Bt_Practice).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openScreen(1);
			}
		});

		findViewById(R.id.Bt_Search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openScreen(4);
			}
		});

		findViewById(R.id.Bt_Stats).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openScreen(3);
			}
		});

		findViewById(R.id.Bt_Settings).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openScreen(5);
			}
		});

		findViewById(R.id.Bt_Fullversion).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openScreen(10);
			}
		});

		selectPermissionButton = (Button)findViewById(R.id.Bt_SelectPermission);
		selectPermissionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openScreen(11);
			}
		});


		findViewById(R.id.Bt_MoreApps).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openScreen(6);
			}
		});



		int status = AppUtils.getProState();
		if (status != AppUtils.PRO_UNDEFINED) {
			View freeImage = findViewById(R.id.free_image);
			freeImage.setVisibility(View.INVISIBLE);
		}
		// The permission picker is hidden when fewer than two permissions exist.
		if(TestRepository.getPermissions(this).size()<2){
			selectPermissionButton.setVisibility(View.INVISIBLE);
		}

		// Runs only on a fresh start, not when the activity is recreated from saved state.
		if(isFirstLaunch()){
			StartupHooks.onFirstLaunch(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-read on every resume, so a pro flag stored while another screen was open hides the
		// upgrade button on return.
		int upgradeButtonState = (AppUtils.getProState() == AppUtils.PRO_ENABLED ? View.GONE : View.VISIBLE);
		findViewById(R.id.Bt_Fullversion).setVisibility(upgradeButtonState);

		//set permission icon
		String imageName =  AppUtils.currentPermission.imageName;
		// Drops everything from the first dot on, so imageName must contain a dot. getDrawableId
		// then looks up the drawable by the remaining name.
		imageName = imageName.substring(0,imageName.indexOf("."));
		int drawable = AppUtils.getDrawableId(imageName);
		selectPermissionButton.setCompoundDrawablesWithIntrinsicBounds(drawable,0,0,0);
		selectPermissionButton.setText(AppUtils.getVersionLabel(this));
		// Called on every resume, not only on the first start.
		Notifications.update(this);

		// Pro-upgrade promotion
		if(AppUtils.getProState() != AppUtils.PRO_ENABLED){
			checkPromotion();
		}
		
	}

	

}
