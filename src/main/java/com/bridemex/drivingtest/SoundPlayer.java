/*
 * Plays a short raw sound at 20% volume when the sound preference is on. Each call creates a new
 * MediaPlayer and releases it on completion, and any failure is swallowed.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {
	public static void playSound(int index, Context ctx) {
		try {
			if (AppPreferences.getInstance(ctx).isSoundEnabled()) {
				MediaPlayer player = MediaPlayer.create(ctx, index);
				player.setVolume(0.2f, 0.2f);
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						try {
							mp.reset();
							mp.release();
						} catch (Exception e) {
						}
					}
				});

				player.start();
			}
		} catch (Exception e) {
			/*  does not care  */
		}
	}
}
