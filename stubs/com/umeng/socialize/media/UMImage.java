// Stand-in for Umeng share: an image from a file or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;
import java.io.File;

public class UMImage {
	private final String source;

	public UMImage(Context context, File file) { source = file.getPath(); }

	public UMImage(Context context, int resId) { source = context.getResources().getResourceName(resId); }

	@Override
	public String toString() { return source; }
}
