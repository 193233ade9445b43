/*
 * Launcher activity: on creation it passes itself and a new SdkClientImpl360 to SdkHelper.init,
 * then calls SdkHelper.initSdk with an empty string and an intent naming the Xiyou activity.
 */
package com.melverio.xiyou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import sdk.platform.SdkClientImpl360;
import sdk.platform.SdkHelper;

public class XiyouLoader extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkHelper.init(this, new SdkClientImpl360());
		SdkHelper.initSdk("", new Intent(this, Xiyou.class));
	}
}
