/*
 * Draws a rectangle and text onto an EMFDevice through an SWT GC, then closes the metafile and
 * writes its bytes to a file.
 */
package net.sf.synedor.emfdevice.win32;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

public class Test {
    public static void main(String[] args) throws IOException {
        // Reference DC 0 and null filename, bounds and description go straight to native creation.
        EMFDevice emf = new EMFDevice(new EMFDevice.EMFDeviceData(0, null, null, null));
        Color black = new Color(emf, 0, 0, 0);
        GC gc = new GC(emf);
        gc.setForeground(black);
        gc.setLineWidth(1);
        gc.drawRectangle(10, 10, 110, 50);

        gc.drawString("Hello world", 20, 20);

        // The GC is disposed first so that drawing is finished before closeAndGetBytes closes the
        // DC.
        gc.dispose();

        byte[] result = emf.closeAndGetBytes();

        FileOutputStream fos = new FileOutputStream(new File("c:/helloworld.emf"));
        fos.write(result);
        fos.close();
    }
}
