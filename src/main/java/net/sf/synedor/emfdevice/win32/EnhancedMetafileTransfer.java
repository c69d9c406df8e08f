/*
 * An SWT clipboard and drag-and-drop transfer for enhanced metafile data carried as byte arrays,
 * used through a single shared instance. javaToNative builds a native metafile from the bytes and
 * places its handle in the STGMEDIUM. nativeToJava asks the IDataObject for the medium and copies
 * the metafile's bytes back out.
 */
package net.sf.synedor.emfdevice.win32;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IDataObject;
import org.eclipse.swt.internal.ole.win32.STGMEDIUM;

/**
 * Transfers enhanced metafiles (CF_ENHMETAFILE) as byte arrays.
 */
public class EnhancedMetafileTransfer extends ByteArrayTransfer {

	private static EnhancedMetafileTransfer _instance = new EnhancedMetafileTransfer();

	private static final String CF_ENHMETAFILE = "CF_ENHMETAFILE";
	/**
	 * 64 is the OLE medium type for a metafile handle.
	 */
	private static final int CF_ENHMETAFILEID = COM.CF_ENHMETAFILE;	
	public static final int TYMED_ENHMF = 64;

	public static EnhancedMetafileTransfer getInstance() {
		return _instance;
	}
	private EnhancedMetafileTransfer() {
	}

	protected int[] getTypeIds() {
		return new int[] {CF_ENHMETAFILEID};
	}

	protected String[] getTypeNames() {
		return new String[] {CF_ENHMETAFILE};
	}

	public void javaToNative(Object object, TransferData transferData) {
		// Preset to E_FAIL so the early return for null or non-byte[] input reports failure.
		transferData.result = COM.E_FAIL;
		if (object == null || !(object instanceof byte[]))
			return;

		if (!isSupportedType(transferData)) {
			transferData.stgmedium = new STGMEDIUM();
			transferData.result = COM.DV_E_TYMED;
			return;
		}

		byte[] buffer = (byte[])object;
		
		int hmetafile = EMFNatives.win32SetEnhMetaFileBits(buffer.length, buffer);
		if (hmetafile == 0) {
			transferData.stgmedium = new STGMEDIUM();
			transferData.result = COM.DV_E_TYMED;
			return;
		}

		// With pUnkForRelease set to 0, under OLE rules the receiver owns and frees the metafile
		// handle.
		transferData.stgmedium = new STGMEDIUM();
		transferData.stgmedium.tymed = TYMED_ENHMF;
		transferData.stgmedium.unionField = hmetafile;
		transferData.stgmedium.pUnkForRelease = 0;
		transferData.result = COM.S_OK;
	}

	public Object nativeToJava(TransferData transferData) {
		if (!isSupportedType(transferData) || transferData.pIDataObject == 0)
			return null;

		byte[] buffer = null;
		IDataObject objIDataObject = new IDataObject(transferData.pIDataObject);
		// The AddRef and Release around GetData keep the data object alive for the call.
		objIDataObject.AddRef();
		STGMEDIUM stgmedium = new STGMEDIUM();
		stgmedium.tymed = TYMED_ENHMF;
		transferData.result = objIDataObject.GetData(transferData.formatetc, stgmedium);
		objIDataObject.Release();
		if (transferData.result == COM.S_OK) {
			// copy data
			int hmetafile = stgmedium.unionField;
			// This uses the same size-then-fill read as closeAndGetBytes; afterwards the handle
			// from GetData is deleted because its bytes are now in the buffer.
			int buffersize = EMFNatives.win32GetEnhMetaFileBits(hmetafile, 0, null);
			buffer = new byte[buffersize];
			EMFNatives.win32GetEnhMetaFileBits(hmetafile, buffersize, buffer);
			EMFNatives.win32DeleteEnhMetaFile(hmetafile);
		}		

		// The result is null when the type is unsupported, there is no data object, or GetData
		// fails.
		return buffer;
	}

}
