// Stand-in for the 360 game SDK's screen, named by the requests' intents.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {}
