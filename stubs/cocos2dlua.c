/* Stand-in for the Cocos2d-x Lua engine's native side: the game scripts' end of sw's natives.
   Each reports what the game received through android.util.Log, tag cocos2dlua. */
#include <jni.h>
#include <stdio.h>

static void tell(JNIEnv *env, const char *msg) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dlua"), (*env)->NewStringUTF(env, msg));
}

static void tellInt(JNIEnv *env, const char *name, jint value) {
	char msg[64];
	snprintf(msg, sizeof msg, "%s %d", name, (int) value);
	tell(env, msg);
}

JNIEXPORT void JNICALL Java_com_bratavik_sw360_sw_onLoginSucceed(JNIEnv *env, jclass cls) { tell(env, "onLoginSucceed"); }
JNIEXPORT void JNICALL Java_com_bratavik_sw360_sw_onShareSucceed(JNIEnv *env, jclass cls, jint type) { tellInt(env, "onShareSucceed", type); }
JNIEXPORT void JNICALL Java_com_bratavik_sw360_sw_onIAPSucceed(JNIEnv *env, jclass cls, jint result) { tellInt(env, "onIAPSucceed", result); }
