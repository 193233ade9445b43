package com.melverio.xiyou;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as Android does: the launcher, then the activity it starts. */
public class GameStart {

	public static ActivityController<Xiyou> start() {
		// Setup runs the loader's onCreate; the intent it starts is then given to Xiyou, so Xiyou
		// sees exactly what the loader sent.
		XiyouLoader loader = Robolectric.buildActivity(XiyouLoader.class).setup().get();
		Intent next = shadowOf(loader).getNextStartedActivity();
		return Robolectric.buildActivity(Xiyou.class, next).setup();
	}
}
