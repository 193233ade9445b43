/*
 * Tests the two-step start. The launcher must start Xiyou and finish. Xiyou started without the
 * launcher's SDK setup must send the user back to the launcher and finish.
 */
package com.melverio.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import sdk.platform.SdkHelper;

@RunWith(RobolectricTestRunner.class)
public class XiyouLoaderTest {

	@Test
	public void launcherSetsUpTheSdkThenStartsTheGame() {
		XiyouLoader loader = Robolectric.buildActivity(XiyouLoader.class).setup().get();
		Intent next = shadowOf(loader).getNextStartedActivity();
		assertEquals(Xiyou.class.getName(), next.getComponent().getClassName());
		assertTrue(loader.isFinishing());

		// Started with the launcher's own intent after SDK setup, the game is expected to stay
		// open.
		Xiyou game = Robolectric.buildActivity(Xiyou.class, next).setup().get();
		assertFalse(game.isFinishing());
	}

	@Test
	public void gameStartedBeforeTheSdkGoesBackToTheLauncher() {
		// Clearing SdkHelper's static _client through reflection makes the game start as if the
		// launcher had never run.
		ReflectionHelpers.setStaticField(SdkHelper.class, "_client", null);
		Xiyou game = Robolectric.buildActivity(Xiyou.class).setup().get();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(XiyouLoader.class.getName(), next.getComponent().getClassName());
		assertTrue(game.isFinishing());
	}
}
