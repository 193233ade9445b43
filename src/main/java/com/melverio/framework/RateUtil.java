/*
 * Static helpers that fire intents from one remembered Activity: opening a store details page for
 * this or another package, viewing any URI, showing a plain-text share chooser, and reading this
 * app's version code and name. init must run before every other method, because each one
 * dereferences the shared _activity field without a null check.
 */
package com.melverio.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class RateUtil {
	
	private static Activity _activity;
	 
	public static void init(Activity activity){
		_activity = activity;
	}

	public static void rate() {
		try {
			// Failures, such as no app handling the market scheme, are caught and only printed, so
			// the caller cannot tell whether anything opened.
			_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getMarketUri())));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public static void rate(String packageName) {
		try {
			_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getMarketUri(packageName))));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Does the same as rate(): both open the details page of this app's own package.
	 */
	public static void download() {
		try {
			_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getMarketUri())));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public static void download(String uri) {
		try {
			// The argument is parsed as a whole URI rather than as a package name.
			_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(uri)));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private static String getMarketUri() {
		return getMarketUri(_activity.getPackageName());

	}

	private static String getMarketUri(String packageName) {
		return "market://details?id=" + packageName;
	}
	
	public static void share(String title,String content){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content); 
        List<ResolveInfo> resInfo = _activity.getPackageManager().queryIntentActivities(shareIntent, 
                PackageManager.GET_ACTIVITIES);
        
        // The chooser appears only if some activity accepts this ACTION_SEND text; otherwise
        // nothing happens, and unlike rate, exceptions here are not caught.
        if (resInfo.size() > 0) {
            _activity.startActivity(Intent.createChooser(shareIntent,title));  
        } 
	}
		
	public static String getAppVersionCode() {
		try {
			PackageInfo info = _activity.getPackageManager().getPackageInfo(
					_activity.getPackageName(), 0);
			if (info != null) {
				return info.versionCode + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string signals that the lookup failed.
		return "";
	}
	
	public static String getAppVersionName() {
		try {
			PackageInfo info = _activity.getPackageManager().getPackageInfo(
					_activity.getPackageName(), 0);
			if (info != null) {
				return info.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
