package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a Persistable after its class name, and reads it back by creating that class through its
 * public no-arg constructor.
 */
public class Serializer {

	public static void write(Object value, DataOutputStream output) throws IOException {
		// A value that is not Persistable throws ClassCastException after its name is already
		// written.
		output.writeUTF(value.getClass().getName());
		((Persistable) value).writeTo(output);
	}

	public static Object read(DataInputStream input) throws IOException {
		String name = input.readUTF();
		Persistable value;
		try {
			// Any failure here, a wrong type included, becomes an IOException that names the
			// class.
			value = (Persistable) Class.forName(name).newInstance();
		} catch (Exception e) {
			throw new IOException("cannot create " + name);
		}
		value.readFrom(input);
		return value;
	}
}
