/*
 * An SWT Device whose drawing surface is a Windows enhanced metafile created through EMFNatives.
 * SWT's Device constructor passes the EMFDeviceData to create, which stores it and opens a
 * metafile DC. internal_new_GC hands that DC to each GC. closeAndGetBytes ends the recording,
 * copies out the metafile bytes and frees the native metafile. After closing, the handle is 0, so
 * the next GC request opens a new metafile from the same stored data.
 */
package net.sf.synedor.emfdevice.win32;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.DeviceData;
import org.eclipse.swt.graphics.GCData;
import org.eclipse.swt.internal.win32.OS;

public class EMFDevice extends Device {

    /**
     * Holds the arguments for win32CreateEnhMetaFile and travels through Device's constructor into
     * create.
     */
    public static class EMFDeviceData extends DeviceData {
        private int referenceDC;
        private RECT rect;
        private char[] description;
        private char[] filename;

        public EMFDeviceData(int referenceDC, char[] filename, RECT rect,
                char[] description) {
            this.referenceDC = referenceDC;
            this.filename = filename;
            this.rect = rect;
            this.description = description;
        }
    }

    /**
     * Metafile DC from native creation; closeAndGetBytes sets it to 0 once the DC has been closed.
     */
    private int handle;
    private byte[] buffer;
    private EMFDeviceData deviceData;

    public EMFDevice(EMFDeviceData data) {
        super(data);
    }

    /**
     * Keeps the data as well as using it, so internal_new_GC can create a new metafile after a
     * close.
     */
    protected void create(DeviceData data) {
        deviceData = (EMFDeviceData) data;
        handle = EMFNatives.win32CreateEnhMetaFile(deviceData.referenceDC, deviceData.filename,
                deviceData.rect, deviceData.description);
    }

    /**
     * Does nothing, so the DC stays open after a GC is disposed until closeAndGetBytes closes it.
     */
    public void internal_dispose_GC(int hDC, GCData data) {
    }

    /**
     * Returns the metafile DC as the GC's handle; a 0 handle means the last recording was closed,
     * so a fresh metafile is created first.
     */
    public int internal_new_GC(GCData data) {
        if (data != null) {
            data.device = this;
        }
        if (handle == 0) {
            create(deviceData);
        }
        return handle;
    }

    public byte[] closeAndGetBytes() {
        // Closing ends recording and yields a metafile handle, and the old DC can no longer be
        // drawn to, hence the reset to 0 below.
        int hmetafile = EMFNatives.win32CloseEnhMetaFile(handle);
        if (hmetafile == 0)
            throw new SWTException(SWT.ERROR_IO,
                    "EMFNatives.win32CloseEnhMetaFile failed with error code "
                            + OS.GetLastError());
        handle = 0;
        // Two-step read: a 0 size and null buffer ask only for the byte count, then the second
        // call fills an array of that size.
        int bufferSize = EMFNatives.win32GetEnhMetaFileBits(hmetafile, 0, null);
        if (bufferSize == 0)
            throw new SWTException(SWT.ERROR_IO,
                    "EMFNatives.win32GetEnhMetaFileBits (1) failed with error code "
                            + OS.GetLastError());
        this.buffer = new byte[bufferSize];
        int actualBytes = EMFNatives.win32GetEnhMetaFileBits(hmetafile, bufferSize,
                this.buffer);
        if (actualBytes == 0)
            throw new SWTException(SWT.ERROR_IO,
                    "EMFNatives.win32GetEnhMetaFileBits (2) failed with error code: "
                            + OS.GetLastError());
        // The bytes are already copied, so the native metafile is freed and the returned array
        // does not depend on it.
        if (!EMFNatives.win32DeleteEnhMetaFile(hmetafile))
            throw new SWTException(SWT.ERROR_IO,
                    "EMFNatives.win32DeleteEnhMetaFile failed with error code "
                            + OS.GetLastError());
        return this.buffer;
    }
}
