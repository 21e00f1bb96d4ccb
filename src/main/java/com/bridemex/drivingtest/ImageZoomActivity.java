/*
 * Shows one asset image full screen and closes on back or on any touch. When the device is not in
 * portrait, closing first requests portrait and waits for the configuration change before
 * finishing. Finishing uses the shared-element return transition unless animation was disabled
 * through the intent. The image path comes from saved state when present, otherwise from the
 * intent extras.
 */
package com.bridemex.drivingtest;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bridemex.dttiefreemium.R;

public class ImageZoomActivity extends BaseActivity {
    public static ImageZoomActivity instance;
    public String imagePath;
    ImageView imageView;
    boolean orientationChanging;
    boolean animationDisabled;

    /**
     * finishAfterTransition plays the return transition, while finish skips it when
     * disableAnimation was passed in the intent.
     */
    private void finishOrReturn() {
        if (this.animationDisabled) {
            finish();
        } else {
            finishAfterTransition();
        }
    }

    void handleBack() {
        Configuration cfg = getResources().getConfiguration();
        if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
            finishOrReturn();
            return;
        }
        // Rotate back to portrait first; closing happens once the configuration change arrives.
        this.orientationChanging = true;
        // orientationChanging marks that the next portrait configuration should close the
        // activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onBackPressed() {
        handleBack();
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.orientationChanging && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Finishing is posted with a 1 ms delay instead of being called from inside the
            // configuration callback.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ImageZoomActivity.this.finishOrReturn();
                }
            }, 1);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagezoom);
        instance = this;
        // Saved state is used first and falls back to the intent extras, which use the same
        // "Image_Zoom" key.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        this.imagePath = savedInstanceState.getString("Image_Zoom");
        this.animationDisabled = getIntentExtras().getBoolean("disableAnimation");
        this.imageView = (ImageView) findViewById(R.id.IMG_ZOOM);
        this.imageView.setImageBitmap(AppUtils.loadAssetBitmap(this.imagePath));
        this.imageView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the whole gesture, so each touch triggers one close.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The click sound uses the static instance as its context.
                    SoundPlayer.playSound(R.raw.click, ImageZoomActivity.instance);
                    ImageZoomActivity.this.handleBack();
                }
                return true;
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        // Saved under the key that onCreate reads from saved state first.
        outState.putString("Image_Zoom", this.imagePath);
        outState.putBoolean("disableAnimation", true);
        super.onSaveInstanceState(outState);
    }
}
