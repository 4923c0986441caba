/*
 * Loads a list of strings from a bundled resource and looks entries up by index or by value. The
 * bytes are XOR-decoded in place, then cut at newline bytes into UTF-8 strings. load() must run
 * first: until then the list is empty and get throws.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class DataList {
   private static Vector entries = new Vector();

   public static String get(int index) {
      return entries.elementAt(index).toString();
   }

   public static void load() {
      byte[] data = GameUtil.readResource("/data/list.dat");
      // The key is the low byte of the length. For example, a 300-byte file gives 300 & 255 = 44.
      GameUtil.xorDecodeInPlace(data, (byte)(data.length & 255));
      int pos = 0;
      Vector lines = new Vector();
      int section = 0;

      // If no empty line is found, or decoding fails, the loop ends without assigning entries, and
      // the earlier list stays.
      while(pos < data.length) {
         int end;
         // Scans to the next newline (byte 10) or to the end of the data; end == pos means an
         // empty line.
         for(end = pos; end < data.length && data[end] != 10; ++end) {
         }

         if (end == pos) {
            ++pos;
            if (section != 0) {
               lines.removeAllElements();
               ++section;
            } else {
               // the first empty line ends the list
               entries = lines;
               break;
            }
         } else {
            byte[] lineBytes = new byte[end - pos];
            System.arraycopy(data, pos, lineBytes, 0, lineBytes.length);

            try {
               String line = new String(lineBytes, "UTF-8");
               lines.addElement(line);
               pos = end + 1;
            } catch (UnsupportedEncodingException e) {
               break;
            }
         }
      }

   }

   public static int indexOf(String entry) {
      return entries.indexOf(entry);
   }
}
