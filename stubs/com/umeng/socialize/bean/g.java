// Stand-in for Umeng share: the share platforms.
package com.umeng.socialize.bean;

public enum g { WEIXIN_CIRCLE }
