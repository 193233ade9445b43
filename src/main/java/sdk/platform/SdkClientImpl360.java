/*
 * Connects the game to the Matrix SDK for Platform_360. Login, exit, purchase and toolbar display
 * each post work to the Activity's UI thread, open a ContainerActivity through Matrix with a
 * Bundle of options, and get the outcome in an IDispatcherCallback. Login and purchase callbacks
 * parse the returned JSON and pass a JsonParamUtil string to SdkHelper's native methods on the
 * Cocos2d-x GL thread; the exit callback ends the process. initSdk must finish first, since its
 * Matrix.init callback is what launches the main activity.
 */
package sdk.platform;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.melverio.qujinghd.p360.R;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkClientImpl360 extends SdkClient 
{
	protected static final String RESPONSE_TYPE_CODE = "code";

	/**
	 * Sends {"code":"FAIL"} when data is null or errno is nonzero, and
	 * {"code":"SUCCESS","authCode":...} when errno is 0, reading the auth code from data.code; if
	 * the reply fails to parse or lacks a field, the stack trace is printed and no result reaches
	 * native code.
	 */
	private IDispatcherCallback mLoginCallback =
            new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {
        	Log.e("mLoginCallback", "mLoginCallback, data is " + (data == null ? "null" : "received"));
        	if(data==null)
        	{
        		final String param = JsonParamUtil.create(
		    			new Object[] {"code", "FAIL"});
		    	
        		// Native code is entered through runOnGLThread on the Cocos2d-x GL thread; param
        		// is built first and captured as final for the Runnable.
        		getCocos2dxContext().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						SdkHelper.nativeOnLoginResult(getPlatformId(), param);
					}
				});
        	}
        	else
        	{
	        try{
	        	JSONObject json = new JSONObject(data);
	        	
	        	int errno = json.getInt("errno");
                if (errno == 0) {
                    JSONObject contentData = json.getJSONObject("data");
                    final String authCode = contentData.getString(RESPONSE_TYPE_CODE);
                    
                	final String param = JsonParamUtil.create(
        			    	new Object[] {"code", "SUCCESS", "authCode", authCode});
	                getCocos2dxContext().runOnGLThread(new Runnable() {
	        			@Override
	        			public void run() {
	        				SdkHelper.nativeOnLoginResult(getPlatformId(), param);
	        			}
	        		});
	                
	         } else {
	                final String param = JsonParamUtil.create(
			    			new Object[] {"code", "FAIL"});
	                getCocos2dxContext().runOnGLThread(new Runnable() {
	        			@Override
	        			public void run() {
	        				SdkHelper.nativeOnLoginResult(getPlatformId(), param);
	        			}
	        		});
	         }
	        }catch (JSONException e) 
		      {
        		e.printStackTrace();
	      }
        }
        }
    };
    
    
    /**
     * Only a reply whose which field is 2 ends the game; other values, null data or unparseable
     * JSON leave the app running.
     */
    private IDispatcherCallback mQuitCallback =new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
        	Log.e("mQuitCallback", "mQuitCallback, data is " + data);
        	
        	if(data!=null)
        	{
	        	try 
	        	{
	        		JSONObject json = new JSONObject(data);
	        		int which = json.getInt("which");
	            if (which == 2) 
	            {
	            	// Teardown order: toolbar, then Matrix.destroy while the Activity is still
	            	// alive, then finish, then killProcess, which ends the process.
	            	destroyToolBar();
	                Matrix.destroy(_context);
	                _context.finish();
	                android.os.Process.killProcess(android.os.Process.myPid());
	            }
	            } catch (JSONException e) 
	        	{
	        		e.printStackTrace();
	        	}
        	} 
        }
    };
    
	@Override
	protected int getPlatformId() {
		return Identifiers.Platform_360;
	}
	
	@Override
	protected void initSdk(final String param,final Intent intent) 
	{
		// param is unused; only the intent is passed on, and the SDK work runs on the UI thread.
		_context.runOnUiThread(new Runnable() 
		{
		       @Override
		       public void run() 
		       {
		    	   initSdkImpl(intent);
		       }
		});
    	
	}
	private void initSdkImpl(Intent mainActivityIntent)
	{
		Log.e("initSdkImpl", "initSdkImpl");
        // The main activity starts only from this callback, whatever data it reports, and the
        // current Activity then finishes, so the game screen never opens unless Matrix.init calls
        // back.
        Matrix.init(_context, false, new IDispatcherCallback(){

			@Override
			public void onFinished(String data) 
			{
				Log.e("Platform_360", "Matrix init onFinished");
				_context.startActivity(mainActivityIntent);
				_context.finish();
			}});
	}

	/**
	 * Matrix.destroy is not called here; mQuitCallback calls it on exit.
	 */
	@Override
	protected void destroy() 
	{
		super.destroy();
		Log.e("Platform_360", "Matrix destroy");
	}
	
	/**
	 * The showOwnLoginButton value is stored under login_bg_transparent; response_type carries the
	 * RESPONSE_TYPE_CODE key that mLoginCallback later reads back from data.
	 */
	private Intent getLoginIntent(boolean screenOrientationLandscape, boolean showOwnLoginButton) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", screenOrientationLandscape);
        bundle.putBoolean("login_bg_transparent", showOwnLoginButton);
        bundle.putString("response_type", RESPONSE_TYPE_CODE);
        bundle.putInt("function_code", 1);
        Intent intent = new Intent(_context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

	@Override
	protected void callLogin(String param) {
		Log.e("Platform_360", "callLogin");
		_context.runOnUiThread(new Runnable() 
		{
		       @Override
		       public void run() 
		       {
		    	   callLoginImpl();
		       }
		});
	}
	
	/**
	 * Carries only the orientation flag and function_code 9, without the response_type option the
	 * login intent sets.
	 */
	private Intent getQuitIntent(boolean screenOrientationLandscape) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", screenOrientationLandscape);
        bundle.putInt("function_code", 9);
        Intent intent = new Intent(_context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
	private void callLoginImpl()
	{
		// Passes false for screen_orientation and true for login_bg_transparent.
		Intent intent = getLoginIntent(false, true);
        Matrix.invokeActivity(_context, intent, mLoginCallback);
	}

	/**
	 * No extra data is submitted for this platform.
	 */
	@Override
	protected void submitExtendData(String param) 
	{
	
	}
	@Override
	protected void callExit(String param) {
		Log.e("Platform_360", "callExit");
		_context.runOnUiThread(new Runnable() 
		{
		       @Override
		       public void run() 
		       {
		    	   callExitImpl();
		       }
		});
	}
	
	private void callExitImpl()
	{
		Intent intent = getQuitIntent(false);
        Matrix.invokeActivity(_context, intent, mQuitCallback);
	}

    /**
     * Each purchase gets its own callback capturing productId, so the SUCCESS or FAIL result names
     * the product it belongs to.
     */
    private IDispatcherCallback getPayCallback(final String productId) {
        IDispatcherCallback payCallback = new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
            	 Log.e("mPayCallback", "mPayCallback, data is " + data);
            	 try 
                 {
            		 JSONObject json = new JSONObject(data);
            		 int error_code = json.getInt("error_code");
            		 // Any nonzero error_code reports FAIL; a parse error prints the trace and
            		 // sends nothing.
            		 if(error_code==0)
            		 {
		                 final String param = JsonParamUtil.create(
		             			new Object[] {"code", "SUCCESS", "productId", productId});
		                 getCocos2dxContext().runOnGLThread(new Runnable() 
		                 {
		     					@Override
		     					public void run() 
		     					{
		     						SdkHelper.nativeOnBuyResult(getPlatformId(), param);
		     					}
		     			});
            		 }
            		 else
            		 {
            			 final String param = JsonParamUtil.create(
        		             			new Object[] {"code", "FAIL", "productId", productId});
        		                 getCocos2dxContext().runOnGLThread(new Runnable() 
        		                 {
        		     					@Override
        		     					public void run() 
        		     					{
        		     						SdkHelper.nativeOnBuyResult(getPlatformId(), param);
        		     					}
        		     			});
            		 }

                } catch (JSONException e) 
         	    {
        			e.printStackTrace();
        	    }
            }
        };
        return payCallback;
    }

	@Override
	protected void callBuy(final String param) 
	{
		Log.e("Platform_360", "callBuy");
		_context.runOnUiThread(new Runnable() 
		{
		       @Override
		       public void run() 
		       {
		    	   callBuyImpl(param);
		       }
		});
	}
	
	/**
	 * Every listed key is required: a missing or mistyped one throws JSONException before Matrix
	 * is called, so no payment screen opens and no buy result is sent.
	 */
	private void callBuyImpl(String param)
	{
		Log.e("Platform_360", "callBuyImpl");
		 try 
		 	{   
			 JSONObject data = new JSONObject(param);
			 String accessToken = data.getString("accessToken");
			 String productId = data.getString("productId");
			 int price = data.getInt("price");
		        String productName = data.getString("productName");		  		  
		        String uid360 = data.getString("uid360");		  		  
		        String userName = data.getString("userName");	  	
		        String userId = data.getString("userId");		  		  
		        int rate = data.getInt("rate");	  	
		        int serverId = data.getInt("serverId");
		        String orderId = data.getString("orderId");
		        String notifyUrl = data.getString("notifyUrl");
              Bundle bundle = new Bundle();
            bundle.putBoolean("screen_orientation", false);		  

            bundle.putString("access_token", accessToken);
            bundle.putString("qihoo_user_id", uid360);		  
            // Integers go in as strings, e.g. price 600 and rate 10 become "600" and "10".
            bundle.putString("amount", String.valueOf(price));
            bundle.putString("rate", String.valueOf(rate));
            bundle.putString("product_name", productName);		  
            bundle.putString("product_id", productId);		  	
            bundle.putString("notify_uri", notifyUrl);
            bundle.putString("app_name", _context.getString(R.string.app_name));		  		  		  
            bundle.putString("app_user_name", userName);
            bundle.putString("app_user_id", userId);		  	
            // Example: serverId 3 and uid360 "abc" give app_ext_1 "3_abc".
            String extra = String.valueOf(serverId) + "_" + uid360;
            bundle.putString("app_ext_1", extra);
            bundle.putString("app_order_id", orderId);
            Intent intent = new Intent(_context, ContainerActivity.class);
            intent.putExtras(bundle);
            // These two keys are added directly to the intent after the bundle, landing in the
            // same extras.
            intent.putExtra("function_code", 2);
            intent.putExtra("login_bg_transparent", true);
            Matrix.invokeActivity(_context, intent,getPayCallback(productId));

            } catch (JSONException e) 
		 	{
        		e.printStackTrace();
		 	}
	}

	/**
	 * Switching user only logs; nothing is sent to native code.
	 */
	@Override
	protected void callSwitchUser(){
		Log.e("Platform_360", "callSwitchUser");
	}

	/**
	 * createToolBar, hideToolBar and destroyToolBar only log; showToolBar is the one toolbar call
	 * that reaches Matrix.
	 */
	@Override
	protected void createToolBar() {
		Log.e("Platform_360", "createToolBar");
	}
	private void showToolBarImpl()
	{
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", false);
        bundle.putInt("function_code", 20);
        Intent intent = new Intent(_context, ContainerActivity.class);
        intent.putExtras(bundle);
        // Uses Matrix.execute rather than invokeActivity, with a callback that ignores its result.
        Matrix.execute(_context, intent, new IDispatcherCallback(){

			@Override
			public void onFinished(String data) {}});
	}

	@Override
	protected void showToolBar() 
	{
		Log.e("Platform_360", "showToolBar");
		_context.runOnUiThread(new Runnable() 
		{
		       @Override
		       public void run() 
		       {
		    	   showToolBarImpl();
		       }
		});
	}

	@Override
	protected void hideToolBar() {
		Log.e("Platform_360", "hideToolBar");
	}

	/**
	 * Also invoked from mQuitCallback before Matrix.destroy.
	 */
	@Override
	protected void destroyToolBar() {
		Log.e("Platform_360", "destroyToolBar");
	}
}
