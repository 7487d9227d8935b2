// Stand-in for the 360 game SDK's callback type: receives a request's JSON answer.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
