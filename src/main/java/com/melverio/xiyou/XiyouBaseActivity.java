/*
 * Base Cocos2d-x activity that hides the system bars on the GL view, starts TalkingData analytics
 * and JPush, and forwards resume and pause to both. The TalkingData app ID and client tag come
 * from native methods, so the native library must be loaded before onCreate runs; the static
 * xiyouBase set there backs the static push helpers.
 */
package com.melverio.xiyou;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxActivity;

public class XiyouBaseActivity extends Cocos2dxActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		xiyouBase = this;
		// mGLSurfaceView must already exist, so this call follows super.onCreate.
		hideSystemUI();
		
		//TalkingData
		TalkingDataGA.sPlatformType = 1;
		String appId = getTalkingDataAppId();
		String clientTag = getClientTag();
		
		TalkingDataGA.init(this, appId, clientTag);
		
		//init JPush
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
	}

	@SuppressLint("NewApi")
	private void hideSystemUI() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mGLSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
		// On KitKat and later this call replaces the low-profile value, since
		// setSystemUiVisibility sets the whole flag set rather than adding to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 在Android4.4和5.0中，将View的SystemUiVisibility设置以下的值，表示需要隐藏虚拟按钮
			mGLSurfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The immersive flags are re-applied each time the window regains focus.
			hideSystemUI();
		}
	}
	
	
	private static XiyouBaseActivity xiyouBase = null;

	native String getTalkingDataAppId();
	
	native String getClientTag();
	
	public static String getPushRegId(){
		return JPushInterface.getRegistrationID(xiyouBase);
	}
	
	public static void setPushTag(String tag){
		JPushInterface.getRegistrationID(xiyouBase);
		Set<String> tagSet = new HashSet<String>();
		tagSet.add(tag);
		// The tag set holds only this one tag; the null callback means the outcome is not reported
		// back.
		JPushInterface.setTags(xiyouBase, tagSet, null);
	}
	
	public void onResume() {
		super.onResume();
		TalkingDataGA.onResume(this);
		JPushInterface.onResume(this);
	}
	
	protected void onPause() {
		super.onPause();
		TalkingDataGA.onPause(this);
		JPushInterface.onPause(this);
	}
}
