/*
 * Stand-in for the native word-find game (the Cocos2d-x C++ side, not part of this project). It
 * implements each native method of com.cylarel.wordfind.JNIHelper by logging the call as
 * name(args) through android.util.Log under the tag "native", so runs and tests see what reached it.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "native"), (*env)->NewStringUTF(env, line));
}

/* Logs name(first) or name(first, second); a null string shows as null. */
static void say_strings(JNIEnv *env, const char *name, int count, jstring first, jstring second)
{
	jstring args[2] = { first, second };
	const char *text[2] = { "null", "null" };
	char line[4096];
	for (int i = 0; i < count; i++)
		if (args[i])
			text[i] = (*env)->GetStringUTFChars(env, args[i], NULL);
	snprintf(line, sizeof line, count == 2 ? "%s(%s, %s)" : "%s(%s)", name, text[0], text[1]);
	for (int i = 0; i < count; i++)
		if (args[i])
			(*env)->ReleaseStringUTFChars(env, args[i], text[i]);
	say(env, line);
}

#define METHOD(name) JNIEXPORT void JNICALL Java_com_cylarel_wordfind_JNIHelper_##name

METHOD(handlePromptConsent)(JNIEnv *env, jclass type) { say(env, "handlePromptConsent()"); }
METHOD(handleRewardVideoSuccess)(JNIEnv *env, jclass type) { say(env, "handleRewardVideoSuccess()"); }
METHOD(handleInviteFriendsSuccess)(JNIEnv *env, jclass type) { say(env, "handleInviteFriendsSuccess()"); }
METHOD(handleFBConnectSuccess)(JNIEnv *env, jclass type) { say(env, "handleFBConnectSuccess()"); }

METHOD(handleGameParameterChanged)(JNIEnv *env, jclass type, jstring decisionPoint, jstring params)
{
	say_strings(env, "handleGameParameterChanged", 2, decisionPoint, params);
}

METHOD(handleDDNATextMessage)(JNIEnv *env, jclass type, jstring heading, jstring message)
{
	say_strings(env, "handleDDNATextMessage", 2, heading, message);
}

METHOD(handleDDNAImageMessageAction)(JNIEnv *env, jclass type, jstring action)
{
	say_strings(env, "handleDDNAImageMessageAction", 1, action, NULL);
}

METHOD(handleDDNADeepLink)(JNIEnv *env, jclass type, jstring link)
{
	say_strings(env, "handleDDNADeepLink", 1, link, NULL);
}

METHOD(handlePurchaseSuccess)(JNIEnv *env, jclass type, jstring sku)
{
	say_strings(env, "handlePurchaseSuccess", 1, sku, NULL);
}

METHOD(handleBannerAdLoaded)(JNIEnv *env, jclass type, jfloat height, jfloat width)
{
	char line[96];
	snprintf(line, sizeof line, "handleBannerAdLoaded(%g, %g)", height, width);
	say(env, line);
}

METHOD(handleBannerAdVisible)(JNIEnv *env, jclass type, jboolean visible)
{
	say(env, visible ? "handleBannerAdVisible(true)" : "handleBannerAdVisible(false)");
}
