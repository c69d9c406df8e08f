/* The natives of EMFNatives, over the gdi32 calls of the same names. Handles travel as jint. */
#include <jni.h>
#include <windows.h>

#define H(h) ((HANDLE)(INT_PTR)(h))
#define FIELD(f) r.f = (*env)->GetIntField(env, rect, (*env)->GetFieldID(env, c, #f, "I"))

JNIEXPORT jint JNICALL Java_net_sf_synedor_emfdevice_win32_EMFNatives_win32CreateEnhMetaFile
        (JNIEnv *env, jclass that, jint referenceDC, jcharArray filename, jobject rect,
        jcharArray description)
{
    RECT r, *pr = NULL;
    jchar *f = filename ? (*env)->GetCharArrayElements(env, filename, NULL) : NULL;
    jchar *d = description ? (*env)->GetCharArrayElements(env, description, NULL) : NULL;
    jint result;
    if (rect) {
        jclass c = (*env)->GetObjectClass(env, rect);
        FIELD(left); FIELD(top); FIELD(right); FIELD(bottom);
        pr = &r;
    }
    result = (jint)(INT_PTR)CreateEnhMetaFileW((HDC)H(referenceDC), (LPCWSTR)f, pr, (LPCWSTR)d);
    if (f) (*env)->ReleaseCharArrayElements(env, filename, f, JNI_ABORT);
    if (d) (*env)->ReleaseCharArrayElements(env, description, d, JNI_ABORT);
    return result;
}

JNIEXPORT jint JNICALL Java_net_sf_synedor_emfdevice_win32_EMFNatives_win32SetEnhMetaFileBits
        (JNIEnv *env, jclass that, jint size, jbyteArray buffer)
{
    jbyte *b = (*env)->GetByteArrayElements(env, buffer, NULL);
    jint result = (jint)(INT_PTR)SetEnhMetaFileBits(size, (BYTE *)b);
    (*env)->ReleaseByteArrayElements(env, buffer, b, JNI_ABORT);
    return result;
}

JNIEXPORT jint JNICALL Java_net_sf_synedor_emfdevice_win32_EMFNatives_win32CloseEnhMetaFile
        (JNIEnv *env, jclass that, jint handle)
{
    return (jint)(INT_PTR)CloseEnhMetaFile((HDC)H(handle));
}

JNIEXPORT jboolean JNICALL Java_net_sf_synedor_emfdevice_win32_EMFNatives_win32DeleteEnhMetaFile
        (JNIEnv *env, jclass that, jint handle)
{
    return DeleteEnhMetaFile((HENHMETAFILE)H(handle)) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_net_sf_synedor_emfdevice_win32_EMFNatives_win32GetEnhMetaFileBits
        (JNIEnv *env, jclass that, jint handle, jint bufferSize, jbyteArray buffer)
{
    jbyte *b = buffer ? (*env)->GetByteArrayElements(env, buffer, NULL) : NULL;
    jint result = GetEnhMetaFileBits((HENHMETAFILE)H(handle), bufferSize, (BYTE *)b);
    if (b) (*env)->ReleaseByteArrayElements(env, buffer, b, 0);
    return result;
}
