/*
 * Tests EMFDevice by drawing a rectangle and a string through an SWT GC, then reading the
 * little-endian bytes that closeAndGetBytes returns or writes to a file. The tests check the
 * recorded content, the header's frame and description, and what happens when the device is closed
 * twice.
 */
package net.sf.synedor.emfdevice.win32;

import static java.nio.charset.StandardCharsets.UTF_16LE;
import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.internal.win32.OS;
import org.junit.Test;

public class EMFDeviceTest {

    static EMFDevice draw(char[] filename, RECT rect, char[] description) {
        EMFDevice emf = new EMFDevice(new EMFDevice.EMFDeviceData(0, filename, rect, description));
        GC gc = new GC(emf);
        gc.drawRectangle(10, 10, 110, 50);
        gc.drawString("Hello world", 20, 20);
        gc.dispose();
        return emf;
    }

    static byte[] drawing() {
        return draw(null, null, null).closeAndGetBytes();
    }

    @Test
    public void recordsRectangleAndText() {
        ByteBuffer b = ByteBuffer.wrap(drawing()).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, b.getInt(0));
        assertEquals(0x464D4520, b.getInt(40));
        int[] box = null;
        String text = null;
        // Steps from record to record by adding each record's size, read at offset i+4; if a type
        // occurs more than once, the last record of that type wins.
        for (int i = 0; i < b.limit(); i += b.getInt(i + 4)) {
            if (b.getInt(i) == 43)
                box = new int[] {b.getInt(i + 8), b.getInt(i + 12), b.getInt(i + 16), b.getInt(i + 20)};
            // The text holds 2 bytes per character; the record stores the character count at
            // offset 44 and the text's start offset at 48.
            if (b.getInt(i) == OS.EMR_EXTTEXTOUTW)
                text = new String(b.array(), i + b.getInt(i + 48), 2 * b.getInt(i + 44), UTF_16LE);
        }
        // The expected right and bottom edges are origin plus size plus one: 10+110+1=121 and
        // 10+50+1=61.
        assertArrayEquals(new int[] {10, 10, 121, 61}, box);
        assertEquals("Hello world", text);
    }

    @Test
    public void fileKeepsFrameAndDescription() throws Exception {
        RECT rect = new RECT();
        rect.right = 5000;
        rect.bottom = 3000;
        // Both arrays are NUL-terminated; the description holds two strings and ends with an extra
        // NUL.
        draw("target/named.emf\0".toCharArray(), rect, "App\0Pic\0\0".toCharArray()).closeAndGetBytes();
        byte[] file = Files.readAllBytes(Paths.get("target/named.emf"));
        ByteBuffer b = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(5000, b.getInt(32));
        assertEquals(3000, b.getInt(36));
        // The header stores the description length in characters at 60 and its offset at 64.
        assertEquals("App\0Pic\0\0", new String(file, b.getInt(64), 2 * b.getInt(60), UTF_16LE));
    }

    @Test
    public void secondCloseFails() {
        EMFDevice emf = draw(null, null, null);
        emf.closeAndGetBytes();
        try {
            emf.closeAndGetBytes();
            fail();
        } catch (SWTException e) {
            assertEquals(SWT.ERROR_IO, e.code);
        }
        // Drawing through a new GC on the closed device lets closeAndGetBytes succeed again.
        new GC(emf).dispose();
        assertEquals(1, emf.closeAndGetBytes()[0]);
    }
}
