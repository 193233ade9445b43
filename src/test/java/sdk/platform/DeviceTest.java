/*
 * Robolectric tests for SdkHelper's device and contact helpers and for NetWorkUtil, each run after
 * GameStart so a game activity is running. Telephony, Wi-Fi and connectivity values are set on
 * shadows after start. Results are read from the helpers' return values or from the intents
 * started on the game activity.
 */
package sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.melverio.xiyou.GameStart;
import com.melverio.xiyou.Xiyou;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import sdk.platform.utils.NetWorkUtil;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	private static final String IMEI = "861234567890123";

	/**
	 * The IMEI is set after start, so the helpers must read it at call time, not during setup.
	 */
	private static Xiyou startWithImei() {
		Xiyou game = GameStart.start().get();
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		return game;
	}

	@Test
	public void contactUsWritesAMailWithTheUserAndDevice() {
		Xiyou game = startWithImei();
		// connectMe takes JSON; with userId, userName and email it starts a mailto intent whose
		// body lists the user, the IMEI, the Android release and the device model, one per line.
		SdkHelper.connectMe("{\"userId\":\"u42\",\"userName\":\"Wukong\",\"email\":\"help@example.com\"}");
		Intent mail = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:help@example.com"), mail.getData());
		assertEquals("聯系我們", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("userid: u42\nuserName: Wukong\nimei: " + IMEI
				+ "\nandroidVersion: " + Build.VERSION.RELEASE + "\nbuild: " + Build.MODEL));

		// Without userName and email, no mail is started.
		SdkHelper.connectMe("{\"userId\":\"u42\"}");
		assertNull(shadowOf(game).getNextStartedActivity());
		// checkActivities(true) makes startActivity throw when nothing handles the intent; with no
		// mail app registered, a full request must start nothing and not crash the call.
		shadowOf(game.getApplication()).checkActivities(true);
		SdkHelper.connectMe("{\"userId\":\"u42\",\"userName\":\"Wukong\",\"email\":\"help@example.com\"}");
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void deviceInfoAnswersFromTheDevice() throws Exception {
		Xiyou game = startWithImei();
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

		assertEquals("1", SdkHelper.getVersionCode());
		assertEquals(IMEI, SdkHelper.getIMEI());
		assertEquals("0a:1b:2c:3d:4e:5f", SdkHelper.getLocalMacAddress());
		// The IP is expected to belong to a real interface of the host running the test, so only
		// its kind is checked: not loopback, not link-local, bound to some interface.
		InetAddress ip = InetAddress.getByName(SdkHelper.getLocalIpAddress());
		assertFalse(ip.isLoopbackAddress());
		assertFalse(ip.isLinkLocalAddress());
		assertNotNull(NetworkInterface.getByInetAddress(ip));
	}

	@Test
	public void networkTypeAndOpenUrl() {
		Xiyou game = GameStart.start().get();
		ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		// The call returns the active network's type (TYPE_WIFI here); with no active network the
		// test expects 0.
		assertEquals(ConnectivityManager.TYPE_WIFI, NetWorkUtil.netWorkIsMobile());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(0, NetWorkUtil.netWorkIsMobile());

		NetWorkUtil.openUrl("http://example.com/news");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://example.com/news"), view.getData());
		// openUrl is expected to add FLAG_ACTIVITY_NEW_TASK to its view intent.
		assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
