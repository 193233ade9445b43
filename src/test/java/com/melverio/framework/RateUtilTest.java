/*
 * Robolectric tests for RateUtil's static helpers. Each test first boots the game through
 * GameStart (launcher, then Xiyou). It then reads back the intents started on the Xiyou activity,
 * or the version strings taken from the test manifest.
 */
package com.melverio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.melverio.xiyou.GameStart;
import com.melverio.xiyou.Xiyou;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RateUtilTest {

	/**
	 * Pops the next started intent from the shadow, so each call uses up one intent and the
	 * assertions must follow the order of the RateUtil calls.
	 */
	private static void assertViewStarted(ShadowActivity game, String uri) {
		Intent intent = game.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(uri), intent.getData());
	}

	@Test
	public void rateAndDownloadOpenTheMarketOrTheGivenUri() {
		// With no argument, rate and download both expect the market page for this app's own
		// package; with an argument, rate takes a package name and download takes a complete URI,
		// used as given.
		ShadowActivity game = shadowOf(GameStart.start().get());
		RateUtil.rate();
		assertViewStarted(game, "market://details?id=com.melverio.qujinghd.p360");
		RateUtil.rate("com.other.game");
		assertViewStarted(game, "market://details?id=com.other.game");
		RateUtil.download();
		assertViewStarted(game, "market://details?id=com.melverio.qujinghd.p360");
		RateUtil.download("http://example.com/xiyou.apk");
		assertViewStarted(game, "http://example.com/xiyou.apk");
	}

	@Test
	public void shareOpensAChooserOnlyWhenAnAppTakesText() {
		Xiyou game = GameStart.start().get();
		// No activity accepts ACTION_SEND text/plain yet, so share is expected to start nothing at
		// all.
		RateUtil.share("Xiyou", "Come and play");
		assertNull(shadowOf(game).getNextStartedActivity());

		ResolveInfo textApp = new ResolveInfo();
		textApp.activityInfo = new android.content.pm.ActivityInfo();
		textApp.activityInfo.packageName = "com.text.app";
		textApp.activityInfo.name = "com.text.app.Share";
		// The registered intent must match what share resolves against (ACTION_SEND, type
		// text/plain); only then is a chooser wrapping the send intent started.
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), textApp);
		RateUtil.share("Xiyou", "Come and play");
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Xiyou", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Come and play", shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void versionComesFromTheManifest() {
		GameStart.start();
		// The version code comes back as the string "1", not as an int.
		assertEquals("1", RateUtil.getAppVersionCode());
		assertEquals("1.0", RateUtil.getAppVersionName());
	}
}
