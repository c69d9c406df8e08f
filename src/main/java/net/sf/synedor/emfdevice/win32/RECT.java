/*
 * Four int bounds for native metafile creation; sizeof covers four 4-byte ints.
 */
package net.sf.synedor.emfdevice.win32;

public class RECT {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public static final int sizeof = 16;
}
