/*
 * Stand-in for hello-jni, the native Levenberg-Marquardt fitting library that LMNDK loads. The
 * library itself is not part of the project, so this one only lets LMNDK load and bind: it computes
 * nothing. The fit and alignment calls report "not fitted" (false) and leave the buffers they are
 * given as they were, getdx gives 0, and the other calls do nothing.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_seldeza_lmndk_LMNDK_initiateLM(JNIEnv *env, jobject self, jint a, jobject I,
        jint b, jint c, jint d, jdouble e) {
}

JNIEXPORT jdouble JNICALL Java_com_seldeza_lmndk_LMNDK_getdx(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_seldeza_lmndk_LMNDK_iterateLM(JNIEnv *env, jobject self, jobject retval,
        jobject dx) {
}

JNIEXPORT jboolean JNICALL Java_com_seldeza_lmndk_LMNDK_fitGaussian(JNIEnv *env, jobject self, jobject x,
        jint intensityOffset, jobject widths, jint maskWidth, jboolean bRobust) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_seldeza_lmndk_LMNDK_fitBaseline(JNIEnv *env, jobject self, jobject xdata,
        jobject a, jobject b, jobject x, jint c, jint d) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_seldeza_lmndk_LMNDK_alignprofile(JNIEnv *env, jobject self, jobject xdata,
        jobject fprofile, jobject dxy, jint maxdx, jdouble threshold) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_seldeza_lmndk_LMNDK_MFAsetLinearModeFitData(JNIEnv *env, jobject self,
        jobject x, jobject y) {
}

JNIEXPORT void JNICALL Java_com_seldeza_lmndk_LMNDK_MFAsetValues(JNIEnv *env, jobject self, jobject v) {
}

JNIEXPORT void JNICALL Java_com_seldeza_lmndk_LMNDK_MFAsetVariances(JNIEnv *env, jobject self, jobject v) {
}

JNIEXPORT void JNICALL Java_com_seldeza_lmndk_LMNDK_MFAsetProfiles(JNIEnv *env, jobject self,
        jobject profileBuffer) {
}

JNIEXPORT void JNICALL Java_com_seldeza_lmndk_LMNDK_MFAinitiateLM(JNIEnv *env, jobject self, jint a, jint b,
        jobject c, jobject d, jint e, jint f, jint g) {
}

JNIEXPORT jboolean JNICALL Java_com_seldeza_lmndk_LMNDK_MFAiterateLM(JNIEnv *env, jobject self, jobject dx0,
        jobject dx1) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_seldeza_lmndk_LMNDK_MFAinterpolateProfile(JNIEnv *env, jobject self,
        jobject xdata, jobject v, jobject p) {
}
