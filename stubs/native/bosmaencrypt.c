/* Stand-in for the vendor's key library: it holds no keys, so every key it is asked for is absent (null). */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_briririo_encrypt_EncryptUtil_n_1getCommonKey(JNIEnv *env, jclass cls, jobject ctx) {
    (void) env; (void) cls; (void) ctx; return NULL;
}
JNIEXPORT jstring JNICALL Java_com_briririo_encrypt_EncryptUtil_n_1getCommonKeyIV(JNIEnv *env, jclass cls, jobject ctx) {
    (void) env; (void) cls; (void) ctx; return NULL;
}
JNIEXPORT jstring JNICALL Java_com_briririo_encrypt_EncryptUtil_n_1getTTKey(JNIEnv *env, jclass cls, jobject ctx) {
    (void) env; (void) cls; (void) ctx; return NULL;
}
