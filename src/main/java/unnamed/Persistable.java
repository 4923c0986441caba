package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An object that RecordCache stores through Serializer: it writes its fields and reads them back
 * in the same order.
 */
public interface Persistable {
	/**
	 * Must read exactly what writeTo wrote, field by field, in the same order.
	 */
	void readFrom(DataInputStream input) throws IOException;

	void writeTo(DataOutputStream output) throws IOException;
}
