// Plain stand-in for the 360 game SDK (sign-in and billing are not rebuilt): login (257) signs in,
// pay (1030) always answers unpaid, any other function is refused.
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
	public static void init(Context context) {}

	public static void destroy(Context context) {}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		int code = intent.getIntExtra("function_code", 0);
		callback.onFinished(code == 257 ? "{\"error_code\":0,\"error_msg\":\"signed in\"}"
				: code == 1030 ? "{\"error_code\":-1,\"error_msg\":\"not paid\"}"
				: "{\"error_code\":-2,\"error_msg\":\"unknown function\"}");
	}
}
