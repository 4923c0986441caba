package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * A resource file of named tables, UTF-8 text: a line "[name]" starts a table, and each line
 * "key=value" below it is an entry. Empty lines and lines starting with '#' are skipped.
 */
public class ResourceFile {
    private Hashtable tables = new Hashtable();

    public static ResourceFile load(String path) throws IOException {
        InputStream in = ResourceFile.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("resource not found: " + path);
        }
        ResourceFile file = new ResourceFile();
        try {
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer text = new StringBuffer();
            char[] buffer = new char[512];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = reader.read(buffer, 0, buffer.length)) > 0) {
                text.append(buffer, 0, n);
            }
            file.parse(text.toString());
        } finally {
            // The stream is closed even when decoding or parsing throws. The reader is not closed
            // separately.
            in.close();
        }
        return file;
    }

    private void parse(String text) {
        Hashtable table = null;
        int start = 0;
        while (start < text.length()) {
            // A last line with no '\n' runs to the end of the text. trim also removes the '\r' of
            // a "\r\n" ending.
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            start = end + 1;
            if (line.length() == 0 || line.charAt(0) == '#') {
                continue;
            }
            if (line.charAt(0) == '[' && line.endsWith("]")) {
                table = new Hashtable();
                // A repeated table name replaces the earlier table.
                tables.put(line.substring(1, line.length() - 1), table);
            } else if (table != null && line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                table.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    /**
     * The table of the given name, or null.
     */
    public Object get(String name) {
        return tables.get(name);
    }

    /**
     * The strings of a bundle in a locale: the table "bundle_locale".
     */
    public Hashtable getTable(String bundle, String locale) {
        return (Hashtable) tables.get(bundle + "_" + locale);
    }
}
