/*
 * Robolectric tests for the SdkClientImpl360 client behind SdkHelper. The Matrix stub answers each
 * container screen with JSON preset per function code, and ShadowSdkHelper records the login and
 * buy results handed to native. Each test starts the game, calls one SdkHelper entry point, and
 * checks the ContainerActivity intent, its extras and the recorded native calls.
 */
package sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.melverio.xiyou.GameStart;
import com.melverio.xiyou.Xiyou;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkHelper.class)
public class SdkClientImpl360Test {

	/**
	 * Order JSON that callBuy maps to pay extras: numbers such as price 600 and rate 10 arrive as
	 * strings, and serverId 3 joined with uid360 q99 becomes app_ext_1 "3_q99".
	 */
	private static final String ORDER = "{\"accessToken\":\"tok\",\"productId\":\"gold60\",\"price\":600,"
			+ "\"productName\":\"60 gold\",\"uid360\":\"q99\",\"userName\":\"Wukong\",\"userId\":\"u42\","
			+ "\"rate\":10,\"serverId\":3,\"orderId\":\"o-1\",\"notifyUrl\":\"http://pay.example.com/notify\"}";

	@Before
	public void clearNativeCalls() {
		ShadowSdkHelper.nativeCalls.clear();
	}

	/**
	 * Pops the next started intent and checks that it names ContainerActivity with the given
	 * function_code: 1 for login, 2 for pay and 9 for exit in these tests.
	 */
	private static Intent started360Screen(Xiyou game, int functionCode) {
		Intent screen = shadowOf(game).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(functionCode, screen.getIntExtra("function_code", 0));
		return screen;
	}

	@Test
	public void loginHandsTheAuthCodeOrAFailureToNative() {
		Xiyou game = GameStart.start().get();
		// Matrix answers are static and stay set until replaced, so each call sets its own answer
		// first.
		Matrix.setAnswer(1, "{\"errno\":0,\"data\":{\"code\":\"auth-7\"}}");
		SdkHelper.callLogin("");
		started360Screen(game, 1);
		Matrix.setAnswer(1, null);
		SdkHelper.callLogin("");
		started360Screen(game, 1);
		Matrix.setAnswer(1, "{\"errno\":4010201}");
		SdkHelper.callLogin("");
		started360Screen(game, 1);
		// errno 0 with data.code gives SUCCESS plus authCode; a null answer and a nonzero errno
		// both give FAIL. Every result carries 10004 as the platform id.
		assertEquals(Arrays.asList("login 10004 {\"code\":\"SUCCESS\",\"authCode\":\"auth-7\"}",
				"login 10004 {\"code\":\"FAIL\"}", "login 10004 {\"code\":\"FAIL\"}"),
				ShadowSdkHelper.nativeCalls);
	}

	@Test
	public void payShowsTheOrderAndHandsTheResultToNative() {
		Xiyou game = GameStart.start().get();
		Matrix.setAnswer(2, "{\"error_code\":0}");
		SdkHelper.callBuy(ORDER);
		Bundle order = started360Screen(game, 2).getExtras();
		assertEquals("600", order.getString("amount"));
		assertEquals("10", order.getString("rate"));
		assertEquals("gold60", order.getString("product_id"));
		assertEquals("60 gold", order.getString("product_name"));
		assertEquals("http://pay.example.com/notify", order.getString("notify_uri"));
		assertEquals("Xiyou", order.getString("app_name"));
		assertEquals("Wukong", order.getString("app_user_name"));
		assertEquals("u42", order.getString("app_user_id"));
		assertEquals("3_q99", order.getString("app_ext_1"));
		assertEquals("o-1", order.getString("app_order_id"));

		// With the answer set to null, the Matrix stub falls back to error_code -1 for pay, so
		// this buy reports FAIL with the same productId.
		Matrix.setAnswer(2, null);
		SdkHelper.callBuy(ORDER);
		started360Screen(game, 2);
		assertEquals(Arrays.asList("buy 10004 {\"code\":\"SUCCESS\",\"productId\":\"gold60\"}",
				"buy 10004 {\"code\":\"FAIL\",\"productId\":\"gold60\"}"), ShadowSdkHelper.nativeCalls);

		// An order with only productId starts no screen and reports nothing to native: the count
		// stays at 2.
		SdkHelper.callBuy("{\"productId\":\"gold60\"}");
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(2, ShadowSdkHelper.nativeCalls.size());
	}

	@Test
	public void exitQuitsOnlyWhenTheUserChoosesTo() {
		Xiyou game = GameStart.start().get();
		// Answer which 0 leaves the game running; which 2 finishes the activity and kills the
		// process.
		Matrix.setAnswer(9, "{\"which\":0}");
		SdkHelper.callExit("");
		started360Screen(game, 9);
		assertFalse(game.isFinishing());

		Matrix.setAnswer(9, "{\"which\":2}");
		SdkHelper.callExit("");
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void toolBarShowsAndDestroyReachesTheClient() {
		ActivityController<Xiyou> controller = GameStart.start();
		// Logs are cleared so only the entries from showToolBar and destroy are counted; both are
		// expected at error level under the tag Platform_360.
		ShadowLog.clear();
		SdkHelper.showToolBar();
		controller.pause().stop().destroy();
		List<String> logs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Platform_360")) {
			if (item.type == Log.ERROR) {
				logs.add(item.msg);
			}
		}
		assertEquals(Arrays.asList("showToolBar", "Matrix destroy"), logs);
	}
}
