/*
 * JNI bindings for Win32 enhanced metafile calls, loaded from the native library emfnatives when
 * the class initialises. Handles pass as ints, and callers treat a 0 result as failure.
 */
package net.sf.synedor.emfdevice.win32;

public class EMFNatives {
    static {
        System.loadLibrary("emfnatives");
    }

    public final static native int win32CreateEnhMetaFile(int referenceDC,
            char[] filename, RECT rect, char[] description);

    public static final native int win32SetEnhMetaFileBits(int size, byte[] buffer);

    public static final native int win32CloseEnhMetaFile(int handle);
    
    public static final native boolean win32DeleteEnhMetaFile(int handle);

    public static final native int win32GetEnhMetaFileBits(int handle, int bufferSize, byte[] buffer);

    
}
