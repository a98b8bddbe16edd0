/*
 * native-lib: the service strings that MainActivity.GetStringArray() reads by index. The values are
 * local placeholders for the ad stand-ins and the local backend, not real ids or keys.
 */
#include <jni.h>

static const char *values[] = {
    "local_fb_banner",            /* 0: facebook banner placement */
    "local-admob-interstitial",   /* 1: admob interstitial unit */
    "local_fb_interstitial",      /* 2: facebook interstitial placement */
    "local-chartboost-app",       /* 3: chartboost app id */
    "local-chartboost-signature", /* 4: chartboost app signature */
    "local-app",                  /* 5: STRING_ID sent to the backend */
    "local-token",                /* 6: AUTH_TOKEN sent to the backend */
    "local-admob-native",         /* 7: admob native unit */
    "local_fb_native",            /* 8: facebook native placement */
};

JNIEXPORT jobjectArray JNICALL
Java_com_torlador_tv_streaming_MainActivity_getStringArray(JNIEnv *env, jobject thiz) {
    jsize count = sizeof(values) / sizeof(values[0]);
    jobjectArray result = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (jsize i = 0; i < count; i++) {
        (*env)->SetObjectArrayElement(env, result, i, (*env)->NewStringUTF(env, values[i]));
    }
    return result;
}
