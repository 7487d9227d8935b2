/*
 * Hosts the Cocos2d-x Lua game activity and connects it to several SDKs. Each lifecycle callback
 * is forwarded to PluginWrapper, and some are also forwarded to the c class and to Matrix. Static
 * helpers expose network state, a checked device ID, event tracking, 360 login and payment, and
 * WeChat Moments sharing through the Umeng social controller. The helpers read the static
 * mActivity set in onCreate. Login, share and pay each post a Runnable to the main looper, open an
 * SDK screen, and report results back through the three native methods at the end.
 */
package com.bratavik.sw360;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.anysdk.framework.PluginWrapper;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.umeng.a.c;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.a_2;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class sw extends Cocos2dxActivity { 
	
	private static final String TAG = "com.bratavik.sw360";
	/**
	 * A fresh main-looper Handler is assigned on every login, share or pay call and used only to
	 * post that call's delayed Runnable; initHandler leaves it untouched, so it is null until one
	 * of those calls runs.
	 */
	private static Handler mHandler = null;
	/**
	 * Set once in onCreate and never cleared; helpers that dereference it without a null check,
	 * like getCurNetStatusAvailable and getDeviceUniqueID, need the activity to have been created
	 * first.
	 */
	private static Activity mActivity = null;
	/**
	 * Shared by every share call: setShareContent or setDownloadShareContent stores the media
	 * here, and openShareBoard then posts from this same controller.
	 */
	static final UMSocialService mController = a_2.a("com.umeng.share");
	
	static {
    	// Runs when the class is initialised, before any instance method, so the native methods
    	// declared at the end can bind to the loaded library.
    	System.loadLibrary("cocos2dlua");
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		initHandler();

		// Must be assigned before PluginWrapper.init and initUMWeiXinShare, because both receive
		// mActivity rather than this.
		mActivity = this;

		PluginWrapper.init(mActivity);	
		c.d(mActivity);  
		
		initUMWeiXinShare();
		
		// Paired with Matrix.destroy in onDestroy; doSdkLogin and doSdkPay call
		// Matrix.invokeActivity and rely on this having run.
		Matrix.init(this);
	}
	
	@Override
    public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
    	return new LuaGLSurfaceView(this);
    }
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		
	}
	
	@Override
    public void onStart() {
        super.onStart(); 
       
    }
	
	@Override
    public void onStop() {
		// Here and in onResume, onPause and onDestroy, the SDK calls run before the matching super
		// call.
		PluginWrapper.onStop();
        super.onStop();

    }
	
	@Override
    public void onResume() {        
		PluginWrapper.onResume();
		
		c.b(mActivity); 
		
        super.onResume();
        
    }
	
	@Override
    public void onPause() { 
		PluginWrapper.onPause();
		
		c.a(mActivity); 
		
        super.onPause();
    }
	
	@Override
    public void onDestroy() { 
		PluginWrapper.onDestroy();
		
		c.e(mActivity); 
		
		Matrix.destroy(this);
		
        super.onDestroy();
    }
	
	@Override
	protected void onRestart() {
		PluginWrapper.onRestart();
		super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		PluginWrapper.onNewIntent(intent);
		super.onNewIntent(intent);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {		
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Returns the strings "true" or "false" rather than a boolean; with no active network
	 * getActiveNetworkInfo gives null, which yields "false".
	 */
	public static String getCurNetStatusAvailable() {
    	ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo netinfo = cm.getActiveNetworkInfo();
    	if (netinfo != null && netinfo.isAvailable()) {
    		return "true";
    	} else {
    		return "false";
    	}
    }
    
	public static void doSdkLogin() {
		// The Runnable runs on the UI thread after 100 ms, so the caller's thread doesn't matter;
		// if mActivity is still null then, nothing happens.
		mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	if (null != mActivity) {
	            	Bundle bundle = new Bundle();
	    			// 横屏或竖屏设定
	    			bundle.putBoolean("screen_orientation", false);
	    			bundle.putString("ui_background_pictrue", "");
	    			bundle.putString("ui_background_picture_in_assets", "");
	    			// 功能号设置：登录
	    			bundle.putInt("function_code", 257);
	    			// 打开登录界面
	    			Intent intent = new Intent(mActivity, ContainerActivity.class);
	    			intent.putExtras(bundle);
	    			Matrix.invokeActivity(mActivity, intent, new IDispatcherCallback() {
	    				@Override
	    				public void onFinished(String data) {
	    					Log.d(TAG, "mLoginCallback, data is " + data);
	    					// Null or empty data is ignored; if error_code or error_msg is
	    					// missing, getInt or getString throws, the catch below logs it, and
	    					// neither a toast nor the native call happens.
	    					if (!TextUtils.isEmpty(data)) {
	    						try {
	    							JSONObject jsonRes = new JSONObject(data);
	    							// error_code 返回码，0代表成功，其他代表失败
	    							int error_code = jsonRes.getInt("error_code");
	    							// error_msg 为 String 类型，登录结果对应的消息
	    							String error_msg = jsonRes.getString("error_msg");
	    							// 登录成功，通知游戏
	    							if (error_code == 0) {
	    								// The native side is told only on error_code 0, while the
	    								// message toast appears for success and failure alike.
	    								onLoginSucceed();
		    							Toast.makeText(mActivity, error_msg, Toast.LENGTH_SHORT).show();
	    							} else {
	    								Toast.makeText(mActivity, error_msg, Toast.LENGTH_SHORT).show();
	    							}
	    						} catch (JSONException e) {
	    							e.printStackTrace();
	    						}
	    					}
	    				}
	    			});
    			}
            }
        }, 100);
	}
    
	/**
	 * Nothing is recorded when type or info is null; type is matched case-insensitively, so "Iap"
	 * or "ERROR" select the IAP or ErrorInfo event, and any other type goes to "Unknown".
	 */
	public static void trackInfo(String type, String info) {
		Map<String, String> values = new HashMap<String, String>();
		if(type != null && info != null) {
			if(type.equalsIgnoreCase("error")) {
				values.put("info", info);
				c.a(mActivity, "ErrorInfo", values);
		    } else if(type.equalsIgnoreCase("IAP")) {
		    	// Only the IAP branch prefixes info, e.g. info "42" is sent as "QiHu360:42".
		    	values.put("info", "QiHu360:"+info);
				c.a(mActivity, "IAP", values);
		    }
		    else {
		    	values.put("info", info);
				c.a(mActivity, "Unknown", values);
		    } 
		}
	}
	
	// Luhn 校验
	private static boolean checkDeviceIDVal(String deviceID) {
		// Null gives false and a 14-character hex ID gives true at once; any other string is run
		// through the Luhn check below.
		boolean isValid = false;
		if (deviceID == null) {
			Log.e(TAG,"device id is null");
		} else if (deviceID.matches("[0-9A-Fa-f]{14}")) {
			isValid = true; // CDMA MEID: 14 hex digits, no check digit to test
		} else {
			// Reversing makes index 0 the rightmost check digit, so even indices are added as-is
			// and odd ones are doubled.
			deviceID = new StringBuffer(deviceID).reverse().toString();
			int sum = 0;
		    for (int i=0; i<deviceID.length(); i++) {
		        int num= Character.digit(deviceID.charAt(i), 10);
		        if(i%2 == 0)
		        {
		            sum += num;
		        }
		        else
		        {
		            num *= 2;
		            // Doubling then subtracting 9 sums a two-digit product's digits; e.g.
		            // "79927398713" reversed gives 3+7+9+7+9+7=42 at even indices and 2+7+6+4+9=28
		            // at odd ones, total 70, so it passes.
		            sum += ((num >= 10) ? (num-9) : num);
		        }
		    }
		    // An empty string skips the loop, leaves sum at 0, and so passes.
		    if (sum%10 == 0) {
		    	isValid = true ;
		    } 
		}
	    return isValid;
	}
	
	public static String getDeviceUniqueID() {  
		TelephonyManager telephonyManager = (TelephonyManager)mActivity.getSystemService(TELEPHONY_SERVICE);
		String deviceID = telephonyManager.getDeviceId();
		// Callers get an empty string, never null, when the ID fails the check.
		if (!checkDeviceIDVal(deviceID)) {
			Log.e(TAG,"device id is not valid");
			deviceID = "";
		}
		return deviceID;
    }
	
	private void initUMWeiXinShare() {
        mController.c().a(new g[] { g.WEIXIN_CIRCLE });
        
        com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(mActivity, "YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
        wxHandler.d(true);
        wxHandler.i();
	}
	
	public static void setShareContent() {
		// Expects screenshot.jpg to be written under the Cocos2d-x writable path beforehand; if it
		// is absent, only an error is logged and mController's content is not changed here.
		String path = Cocos2dxHelper.getCocos2dxWritablePath() + "/screenshot.jpg";
		 File file = new File(path);
		 if(!file.exists()) {
			 Log.e(TAG,"no screen shot");
		 }
		 else {
			 CircleShareContent circleMedia = new CircleShareContent();
			 circleMedia.a("魔兽星空");
			 circleMedia.a(new UMImage(mActivity, file));
			 circleMedia.b(" ");
			 mController.a(circleMedia);
		 }
	}
	
	public static void setDownloadShareContent() {
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.d("魔兽星空，激爽的空中大战，一块来玩吧");
		circleMedia.a("魔兽星空，激爽的空中大战，一块来玩吧");
		// Uses the app's icon drawable as the image, so this variant works without any screenshot
		// file.
		circleMedia.a(new UMImage(mActivity, R.drawable.icon));
		circleMedia.b("http://www.baidu.com");
		mController.a(circleMedia);
	}
	
	public static void openShareBoard(final String shareType) {
		mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	if (null != mActivity) {
            		// Only "bossshare", in any letter case, uses the screenshot content; null or
            		// any other type, including "downloadshare" and "shareEx", uses the download
            		// content.
            		if(shareType != null && shareType.equalsIgnoreCase("bossshare")) {
			    		Log.e(TAG,"bossshare:");
			    		setShareContent();
			    	}
			    	else {
			    		Log.e(TAG,"not bossshare:");
			    		setDownloadShareContent();
			    	}
		    		mController.a(mActivity, g.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
	                    @Override
	                    public void onStart() {
	                        Toast.makeText(mActivity, "开始分享.", Toast.LENGTH_SHORT).show();
	                    }

	                    @Override
	                    public void onComplete(g platform, int stCode, m entity) {
	                        if (stCode == 200) {
	                        	// Status 200 maps the type to an id for the native side:
	                        	// "downloadshare" gives 2, "shareEx" gives 3, and "bossshare",
	                        	// null or anything else gives 1.
	                        	int id = 1;
	                        	if(shareType != null && shareType.equalsIgnoreCase("downloadshare")) {
	                        		id = 2;
	                        	} else if(shareType != null && shareType.equalsIgnoreCase("shareEx")) {
	                        		id = 3;
	                        	}
	                            Toast.makeText(mActivity, "分享成功.", Toast.LENGTH_SHORT).show();
	                            onShareSucceed(id);
	                        } else {
	                        	String eMsg = "";
	                            // Only -101 gets an explanatory message; any other non-200 code
	                            // shows just its number, and onShareSucceed is not called.
	                            if (stCode == -101){
	                                eMsg = "没有授权";
	                            }
	                            Toast.makeText(mActivity, "分享失败[" + stCode + "] " + eMsg, Toast.LENGTH_SHORT).show();
	                        }
	                    }
	                });
            	}
            }
        }, 100);
	}
	
	public static void onIAPEvent(String productId, String cpDefine, String userId, String amount, String productCat, String productName)
	{	
		Intent intent = getPayIntent(productId, cpDefine, userId, amount, productCat, productName);
		// These extras are added on top of the bundle copied in by getPayIntent, so the Intent
		// carries both sets of keys.
		intent.putExtra("function_code", 1030);
		intent.putExtra("login_bg_transparent", false);
		doSdkPay(intent);
	}
	
	// 调用支付接口
	protected static void doSdkPay(final Intent intent) {
		mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	if (null != mActivity) {
            		// Every payment shares the single static mPayCallback, so results can't be
            		// told apart by call.
            		Matrix.invokeActivity(mActivity, intent, mPayCallback); 
            	}
            }
        }, 100);
		
	}
	
	// 获取支付时所需的参数Intent
	protected static Intent getPayIntent(String productId, String cpDefine, String userId, String amount, String productCat, String productName) {
		Bundle bundle = new Bundle();
		// 设置横竖屏
		bundle.putBoolean("screen_orientation", false);
		// 设置背景图片
		bundle.putString("ui_background_pictrue", "");
		// 设置支付价格
		bundle.putString("amount", amount);
		// 设置 360币的汇率
		bundle.putString("rate", "200");
		// 设置商品名
		bundle.putString("product_name", productName);
		// 设置商品ID
		bundle.putString("product_id", productId);
		// 设置游戏名称
		bundle.putString("app_name", "魔兽星空");
		// 设置游戏用户名
		bundle.putString("app_user_name", "msxk_user");
		// 设置游戏用户ID
		bundle.putString("app_user_id", userId);
		// 设置游戏扩展信息
		bundle.putString("app_ext_1", "");
		// 设置游戏扩展信息
		bundle.putString("app_ext_2", "");

		// productCat goes under "productId" while productId goes under "product_id", so both keys
		// are sent with different values.
		bundle.putString("productId", productCat);
		bundle.putString("cpDefine", cpDefine);
		

		// Built from mActivity, so the Intent has no valid context before onCreate has run.
		Intent intent = new Intent(mActivity, ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}
	
	// 支付的回调
	protected static IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			Log.d(TAG, "mPayCallback, data is " + data);
			if (!TextUtils.isEmpty(data)) {
				try {
					JSONObject jsonRes = new JSONObject(data);
					Log.d(TAG, "mPayCallback, jsonRes is " + jsonRes);
					// error_code 状态码，0 代表支付成功
					int error_code = jsonRes.optInt("error_code");
					// Called before the switch for every parseable result, failures included;
					// optInt returns 0 when error_code is absent or not a number, so such a result
					// is reported as 0.
					onIAPSucceed(error_code);
					// The switch only chooses a toast: 0 and unlisted codes show nothing, two
					// codes ask for a new login, and -1, -2 and 1 show error_msg with the code.
					switch (error_code) {
					case 0:
						break;
					case 4009911:
						// QT 失效，游戏需要重新登录
						Toast.makeText(mActivity, "QT已失效，请重新登录", Toast.LENGTH_SHORT).show();
						break;
					case 4010201:
						// AccessToken 失效，请重新登录
						Toast.makeText(mActivity, "AccessToken已失效，请重新登录", Toast.LENGTH_SHORT).show();
						break;
					case -1:
					case -2:
					case 1:
						// error_msg String类型 支付返回的异常信息
						String error_msg = jsonRes.optString("error_msg");
						Toast.makeText(mActivity, error_msg + ":" + error_code, Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
    
    /**
     * Implemented in native code, which the class must be able to resolve, such as the library
     * loaded in the static block; each is called from the login, share and pay callbacks above.
     */
    private static native void onLoginSucceed();
    private static native void onShareSucceed(int type);
    private static native void onIAPSucceed(int result);
}
