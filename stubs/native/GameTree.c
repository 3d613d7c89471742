/*
 * Stand-in for the game's native library (libGameTree), which the C++ engine builds.
 * Only the two callbacks that PlatformSDKJniHelper declares; each prints its call.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_telvato_platformJniHelper_PlatformSDKJniHelper_loginCallback(JNIEnv *env, jclass cls)
{
	printf("GameTree: loginCallback()\n");
	fflush(stdout);
}

JNIEXPORT void JNICALL
Java_com_telvato_platformJniHelper_PlatformSDKJniHelper_payCallback(JNIEnv *env, jclass cls, jstring orderId)
{
	const char *id = orderId ? (*env)->GetStringUTFChars(env, orderId, NULL) : NULL;
	printf("GameTree: payCallback(%s)\n", id ? id : "null");
	fflush(stdout);
	if (id)
		(*env)->ReleaseStringUTFChars(env, orderId, id);
}
