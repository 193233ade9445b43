/*
 * Main game activity that loads the native xiyou library, passes a device identifier and
 * window-focus changes to native code, and can overlay a bundled opening video on the GL view. If
 * SdkHelper still needs initialising, it opens XiyouLoader and finishes instead. Native code
 * starts the video through startIntroVideo; completion or error tears the overlay down and calls
 * nativeOnVideoEnded, while onResume tears it down without notifying native code.
 */
package com.melverio.xiyou;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.melverio.framework.RateUtil;
import com.melverio.qujinghd.p360.R;

import sdk.platform.SdkHelper;

public class Xiyou extends XiyouBaseActivity {

	private static Xiyou xiyou = null;

	static {
		System.loadLibrary("xiyou");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On redirect none of the setup below runs, so xiyou is not set and RateUtil is not
		// initialised by this instance.
		if (SdkHelper.needInit()){
			Intent intent = new Intent(this, XiyouLoader.class);
			startActivity(intent);
			finish();
		}else{
			xiyou = this;
			SdkHelper.changeActivity(this);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			initUUID();
			
			RateUtil.init(this);
		}
	}

	boolean _hasFocus = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		nativeOnWindowFocusChanged(hasFocus);
		_hasFocus = hasFocus;
	}

	@Override
	public void onResume() {
		stopVideoImpl();
		super.onResume();
		// If the window already had focus, native code is told again so it sees focus after the
		// resume.
		if (_hasFocus) {
			nativeOnWindowFocusChanged(true);
		}

	}

	private void initUUID() {
		String uuidString = "[android-default]";
		try {
			TelephonyManager tm = (TelephonyManager) getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Prefers "imei-" plus the device ID; a null ID or any exception falls back to "aid-"
			// plus ANDROID_ID, and if that is also null or empty the literal "[android-default]"
			// is sent.
			String deviceId = tm.getDeviceId();
			if (deviceId != null) {
				uuidString = "imei-" + deviceId;
			}
		} catch (Throwable e) {
		}
		if (uuidString.equals("[android-default]")) {
			String aid = Settings.System.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (aid != null && aid.length() > 0) {
				uuidString = "aid-" + aid;
			}
		}

		nativeSetUUID(uuidString);
	}

	native void nativeOnWindowFocusChanged(boolean hasFocus);
	native void nativeOnVideoEnded();
	native void nativeSetUUID(String uuidString);

	private View videoView = null;

	private void startVideo() {
		videoView = LayoutInflater.from(this).inflate(R.layout.opening_video,
				null);

		if (videoView != null) {
			// The GL view's parent must be a FrameLayout; the overlay is added to it and the GL
			// surface is hidden beneath.
			FrameLayout view = (FrameLayout) mGLSurfaceView.getParent();
			view.addView(videoView);
			mGLSurfaceView.setVisibility(View.INVISIBLE);
			mIsInVideoPlaying = true;

			VideoView theVideoView = findViewById(R.id.videoViewRelative);
			String videoUri = "android.resource://" + getPackageName()
					+ "/raw/opening_video";
			theVideoView.setVideoURI(Uri.parse(videoUri));
			theVideoView
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							stopVideo();
						}
					});
			theVideoView
					.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						public boolean onError(MediaPlayer mp, int what,
								int extra) {
							stopVideo();
							// Returning false means MediaPlayer also calls the completion listener
							// afterwards; the mIsInVideoPlaying guard in stopVideoImpl keeps the
							// teardown from repeating.
							return false;
						}
					});
			theVideoView.start();
		}
	}

	private void stopVideo() {
		stopVideoImpl();
		nativeOnVideoEnded();
	}
	

	private void stopVideoImpl() {
		if (mIsInVideoPlaying) {
			VideoView theVideoView = findViewById(R.id.videoViewRelative);
			theVideoView.stopPlayback();
			mIsInVideoPlaying = false;
			mGLSurfaceView.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.INVISIBLE);
			FrameLayout view = (FrameLayout) videoView.getParent();
			view.removeView(videoView);
			mGLSurfaceView.requestFocus();
		}
	}

	private boolean mIsInVideoPlaying = false;

	public static void startIntroVideo() {
		// Needs an earlier onCreate that did not redirect, since xiyou is null otherwise; the view
		// changes are posted to the UI thread.
		xiyou.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				xiyou.startVideo();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the video plays; every other case returns false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && mIsInVideoPlaying)
			return true;
		else
			return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkHelper.destroy();
	}
}
