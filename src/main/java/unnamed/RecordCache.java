/*
 * Stores serialized objects under string keys in MIDP record stores, with Serializer turning
 * objects into bytes and back. The shared instance opens the store "robber". Its lowest record ID
 * holds an index of key and record-ID pairs, mirrored in two in-memory maps, and adding, renaming
 * or deleting a key rewrites that record. When no store is open, from the no-argument constructor
 * or a null name, each key gets a record store of its own that holds one record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * RMS缓存
 */

public class RecordCache {

	/**
	 * Stays null if opening "robber" fails, because the static block only prints the IOException.
	 */
	private static RecordCache instance = null;
	static {
		try {
			instance = new RecordCache("robber");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Null means per-key mode, where every key lives in a record store of its own name.
	 */
	private final RecordStore store;
	/**
	 * Maps each key to its record ID; idIndex holds the reverse, and both are refilled from the
	 * index record on open.
	 */
	private final SimpleHashMap keyIndex;
	private final SimpleHashMap idIndex;
	private final int recordId;

	public RecordCache() {
		this.store = null;
		this.keyIndex = null;
		this.idIndex = null;
		this.recordId = -1;
	}

	public static RecordCache getInstance() {
		return instance;
	}

	public RecordCache(String name) throws IOException {

		if (name == null) {
			store = null;
			keyIndex = null;
			idIndex = null;
			recordId = -1;
			return;
		}

		try {
			store = RecordStore.openRecordStore(name, true);
			keyIndex = new SimpleHashMap();
			idIndex = new SimpleHashMap();
			// Scans every record ID for the smallest; if MAX_VALUE is left after the scan, the
			// store is empty.
			int index = Integer.MAX_VALUE;
			RecordEnumeration e = store.enumerateRecords(null, null, false);
			while (e.hasNextElement()) {
				int currentId = e.nextRecordId();
				if (currentId < index)
					index = currentId;
			}
			e.destroy();

			// 最小的记录保存索引
			if (index == Integer.MAX_VALUE) {
				// An empty store gets a new index record holding a count of zero, so the next open
				// reads it back.
				ByteArrayOutputStream bas = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bas);
				out.writeInt(0);
				byte[] data = bas.toByteArray();
				recordId = store.addRecord(data, 0, data.length);

				out.close();
				bas.close();

			} else {
				recordId = index;

				DataInputStream in = new DataInputStream(
						new ByteArrayInputStream(store.getRecord(index)));
				// Index layout is an int count, then for each key a UTF string and an int record
				// ID.
				int keyCount = in.readInt();
				for (int i = 0; i < keyCount; i++) {

					String key = in.readUTF();
					int id = in.readInt();
					Integer oid = new Integer(id);
					keyIndex.put(key, oid);
					idIndex.put(oid, key);
				}

				in.close();
			}
		} catch (RecordStoreException e) {
			throw new IOException(e.toString());
		}
	}

	/**
	 * Returns the record ID stored for key, or -1 when the key is not indexed.
	 */
	public int findId(String key) {

		Integer id = (Integer) keyIndex.get(key);
		if (id != null)
			return id.intValue();
		else
			return -1;
	}

	// 将命名建立到RMS的索引
	private void putKey(int id, String key) throws IOException, RecordStoreException {

		Integer iid = new Integer(id);
		keyIndex.put(key, iid);
		idIndex.put(iid, key);

		// The whole index is rewritten each time, with the count taken from keyIndex.size() to
		// match the pairs written.
		Object[] keys = this.keyIndex.keys();

		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bas);
		out.writeInt(keyIndex.size());
		for (int i = 0; i < keys.length; i++) {

			String k = (String) keys[i];
			Integer v = (Integer) this.keyIndex.get(k);

			out.writeUTF(k);
			out.writeInt(v.intValue());
		}

		byte[] data = bas.toByteArray();
		store.setRecord(recordId, data, 0, data.length);

		out.close();
		bas.close();
	}

	/**
	 * Stores under a new key; in shared mode a key already indexed raises IOException.
	 */
	public void save(Object draw, String key) throws IOException {

		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bas);
		Serializer.write(draw, out);

		byte[] data = bas.toByteArray();

		out.close();
		bas.close();

