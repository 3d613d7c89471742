/*
 * Stand-in for the game's native library (libGameTree), which the C++ engine builds.
 * Only the two callbacks that PlatformSDKJniHelper declares; each prints its call to stderr.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_telvato_platformJniHelper_PlatformSDKJniHelper_loginCallback(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "GameTree: loginCallback()\n");
	fflush(stderr);
}

JNIEXPORT void JNICALL
Java_com_telvato_platformJniHelper_PlatformSDKJniHelper_payCallback(JNIEnv *env, jclass cls, jstring orderId)
{
	const char *id = orderId ? (*env)->GetStringUTFChars(env, orderId, NULL) : NULL;
	fprintf(stderr, "GameTree: payCallback(%s)\n", id ? id : "null");
	fflush(stderr);
	if (id)
		(*env)->ReleaseStringUTFChars(env, orderId, id);
}
