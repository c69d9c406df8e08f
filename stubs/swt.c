/* Stand-in for SWT's native library swt-win32-4919 on Linux: only the natives that a run calls.
   JNI finds each by its short name, for all its overloads. Drawing goes to libEMF on the same
   handles; the rest answers 0. */
#include <stdlib.h>
#include <jni.h>
#include <windows.h>

#define H(h) ((HANDLE)(INT_PTR)(h))
#define OS(t, n) JNIEXPORT t JNICALL Java_org_eclipse_swt_internal_win32_OS_##n
#define GET(f) lb.f = (*env)->GetIntField(env, brush, (*env)->GetFieldID(env, c, #f, "I"))
#define SET(f, v) (*env)->SetIntField(env, medium, (*env)->GetFieldID(env, m, #f, "I"), v)
#define ZERO(n) JNIEXPORT jint JNICALL Java_org_eclipse_swt_internal_##n() { return 0; }

ZERO(C_PTR_1sizeof)
ZERO(win32_OS_GetVersion)
ZERO(win32_OS_ACTCTX_1sizeof)
ZERO(win32_OS_GetLibraryHandle)
ZERO(win32_OS_CreateActCtxW)
ZERO(win32_OS_ActivateActCtx)
ZERO(win32_OS_SetProcessDPIAware)
ZERO(win32_OS_GetSystemMetrics)
ZERO(win32_OS_NOTIFYICONDATAA_1V2_1SIZE)
ZERO(win32_OS_NOTIFYICONDATAW_1V2_1SIZE)
ZERO(win32_OS_GlobalAddAtomW)
ZERO(win32_OS_STARTUPINFO_1sizeof)
ZERO(win32_OS_GetStartupInfoW)
ZERO(win32_OS_ScriptGetProperties)
ZERO(win32_OS_MoveMemory)
ZERO(win32_OS_GetTextColor)
ZERO(win32_OS_GetBkColor)
ZERO(win32_OS_GetCurrentObject)
ZERO(win32_OS_LOGBRUSH_1sizeof)
ZERO(win32_OS_GetROP2)
ZERO(win32_OS_GetLastError)

OS(jint, GetStockObject)(JNIEnv *env, jclass that, jint object)
{
    return (jint)(INT_PTR)GetStockObject(object);
}

OS(jint, GetDeviceCaps)(JNIEnv *env, jclass that, jint dc, jint index)
{
    return GetDeviceCaps(H(dc), index);
}

OS(jint, SelectObject)(JNIEnv *env, jclass that, jint dc, jint object)
{
    return (jint)(INT_PTR)SelectObject(H(dc), H(object));
}

OS(jboolean, DeleteObject)(JNIEnv *env, jclass that, jint object)
{
    return DeleteObject(H(object));
}

OS(jint, SetBkMode)(JNIEnv *env, jclass that, jint dc, jint mode)
{
    return SetBkMode(H(dc), mode);
}

OS(jboolean, Rectangle)(JNIEnv *env, jclass that, jint dc, jint left, jint top, jint right,
        jint bottom)
{
    return Rectangle(H(dc), left, top, right, bottom);
}

OS(jint, ExtCreatePen)(JNIEnv *env, jclass that, jint style, jint width, jobject brush,
        jint count, jintArray styles)
{
    jclass c = (*env)->GetObjectClass(env, brush);
    LOGBRUSH lb;
    GET(lbStyle); GET(lbColor); GET(lbHatch);
    return (jint)(INT_PTR)ExtCreatePen(style, width, &lb, 0, NULL);
}

OS(jboolean, ExtTextOutW)(JNIEnv *env, jclass that, jint dc, jint x, jint y, jint options,
        jobject rect, jcharArray chars, jint count, jintArray dx)
{
    jchar *s = (*env)->GetCharArrayElements(env, chars, NULL);
    BOOL result = ExtTextOutW(H(dc), x, y, 0, NULL, (LPCWSTR)s, count, NULL);
    (*env)->ReleaseCharArrayElements(env, chars, s, JNI_ABORT);
    return result;
}

/* The clipboard's side of OLE: one data object, holding the metafile in the file named by
   EMF_CLIPBOARD, as if another program had copied it. */
ZERO(ole_win32_COM_GUID_1sizeof)
ZERO(ole_win32_COM_FORMATETC_1sizeof)
ZERO(ole_win32_COM_STGMEDIUM_1sizeof)
ZERO(ole_win32_COM_IIDFromString)
ZERO(win32_OS_VtblCall)

JNIEXPORT jint JNICALL Java_org_eclipse_swt_internal_ole_win32_COM_OleGetClipboard(JNIEnv *env,
        jclass that, jintArray ppDataObject)
{
    jint object = 1;
    (*env)->SetIntArrayRegion(env, ppDataObject, 0, 1, &object);
    return S_OK;
}

/* IDataObject::GetData */
JNIEXPORT jint JNICALL Java_org_eclipse_swt_internal_ole_win32_COM_VtblCall(JNIEnv *env,
        jclass that, jint index, jint object, jobject formatetc, jobject medium)
{
    char *name = getenv("EMF_CLIPBOARD");
    jclass f = (*env)->GetObjectClass(env, formatetc), m = (*env)->GetObjectClass(env, medium);
    HENHMETAFILE handle = 0;
    if ((*env)->GetIntField(env, formatetc, (*env)->GetFieldID(env, f, "cfFormat", "I"))
            == CF_ENHMETAFILE && name)
        handle = GetEnhMetaFileA(name);
    if (!handle) return DV_E_FORMATETC;
    SET(tymed, 64);
    SET(unionField, (jint)(INT_PTR)handle);
    SET(pUnkForRelease, 0);
    return S_OK;
}
