/*
 * Stand-in for the drive's native library libstorage_sdk.so (built by android.sh with gcc).
 * It holds no drive logic: each of the seven NativeFunctions.nativeN entry points hands its
 * arguments on to the static Java method of the same name and signature in stubs.FolderDrive,
 * which plays the USB drive over a folder of this machine.
 */
#include <jni.h>

static jmethodID method(JNIEnv *env, jclass *c, const char *name, const char *sig) {
    *c = (*env)->FindClass(env, "stubs/FolderDrive");
    return *c == NULL ? NULL : (*env)->GetStaticMethodID(env, *c, name, sig);
}

#define ENTRY(N) JNIEXPORT jobject JNICALL Java_com_galmefen_storage_1sdk_NativeFunctions_native##N
#define CALL(N, SIG, ...)                                                   \
    jclass c;                                                               \
    jmethodID m = method(env, &c, "native" #N, SIG);                        \
    return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, c, m, __VA_ARGS__);

ENTRY(1)(JNIEnv *env, jclass k, jint i, jlong l) {
    CALL(1, "(IJ)Ljava/lang/Object;", i, l)
}
ENTRY(2)(JNIEnv *env, jclass k, jint i, jstring s) {
    CALL(2, "(ILjava/lang/String;)Ljava/lang/Object;", i, s)
}
ENTRY(3)(JNIEnv *env, jclass k, jint i, jstring s, jlong l) {
    CALL(3, "(ILjava/lang/String;J)Ljava/lang/Object;", i, s, l)
}
ENTRY(4)(JNIEnv *env, jclass k, jint i, jstring s, jobject o) {
    CALL(4, "(ILjava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;", i, s, o)
}
ENTRY(5)(JNIEnv *env, jclass k, jint i, jint a, jint b, jint d) {
    CALL(5, "(IIII)Ljava/lang/Object;", i, a, b, d)
}
ENTRY(6)(JNIEnv *env, jclass k, jint i, jstring s, jlong l, jbyteArray data, jint start, jint len) {
    CALL(6, "(ILjava/lang/String;J[BII)Ljava/lang/Object;", i, s, l, data, start, len)
}
ENTRY(7)(JNIEnv *env, jclass k, jint i, jstring s, jlong l, jobject buffer, jint start, jint len) {
    CALL(7, "(ILjava/lang/String;JLjava/nio/Buffer;II)Ljava/lang/Object;", i, s, l, buffer, start, len)
}
