/* Stand-in for the app's missing libnative-lib.so: KeyManager.getKey(category, id) returns the keys of
   keys.properties, which build.sh passes in as macros. Ids as AppConstants.keyExtras: 10 client_id, 11 secret_key,
   21 oxiface_key, 22 ekyc_key; category 1 is the live environment, 0 QA (same keys here). */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_tornetro_oxigenwallet_network_util_KeyManager_getKey(JNIEnv *env, jobject self, jint category, jint id) {
    const char *key;
    switch (id) {
        case 10: key = CLIENT_ID; break;
        case 11: key = SECRET_KEY; break;
        case 21: key = OXIFACE_KEY; break;
        case 22: key = EKYC_KEY; break;
        default: return NULL;
    }
    return (*env)->NewStringUTF(env, key);
}
