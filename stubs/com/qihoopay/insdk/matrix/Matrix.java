/*
 * Stand-in for the 360 SDK's entry point (the 360 sign-in and billing service is not rebuilt).
 * invokeActivity starts the 360 screen the intent names and answers with the answer set for
 * its "function_code"; with none set it answers as a user who closes the screen: null, or
 * for pay (2) unpaid. setAnswer is for tests only.
 */
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;

public class Matrix {

	private static final int FUNCTION_CODE_PAY = 2;

	private static final Map<Integer, String> answers = new HashMap<Integer, String>();

	public static void init(Activity activity, boolean isLandscape, IDispatcherCallback callback) {
		callback.onFinished(null);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		context.startActivity(intent);
		// Answers at once; the 360 SDK answers after its screen closes.
		execute(context, intent, callback);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		int functionCode = intent.getIntExtra("function_code", 0);
		String answer = answers.get(functionCode);
		if (answer == null && functionCode == FUNCTION_CODE_PAY) {
			answer = "{\"error_code\":-1}";
		}
		callback.onFinished(answer);
	}

	public static void destroy(Context context) {
	}

	public static void setAnswer(int functionCode, String data) {
		answers.put(functionCode, data);
	}
}
