/*
 * Base class for one platform SDK integration: SdkHelper holds a single instance, hands it the
 * current Activity through setContext, and forwards game calls to it. Subclasses must supply the
 * platform id, SDK start-up, login, exit, purchase and toolbar steps; the other hooks default to
 * doing nothing, and showLoading and hideLoading share one progress dialog.
 */
package sdk.platform;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

import sdk.platform.utils.NetWorkUtil;

public abstract class SdkClient {
	
	/**
	 * Set by setContext, which must run before showLoading or any subclass call that touches the
	 * Activity.
	 */
	protected Activity _context = null;
	protected ProgressDialog _progressDialog = null;

	protected void setContext(Activity context) 
	{
		_context = context;
		NetWorkUtil.initActivity(_context);
	}

	protected void destroy() {}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {}

	protected void callSwitchUser() {}

	protected void finish() {}

	protected void queryUnconfirmedBuy(String param) {}

	protected void confirmBuy(String param) {}

	protected void onCoverReady() {}

	protected void onPlatformBtnClicked() {}

	/**
	 * Creates the dialog only when none exists, so repeated calls don't stack dialogs; the user
	 * can't dismiss it, so hideLoading must follow.
	 */
	protected void showLoading() {
		if(_progressDialog==null){
		    _progressDialog = new ProgressDialog(_context);
		    _progressDialog.setMessage("正在加载...");
		    _progressDialog.setIndeterminate(true);
		    _progressDialog.setCancelable(false);
		    _progressDialog.show();
	    }
	}

	protected void hideLoading() {
		if(_progressDialog!=null){
			_progressDialog.cancel();
			_progressDialog=null;
	    }
	}
	
	protected void printLog(String msg)
	{
		// Tag example: Platform_360 gives "SdkClient(10004)".
		String tag = "SdkClient(" + getPlatformId() + ")";
		Log.w(tag, msg);
	}
	
	protected Cocos2dxActivity getCocos2dxContext()
	{
		return (_context instanceof Cocos2dxActivity)
				? (Cocos2dxActivity) _context
				: null;
	}
	
	
	protected abstract int getPlatformId();
	
	protected abstract void initSdk(String param, Intent mainActivityIntent);

	protected abstract void createToolBar();
	
	protected abstract void showToolBar();

	protected abstract void hideToolBar();
	
	protected abstract void destroyToolBar();
	
	protected void onPause() {}
	
	protected void onResume() {}
	
	protected abstract void callLogin(String param);

	protected void callLogout() {}

	protected abstract void submitExtendData(String param);

	protected abstract void callExit(String param);

	protected abstract void callBuy(String param);

}
