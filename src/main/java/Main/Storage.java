package Main;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one string value per key, in a record store of that name holding one record.
 */
public final class Storage {

	/** The stored value, or "" when the key has none. */
	public static String load(String key) {
		byte[] data = AboutScreen.readFirstRecord(key);
		// getBytes and new String both use the platform's default encoding, so save and load
		// agree.
		return data == null ? "" : new String(data);
	}

	/** Stores the value under the key; a failing record store leaves the old value. */
	public static void save(String key, String value) {
		byte[] data = value.getBytes();
		try {
			// true creates the store on the first save.
			RecordStore store = RecordStore.openRecordStore(key, true);
			try {
				if (store.getNumRecords() == 0) {
					store.addRecord(data, 0, data.length);
				} else {
					// the store's only record, and the first one RMS numbers: 1
					store.setRecord(1, data, 0, data.length);
				}
			} finally {
				// Closed even when writing fails, so each open is matched by a close.
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			System.out.println("Storage save error " + e);
		}
	}

	private Storage() {
	}
}
