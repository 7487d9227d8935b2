// Stand-in for Umeng share: the listener a post reports to.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;

public class SocializeListeners {
	public interface SnsPostListener {
		void onStart();
		void onComplete(g platform, int stCode, m entity);
	}
}
