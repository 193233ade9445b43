/*
 * Keeps one Activity, set by initActivity, which openUrl uses to open a URL in a viewing app and
 * netWorkIsMobile uses to read the active network's type; initActivity must run before either.
 */
package sdk.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class NetWorkUtil {

    /**
     * Holds the last Activity passed to initActivity and is shared by both other methods.
     */
    protected static Activity _context  = null;

    public static void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // Starts the viewing activity in its own task.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(it);
    }

    public static void initActivity(Activity activity) {
        _context = activity;
    }

    public static int netWorkIsMobile() {
	    System.err.println( "netWorkIsMobile");
        ConnectivityManager connMgr = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        System.err.println( "netWorkIsMobile");
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        System.err.println( "netWorkIsMobile");
        if (networkInfo != null) {
            // Gives the ConnectivityManager type constant of the active network.
            return networkInfo.getType();
        }
	    // Reached when no network is active.
	    return 0;

    }

}
