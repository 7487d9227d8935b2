// Stand-in for Umeng analytics: records each call as one log line, tag umeng.
package com.umeng.a;

import android.content.Context;
import android.util.Log;
import java.util.Map;

public class c {
	private static final String TAG = "umeng";

	public static void d(Context context) { Log.i(TAG, "start"); }
	public static void b(Context context) { Log.i(TAG, "resume"); }
	public static void a(Context context) { Log.i(TAG, "pause"); }
	public static void e(Context context) { Log.i(TAG, "end"); }

	public static void a(Context context, String id, Map<String, String> values) {
		Log.i(TAG, "event " + id + " " + values);
	}
}
