/*
 * Shadow for SdkHelper: its two native result hooks append "login" or "buy", the platform id and
 * the JSON to the static nativeCalls list instead of calling native code.
 */
package sdk.platform;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records what SdkHelper hands to the native side. */
@Implements(SdkHelper.class)
public class ShadowSdkHelper {

	/**
	 * Static, so tests clear it before each test.
	 */
	static final List<String> nativeCalls = new ArrayList<String>();

	@Implementation
	protected static void nativeOnLoginResult(int platformId, String param) {
		nativeCalls.add("login " + platformId + " " + param);
	}

	@Implementation
	protected static void nativeOnBuyResult(int platformId, String param) {
		nativeCalls.add("buy " + platformId + " " + param);
	}
}
