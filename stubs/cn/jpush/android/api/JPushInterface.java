/*
 * Stand-in for the JPush client (push service; registration and tags live on JPush's
 * servers, which are not rebuilt). init gives the app a registration id once.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {

	private static String registrationId = "";

	public static void setDebugMode(boolean debugMode) {
	}

	public static synchronized void init(Context context) {
		if (registrationId.length() == 0) {
			registrationId = UUID.randomUUID().toString();
		}
	}

	public static String getRegistrationID(Context context) {
		return registrationId;
	}

	/**
	 * Drops the tags; JPush sends them to its servers.
	 */
	public static void setTags(Context context, Set<String> tags, Object callback) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
