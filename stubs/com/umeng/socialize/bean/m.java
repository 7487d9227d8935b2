// Stand-in for Umeng share: the entity a post reports on.
package com.umeng.socialize.bean;

public class m {}
