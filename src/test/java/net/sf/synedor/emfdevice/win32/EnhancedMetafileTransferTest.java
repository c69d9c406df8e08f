/*
 * Tests EnhancedMetafileTransfer in both directions, using the bytes from EMFDeviceTest.drawing.
 * javaToNative reports its outcome in TransferData.result and, on success, puts a metafile handle
 * in the stgmedium. nativeToJava reads from the IDataObject pointer that the TransferData holds.
 */
package net.sf.synedor.emfdevice.win32;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.internal.ole.win32.COM;
import org.junit.Test;

public class EnhancedMetafileTransferTest {

    EnhancedMetafileTransfer transfer = EnhancedMetafileTransfer.getInstance();

    @Test
    public void offersBytesAsMetafile() {
        byte[] bytes = EMFDeviceTest.drawing();
        TransferData data = transfer.getSupportedTypes()[0];
        transfer.javaToNative(bytes, data);
        assertEquals(COM.S_OK, data.result);
        assertEquals(EnhancedMetafileTransfer.TYMED_ENHMF, data.stgmedium.tymed);
        int handle = data.stgmedium.unionField;
        // The first call, with size 0 and a null buffer, returns the length needed; the second
        // call fills the array.
        byte[] back = new byte[EMFNatives.win32GetEnhMetaFileBits(handle, 0, null)];
        EMFNatives.win32GetEnhMetaFileBits(handle, back.length, back);
        assertArrayEquals(bytes, back);
    }

    @Test
    public void refusesWhatIsNoMetafile() {
        TransferData data = transfer.getSupportedTypes()[0];
        transfer.javaToNative("text", data);
        assertEquals(COM.E_FAIL, data.result);
        TransferData text = TextTransfer.getInstance().getSupportedTypes()[0];
        // Bytes offered for a type that is not the metafile type are refused with DV_E_TYMED.
        // Bytes that are not a metafile get the same result.
        transfer.javaToNative(EMFDeviceTest.drawing(), text);
        assertEquals(COM.DV_E_TYMED, text.result);
        transfer.javaToNative(new byte[] {1, 2, 3}, data);
        assertEquals(COM.DV_E_TYMED, data.result);
    }

    @Test
    public void takesMetafileFromClipboard() throws Exception {
        byte[] bytes = EMFDeviceTest.drawing();
        Files.write(Paths.get("target/clipboard.emf"), bytes);
        int[] object = new int[1];
        // Expects the system clipboard's data object to yield exactly the bytes written above.
        assertEquals(COM.S_OK, COM.OleGetClipboard(object));
        TransferData data = transfer.getSupportedTypes()[0];
        data.pIDataObject = object[0];
        assertArrayEquals(bytes, (byte[]) transfer.nativeToJava(data));
        // With no data object, nativeToJava returns null.
        data.pIDataObject = 0;
        assertNull(transfer.nativeToJava(data));
    }
}
