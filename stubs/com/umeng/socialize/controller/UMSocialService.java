// Plain stand-in for Umeng share (WeChat is not reached): a post logs its content, tag umeng, and succeeds.
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.weixin.media.CircleShareContent;

public class UMSocialService {
	public static class Config {
		public void a(g[] platforms) {}
	}

	private final Config config = new Config();
	private CircleShareContent content;

	public Config c() { return config; }

	public void a(CircleShareContent content) { this.content = content; }

	public void a(Context context, g platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		Log.i("umeng", "share " + platform + " " + content);
		listener.onComplete(platform, 200, new m());
	}
}
