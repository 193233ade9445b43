/*
 * Robolectric tests for the Xiyou activity, run with ShadowXiyou so native hooks are recorded as
 * strings. Each test boots the game through GameStart and reaches the GL view through reflection.
 * The tests then check window setup, focus handling, the intro video overlay and push registration
 * against the recorded native calls.
 */
package com.melverio.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import com.melverio.qujinghd.p360.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXiyou.class)
public class XiyouTest {

	/**
	 * Exact flag set expected on the GL view after focus; a comparison with assertEquals fails if
	 * any flag is missing or extra.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			| View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

	@Before
	public void clearNativeCalls() {
		// nativeCalls is static, so clearing it here keeps one test's recorded calls out of the
		// next.
		ShadowXiyou.nativeCalls.clear();
	}

	private static GLSurfaceView glView(Xiyou game) {
		return ReflectionHelpers.getField(game, "mGLSurfaceView");
	}

	@Test
	public void setupHandsTheDeviceIdToNativeAndFocusHidesTheSystemUi() {
		Context app = RuntimeEnvironment.getApplication();
		// With READ_PHONE_STATE denied, the expected uuid is "aid-" followed by the ANDROID_ID
		// value set below, so the id handed to native is built from that setting.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setReadPhoneStatePermission(false);
		Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

		ActivityController<Xiyou> controller = GameStart.start();
		Xiyou game = controller.get();
		assertTrue((game.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());
		assertEquals(Arrays.asList("uuid aid-a1b2c3"), ShadowXiyou.nativeCalls);
		assertEquals(IMMERSIVE, glView(game).getSystemUiVisibility());

		// Resetting to 0 first shows that losing focus leaves the flags alone, while regaining
		// focus sets them again.
		glView(game).setSystemUiVisibility(0);
		game.onWindowFocusChanged(false);
		assertEquals(0, glView(game).getSystemUiVisibility());
		game.onWindowFocusChanged(true);
		assertEquals(IMMERSIVE, glView(game).getSystemUiVisibility());
		// The pause/resume cycle is expected to report a second "focus true" to native.
		controller.pause().resume();
		assertEquals(Arrays.asList("uuid aid-a1b2c3", "focus false", "focus true", "focus true"),
				ShadowXiyou.nativeCalls);

		// With the permission granted, the first native call is still expected to be the same
		// android-id based uuid.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setReadPhoneStatePermission(true);
		ShadowXiyou.nativeCalls.clear();
		GameStart.start();
		assertEquals("uuid aid-a1b2c3", ShadowXiyou.nativeCalls.get(0));
	}

	@Test
	public void openingVideoPlaysOverTheGameUntilItEnds() {
		ActivityController<Xiyou> controller = GameStart.start();
		Xiyou game = controller.get();
		ShadowXiyou.nativeCalls.clear();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// startIntroVideo is static and acts on the running game: the test expects the VideoView
		// under the GL view's parent, the GL view hidden, and raw/opening_video started.
		Xiyou.startIntroVideo();
		VideoView video = (VideoView) game.findViewById(R.id.videoViewRelative);
		assertSame(glView(game).getParent(), video.getParent());
		assertEquals(View.INVISIBLE, glView(game).getVisibility());
		ShadowVideoView shadowVideo = shadowOf(video);
		assertEquals("android.resource://com.melverio.qujinghd.p360/raw/opening_video",
				shadowVideo.getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowVideo.getCurrentVideoState());
		// While the video plays, Back is consumed (true); once the video has ended, Back is left
		// unhandled (false).
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));

		shadowVideo.getOnCompletionListener().onCompletion(null);
		assertNull(video.getParent());
		assertEquals(View.VISIBLE, glView(game).getVisibility());
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));

		Xiyou.startIntroVideo();
		video = (VideoView) game.findViewById(R.id.videoViewRelative);
		// An error ends the video the same way completion does; each end reports one "video
		// ended", hence two entries.
		shadowOf(video).getOnErrorListener().onError(null, 1, 0);
		assertNull(video.getParent());
		assertEquals(View.VISIBLE, glView(game).getVisibility());
		assertEquals(Arrays.asList("video ended", "video ended"), ShadowXiyou.nativeCalls);

		Xiyou.startIntroVideo();
		video = (VideoView) game.findViewById(R.id.videoViewRelative);
		// Pausing while the video plays is expected to stop it, remove it and show the game again.
		controller.pause().resume();
		assertNull(video.getParent());
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
		assertEquals(View.VISIBLE, glView(game).getVisibility());
	}

	@Test
	public void pushAnswersTheIdRegisteredAtStart() {
		GameStart.start();
		// The registration id set up during start must be non-empty, and setting a tag must leave
		// it unchanged.
		String regId = XiyouBaseActivity.getPushRegId();
		assertFalse(regId.isEmpty());
		XiyouBaseActivity.setPushTag("vip");
		assertEquals(regId, XiyouBaseActivity.getPushRegId());
	}
}
