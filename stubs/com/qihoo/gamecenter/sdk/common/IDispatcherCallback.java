/*
 * Stand-in for the 360 SDK's callback type (the 360 sign-in and billing service is not rebuilt).
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

	void onFinished(String data);
}
