/*
 * Static bridge between the game and one SdkClient: init stores the client and its Activity, after
 * which the forwarding methods relay game requests to it and the lifecycle methods pass Activity
 * events on. The native methods carry results back, each tagged with a platform id. Device helpers
 * read the IMEI, MAC address, version code and IP address, and connectMe opens an email draft, all
 * through the client's Activity.
 */
package sdk.platform;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelper 
{
	/**
	 * The single active client; null until init, and needInit reports exactly that.
	 */
	private static SdkClient _client = null;
	
	
	public static boolean needInit()
	{
		return _client == null;
	}
	
	/**
	 * Needs userId, userName and email in param; a missing key prints the trace and opens nothing,
	 * as does a device with no app for mailto links.
	 */
	public static void connectMe(final String param)
	{
    	Log.e("connectMe", "connectMe " + param);
	
    	try{
 		   JSONObject json = new JSONObject(param);
 		   String userId = json.getString("userId");
 		   String userName = json.getString("userName");
 		   String email = json.getString("email");
	 	   String androidVersion = Build.VERSION.RELEASE;
	 	   String build = Build.MODEL;
	        String imei = getIMEI();
	        Intent intent = new Intent(Intent.ACTION_SENDTO);
	        intent.setData(Uri.parse("mailto:" + email));
	        intent.putExtra(Intent.EXTRA_SUBJECT, "聯系我們");
	        // Example: userId 7 and userName a give a body starting "[ userid: 7", then lines for
	        // userName, imei, androidVersion and build, closed by " ]", with two newlines
	        // appended.
	        String body = "[ userid: " + userId + "\nuserName: " + userName + "\nimei: " + imei +"\nandroidVersion: "
	                + androidVersion + "\nbuild: " + build
	        		+ " ]";
	        intent.putExtra(Intent.EXTRA_TEXT, body + "\n\n");
	        _client._context.startActivity(intent);
    	}catch (JSONException e) 
 		  {
    		e.printStackTrace();
 		  }catch (ActivityNotFoundException e) 
 		  {
    		e.printStackTrace();
 		  }
	}
	
    public static String getIMEI() 
   	{
   			// Needs init to have run, since it reads the client's Activity; the same holds for
   			// getLocalMacAddress and getVersionCode.
   			TelephonyManager telephoneManager = (TelephonyManager) _client._context.getSystemService(Context.TELEPHONY_SERVICE);
   			String uid = telephoneManager.getDeviceId();
   			return uid;
   	}
    public static String getLocalMacAddress() {
        WifiManager wifi = (WifiManager) _client._context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
     }
   public static String getVersionCode() 
   {
   	int versionCode = 0;
   	Activity context = _client._context;
   	try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
   	// Returns "0" when the package lookup fails.
   	return String.valueOf(versionCode);
   }

   /**
    * Returns the first address, in interface enumeration order, that is neither loopback nor
    * link-local, which may be IPv4 or IPv6; null when none qualifies or enumeration fails.
    */
   public static String getLocalIpAddress() 
   {
    try {
        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
            NetworkInterface intf = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                    return inetAddress.getHostAddress();
                }
            }
        }
    } catch (SocketException ex) {
        Log.e("WifiPreference IpAddress", ex.toString());
    }
    return null;
}
	
	/**
	 * Declared here and implemented in native code; the Platform_360 client calls the login and
	 * buy ones with its platform id and a JsonParamUtil string.
	 */
	public static native void nativeOnLoginResult(int platformId, String param);

	public static native void nativeOnExit(int platformId, String param);

	public static native void nativeOnBuyResult(int platformId, String param);

	public static native void nativeOnBackToCover(int platformId, String param);

	/**
	 * Replaces any previous client; setContext also hands the Activity to NetWorkUtil.
	 */
	public static void init(Activity context, SdkClient sdkClient) 
	{
		_client = sdkClient;
		_client.setContext(context);
	}

	public static void destroy() 
	{
		// The lifecycle forwarders check for null, so they do nothing before init.
		if (_client != null) 
		{
			_client.destroy();
		}
	}
	
	public static void onPause()
	{
		if(_client != null)
			_client.onPause();
	}
	
	public static void onResume()
	{
		if(_client != null)
			_client.onResume();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (_client != null) 
		{
			_client.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void finish() 
	{
		if (_client != null) {
			_client.finish();
		}
	}
	
	/**
	 * Repoints the existing client at another Activity and re-runs NetWorkUtil.initActivity.
	 */
	public static void changeActivity(Activity context)
	{
		_client.setContext(context);
	}

	/**
	 * From here on, forwarders dereference _client without a null check, so init must come first.
	 */
	public static void initSdk(String param, Intent mainActivityIntent) 
	{
		_client.initSdk(param, mainActivityIntent);
	}

	public static void callLogin(String param) 
	{
		_client.callLogin(param);
	}

	public static void submitExtendData(String param) 
	{
		_client.submitExtendData(param);
	}

	public static void callExit(String param) 
	{
		_client.callExit(param);
	}

	public static void callBuy(String param) 
	{
		_client.callBuy(param);
	}

	/**
	 * The base class makes confirmBuy, queryUnconfirmedBuy, callSwitchUser, onCoverReady,
	 * onPlatformBtnClicked and callLogout no-ops unless a client overrides them.
	 */
	public static void confirmBuy(String param) 
	{
		_client.confirmBuy(param);
	}

	public static void queryUnconfirmedBuy(String param) 
	{
		_client.queryUnconfirmedBuy(param);
	}

	public static void showToolBar() 
	{
		_client.showToolBar();
	}

	public static void hideToolBar() 
	{
		_client.hideToolBar();
	}

	public static void callSwitchUser() 
	{
		_client.callSwitchUser();
	}

	public static void onCoverReady() 
	{
		_client.onCoverReady();
	}

	public static void onPlatformBtnClicked() 
	{
		_client.onPlatformBtnClicked();
	}

	public static void callLogout() 
	{
		_client.callLogout();
	}
}
