/*
 * The splash screen's native method. It answers the address of the ads-config server, which the
 * build passes in as ADS_URL (Maven property ads.url): on these machines that is the stand-in
 * server under stubs/.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_jalsanor_earthsciencequiz_activity_ErtSSplaceScreenActivity_getAdsUrl(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, ADS_URL);
}
