/*
 * Stand-in for the native library libmetadata_extract.so (TagLib and Exiv2 behind JNI; built by
 * android.sh with gcc). It holds no reading logic: each of MetadataNdkWrapper's two native methods
 * hands its arguments on to the static Java method of the same name and signature in
 * stubs.MetadataExtract, which reads the file through the ParagonFile it is given.
 */
#include <jni.h>

static jmethodID method(JNIEnv *env, jclass *c, const char *name, const char *sig) {
    *c = (*env)->FindClass(env, "stubs/MetadataExtract");
    return *c == NULL ? NULL : (*env)->GetStaticMethodID(env, *c, name, sig);
}

#define PARAGON "Lcom/evritia/exiv2jni/ParagonFile;"
#define MAP "Ljava/util/HashMap;"

/* MetadataNdkWrapper is a Kotlin object: its natives are instance methods, so the second argument is the object. */
JNIEXPORT jobject JNICALL Java_com_evritia_exiv2jni_MetadataNdkWrapper_readTagLibMetadata(
        JNIEnv *env, jobject self, jobject file, jstring picturePath) {
    jclass c;
    jmethodID m = method(env, &c, "readTagLibMetadata", "(" PARAGON "Ljava/lang/String;)" MAP);
    return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, c, m, file, picturePath);
}

JNIEXPORT jobject JNICALL Java_com_evritia_exiv2jni_MetadataNdkWrapper_readExiv2Metadata(
        JNIEnv *env, jobject self, jobject file) {
    jclass c;
    jmethodID m = method(env, &c, "readExiv2Metadata", "(" PARAGON ")" MAP);
    return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, c, m, file);
}
