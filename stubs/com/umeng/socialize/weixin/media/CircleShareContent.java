// Stand-in for Umeng share: what is posted to WeChat moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.UMImage;

public class CircleShareContent {
	private String title, text, url;
	private UMImage image;

	public void a(String title) { this.title = title; }
	public void a(UMImage image) { this.image = image; }
	public void b(String url) { this.url = url; }
	public void d(String text) { this.text = text; }

	@Override
	public String toString() { return "[" + title + "|" + text + "|" + image + "|" + url + "]"; }
}
