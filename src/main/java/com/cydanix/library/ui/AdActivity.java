/*
 * Shows the ad view held by the shared AdManager for at most ten seconds, with a countdown label
 * and a close button that both end the activity. onCreate locks the orientation, attaches the ad
 * and then starts the timer, so adManager and countDownTimer exist before onResume and onDestroy
 * use them. The pause, resume and destroy lifecycle calls are forwarded to the manager.
 */
package com.cydanix.library.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.cydanix.library.R;
import com.cydanix.library.ads.AdManager;

public class AdActivity extends AppCompatActivity {

	private FrameLayout adContainer;
	private PublisherAdView adView;
	private AdManager adManager;
	private CountDownTimer countDownTimer;

	/**
	 * Ad lifetime and tick period in milliseconds: ten ticks of one second.
	 */
	private static final int AD_DISPLAY_TIME = 10000;
	private static final int COUNT_DOWN_INTERVAL = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);
		lockOrientation();
		loadAdFromManager();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adManager.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onFinish from calling finish on a destroyed activity; removing the view
		// detaches the manager's ad view from this layout.
		countDownTimer.cancel();
		adContainer.removeView(adView);
		adManager.onDestroy();
	}

	private void lockOrientation() {
		int currentOrientation = getResources().getConfiguration().orientation;
		// The sensor variants allow flipping within the current orientation but not switching to
		// the other, which would recreate the activity and restart the countdown.
		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	private void loadAdFromManager() {
		adManager = AdManager.get(getApplicationContext());
		adView = adManager.getAdView();
		adContainer = (FrameLayout) findViewById(R.id.container);
		adContainer.addView(adView);
	}

	private void initViews() {
		findViewById(R.id.ad_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final TextView countDownView = (TextView) findViewById(R.id.ad_count_down);
		countDownTimer = new CountDownTimer(AD_DISPLAY_TIME, COUNT_DOWN_INTERVAL) {
			@Override
			public void onTick(long l) {
				// Milliseconds left become whole seconds by truncation: 9950 ms shows 9.
				long countDown = l / 1000;
				countDownView.setText(getResources().getString(R.string.ad_close_info, countDown));
			}

			@Override
			public void onFinish() {
				finish();
			}
		}.start();
	}

}
