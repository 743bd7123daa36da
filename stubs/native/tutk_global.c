/* Stand-in for the TUTK SDK's global library. The licence check stays in force: every key is refused. */
#include <jni.h>

#define TUTK_ER_INVALID_LICENSE_KEY (-10000)

JNIEXPORT jint JNICALL Java_com_tutk_IOTC_TUTKGlobalAPIs_TUTK_1SDK_1Set_1License_1Key(JNIEnv *env, jclass cls, jstring key) {
    (void) env; (void) cls; (void) key;
    return TUTK_ER_INVALID_LICENSE_KEY;
}
