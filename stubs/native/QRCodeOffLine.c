/*
 * Stand-in for the native library QRCodeOffLine (a binary that can't be had), built with gcc into
 * target/native: QRCodeOffLineUtils.getQRString makes the offline QR string as baseStr followed by
 * s_time, encrypted by AESEncode.encrypt(text, key, seed), so AESEncode.decrypt with the same key
 * and seed gives both back.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_com_galtevik_offline_QRCodeOffLineUtils_getQRString(JNIEnv *env, jobject thiz, jstring key, jstring seed,
                                                         jstring baseStr, jstring s_time) {
    jclass aes = (*env)->FindClass(env, "com/galtevik/offline/AESEncode");
    if (aes == NULL) {
        return NULL;
    }
    jmethodID encrypt = (*env)->GetStaticMethodID(env, aes, "encrypt",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (encrypt == NULL) {
        return NULL;
    }
    const char *base = (*env)->GetStringUTFChars(env, baseStr, NULL);
    const char *time = (*env)->GetStringUTFChars(env, s_time, NULL);
    size_t length = strlen(base) + strlen(time);
    char *text = malloc(length + 1);
    strcpy(text, base);
    strcat(text, time);
    (*env)->ReleaseStringUTFChars(env, baseStr, base);
    (*env)->ReleaseStringUTFChars(env, s_time, time);
    jstring message = (*env)->NewStringUTF(env, text);
    free(text);
    /* an exception thrown by encrypt stays pending and reaches the Java caller */
    return (jstring) (*env)->CallStaticObjectMethod(env, aes, encrypt, message, key, seed);
}
