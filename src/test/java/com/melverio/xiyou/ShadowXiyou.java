/*
 * Robolectric shadow that stands in for Xiyou's three native hooks. Each hook appends a short text
 * line to the static nativeCalls list, so tests can check what the activity passed and in what
 * order.
 */
package com.melverio.xiyou;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Records what Xiyou hands to the native side. */
@Implements(Xiyou.class)
public class ShadowXiyou extends ShadowActivity {

	/**
	 * Static, so it outlives each test; XiyouTest clears it before every test.
	 */
	static final List<String> nativeCalls = new ArrayList<String>();

	@Implementation
	protected void nativeOnWindowFocusChanged(boolean hasFocus) {
		nativeCalls.add("focus " + hasFocus);
	}

	@Implementation
	protected void nativeOnVideoEnded() {
		nativeCalls.add("video ended");
	}

	@Implementation
	protected void nativeSetUUID(String uuidString) {
		nativeCalls.add("uuid " + uuidString);
	}
}
