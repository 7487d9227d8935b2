// Plain stand-in for the AnySDK plug-in framework: it loads no plug-ins, so each call does nothing.
package com.anysdk.framework;

import android.content.Context;
import android.content.Intent;

public class PluginWrapper {
	public static void init(Context context) {}
	public static void onResume() {}
	public static void onPause() {}
	public static void onStop() {}
	public static void onRestart() {}
	public static void onDestroy() {}
	public static void onNewIntent(Intent intent) {}
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
