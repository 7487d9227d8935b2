// Plain stand-in for Umeng's WeChat handler: WeChat is not reached, so its calls do nothing.
package com.umeng.socialize.weixin.a;

import android.content.Context;

public class a_2 {
	public a_2(Context context, String appId, String appSecret) {}

	public void d(boolean circle) {}

	public void i() {}
}