		writeNamed(key, data);

	}

	/**
	 * Overwrites the record of oldKey and renames it to key while keeping its record ID; saving
	 * "b" over "a" at ID 5 writes the data to record 5 and indexes it as "b".
	 */
	public void save(Object data, String key, String oldKey) throws IOException {

		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bas);
		Serializer.write(data, out);

		byte[] bytes = bas.toByteArray();

		out.close();
		bas.close();

		writeKeyed(key, oldKey, bytes);
	}

	private void writeNamed(String key, byte[] data) throws IOException {
		writeKeyed(key, null, data);
	}

	private void writeKeyed(String key, String oldKey, byte[] data) throws IOException {
		try {
			if (this.store == null) {
				// 没有共用的存储时每个键使用单独的RecordStore
				RecordStore store = RecordStore.openRecordStore(key, true);
				try {
					// The first record found is reused, so the per-key store keeps a single
					// record.
					int recordId = -1;

					RecordEnumeration e = store.enumerateRecords(null, null, false);
					if (e.hasNextElement()) {
						recordId = e.nextRecordId();
					}
					e.destroy();

					if (recordId == -1)
						store.addRecord(data, 0, data.length);
					else
						store.setRecord(recordId, data, 0, data.length);
				} finally {
					store.closeRecordStore();
				}
				return;
			}

			if (oldKey != null) {
				int oldId = findId(oldKey);
				Integer oid = new Integer(oldId);

				// An unknown oldKey writes nothing and raises no error.
				if (oldId != -1) {
					// Rejects key when another record already uses it; keeping the same key is
					// allowed.
					if (findId(key) != -1) {
						if (!key.equals(oldKey))
							throw new IOException("key already used");
					}

					// The old entries go before putKey adds the new name, so each record ID keeps
					// one name.
					this.keyIndex.remove(oldKey);
					this.idIndex.remove(oid);

					store.setRecord(oldId, data, 0, data.length);

					putKey(oldId, key);

				}
			} else {

				if (findId(key) != -1) {
					throw new IOException("key already used");
				}

				putKey(store.addRecord(data, 0, data.length), key);
			}

		} catch (RecordStoreException e) {
			throw new IOException(e.toString());
		}
	}

	/**
	 * Per-key mode reads the first record of the store named k, and shared mode looks k up and
	 * throws IOException when it is unknown. Any exception escapes unchecked through rethrow.
	 */
	public Object load(String k) {
		try {
			try {
				byte[] data;
				if (store == null) {
					RecordStore store = RecordStore.openRecordStore(k, false);
					try {
						RecordEnumeration e = store.enumerateRecords(null, null, false);
						data = e.nextRecord();
						e.destroy();
					} finally {
						store.closeRecordStore();
					}
				} else {
					int id = findId(k);

					if (id == -1) {
						throw new IOException(k + " is unknown");
					}
					data = store.getRecord(id);
				}

				Object draw = Serializer.read(new DataInputStream(
						new ByteArrayInputStream(data)));
				return draw;
			} catch (RecordStoreException e) {
				throw new IOException(e.toString());
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Per-key mode deletes the whole store named k. Shared mode returns early on an empty index,
	 * otherwise drops k from both maps and deletes its record before rewriting the index.
	 */
	public void delete(String k) throws IOException {
		try {
			try {
				if (this.store == null) {
					RecordStore.deleteRecordStore(k);
				} else {
					if (this.keyIndex == null || this.keyIndex.isEmpty()) {
						return;
					}

					Integer id = (Integer) this.keyIndex.remove(k);
					this.idIndex.remove(id);
					if (id != null)
						store.deleteRecord(id.intValue());
					writeIndex();
				}
			} catch (RecordStoreException e) {
				throw new IOException(e.toString());
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// 写索引
	private void writeIndex() throws IOException, RecordStoreException {

		Object[] keys = this.keyIndex.keys();

		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bas);
		out.writeInt(keyIndex.size());
		for (int i = 0; i < keys.length; i++) {

			String k = (String) keys[i];
			Integer v = (Integer) this.keyIndex.get(k);

			out.writeUTF(k);
			out.writeInt(v.intValue());
		}

		byte[] data = bas.toByteArray();
		store.setRecord(recordId, data, 0, data.length);

		out.close();
		bas.close();
	}

	// 不声明受检异常而将其抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception pass undeclared, and the return type lets
		// callers write throw rethrow(e).
		throw (T) thrown;
	}

}
