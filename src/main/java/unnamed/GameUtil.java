/*
 * Static helpers shared across the client: formatting of dates, durations and directions, string
 * splitting and escape handling, loading XOR-encoded resources from /data as images, drawing
 * 16-pixel icons from a sheet, and parsing the byte stream that arrives from the server.
 * parseMessageStream is the entry point for incoming data. It walks the buffer block by block and
 * hands binary blocks to private parsers, each of which returns the index to resume from. It
 * collects text lines into the ChatRouter, calling reset before the first line and processMessages
 * after the last. The icon caches and the timer are static and shared by all callers.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUtil {

    private static Command leftCommand = null;
    private static Command rightCommand = null;
    /**
     * Sheet for drawIconCanvas, loaded on first use and reused afterwards.
     */
    private static ImageBuffer iconSheet = null;
    private static Image iconImage = null;
    /**
     * One java.util.Timer serves every scheduleTask call, so scheduled actions run one after
     * another on its single background thread.
     */
    private static Timer timer = new Timer();

    /**
     * Gives month-day hour:minute:second with no zero padding; March 7 at 09:05:02 becomes "3-7
     * 9:5:2".
     */
    public static String formatDateTime(Calendar cal) {
        StringBuffer stringbuffer = new StringBuffer();
        // Calendar.MONTH counts from 0, hence the +1.
        stringbuffer.append(cal.get(Calendar.MONTH) + 1).append("-");
        stringbuffer.append(cal.get(Calendar.DATE)).append(" ");
        stringbuffer.append(cal.get(Calendar.HOUR_OF_DAY)).append(":");
        stringbuffer.append(cal.get(Calendar.MINUTE)).append(":");
        stringbuffer.append(cal.get(Calendar.SECOND));
        return stringbuffer.toString();
    }

    /**
     * Replaces every literal backslash followed by n with a real newline character; null gives
     * null, and text without the pair comes back unchanged.
     */
    public static String replaceEscapedNewlines(String text) {
        if (text == null) {
            return null;
        }

        String remaining = text;
        StringBuffer result = new StringBuffer();
        int index = -1;
        while ((index = remaining.indexOf("\\n")) != -1) {
            String segment = remaining.substring(0, index);
            result.append(segment).append("\n");
            // Skip both characters of the escape pair.
            remaining = remaining.substring(index + 2);
        }
        result.append(remaining);
        return result.toString();
    }

    /**
     * Builds a row with the name label on the west side, at least width pixels wide, and the given
     * component filling the centre.
     */
    public static Container createSidePanel(String name, Widget component, int width) {
        Container panel = new Container(new BorderLayout());
        Widget label = new Label(name);
        Dimension size = label.getSize();
        // This only widens: a label already wider than width keeps its own size.
        size.setWidth(Math.max(size.getWidth(), width));
        label.setSize(size);
        label.getSkin().setTransparency(100);
        panel.add("West", label);
        panel.add("Center", component);
        return panel;
    }

    /**
     * Draws icon number order from a sheet laid out nine 16x16 icons per row. The sheet is shifted
     * so the wanted cell falls inside a 16x16 clip at (x, y); order 10 is column 1, row 1, so the
     * sheet is drawn at (x-16, y-16).
     */
    public static final void drawIconCanvas(OffsetGraphics g, int x, int y, int order) {
        if (iconSheet == null) {
            iconSheet = loadSpriteSheet("ico");
        }

        // Save the caller's clip so it can be restored after drawing.
        int height = g.getClipHeight();
        int width = g.getClipWidth();
        int clipX = g.getClipX();
        int clipY = g.getClipY();

        g.setClip(x, y, 16, 16);
        g.drawImage(iconSheet, x - (order % 9) * 16, y - (order / 9) * 16);
        g.setClip(clipX, clipY, width, height);
    }

    /**
     * Reads /data/<name>.dat, decodes it with the low byte of its length as seed, and builds an
     * ImageBuffer from the result.
     */
    public static ImageBuffer loadSpriteSheet(final String name) {
        byte[] buffer = readResource("/data/" + name + ".dat");
        xorDecodeInPlace(buffer, (byte) (buffer.length & 0xff));
        return ImageBuffer.fromBytes(buffer, 0, buffer.length);
    }

    /**
     * Same as drawIconCanvas, but for a plain lcdui Graphics with the image anchored at its
     * top-left corner.
     */
    public static final void drawIconGraphics(Graphics g, int x, int y, int order) {
        if (iconImage == null) {
            iconImage = loadIconImage("ico");
        }

        int height = g.getClipHeight();
        int width = g.getClipWidth();
        int clipX = g.getClipX();
        int clipY = g.getClipY();

        g.setClip(x, y, 16, 16);
        g.drawImage(iconImage, x - (order % 9) * 16, y - (order / 9) * 16, Graphics.TOP | Graphics.LEFT);
        g.setClip(clipX, clipY, width, height);
    }

    /**
     * Image counterpart of loadSpriteSheet, using the same path and the same decoding.
     */
    public static Image loadIconImage(final String name) {
        byte[] buffer = readResource("/data/" + name + ".dat");
        xorDecodeInPlace(buffer, (byte) (buffer.length & 0xff));
        return Image.createImage(buffer, 0, buffer.length);
    }

    /**
     * Reads a classpath resource fully, 128 bytes at a time, into a byte array. Any exception,
     * including a missing resource, is printed and null is returned; the stream is closed either
     * way.
     */
    public static byte[] readResource(String name) {
        Object data = null;
        InputStream input = null;
        try {
            byte[] buffer = new byte[0x80];
            input = Robber.getInstance().getClass().getResourceAsStream(name);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int size;
            while ((size = input.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            data = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
            }
        }
        return (byte[])data;
    }

    /**
     * Splits on every occurrence of separator and keeps empty pieces: "a,,b" split on "," gives
     * {"a", "", "b"}, and a trailing separator gives a trailing empty string. Text without the
     * separator yields one element.
     */
    public static String[] splitString(String text, String separator) {
        Vector parts = new Vector();
        int index = text.indexOf(separator);
        int length = separator.length();
        while (index >= 0) {
            String segment = text.substring(0, index);
            parts.addElement(segment);
            text = text.substring(index + length);
            index = text.indexOf(separator);
        }
        parts.addElement(text);
        String[] result = new String[parts.size()];
        if (parts.size() > 0) {
            for (int i = 0; i < parts.size(); i++) {
                result[i] = (String) parts.elementAt(i);
            }
        }
        return result;
    }

    /**
     * Reads the first two bytes as a little-endian value XORed with 0xa5a5.
     */
    public static int readFrameLength(byte[] data) {
        return readKeyedShort(data, 0xa5a5);
    }

    /**
     * Addition binds tighter than XOR, so the two bytes are combined first: bytes 0x01, 0x02 give
     * 0x0201, and with seed 0xa5a5 the result is 0xa7a4.
     */
    public static int readKeyedShort(byte[] data, int seed) {
        return (data[0] & 0xff) + ((data[1] & 0xff) << 8) ^ seed;
    }

    /**
     * Undoes a chain in which each byte was XORed with the encoded byte before it and the first
     * byte with seed. Walking from the end means data[i-1] is still encoded when it is used:
     * {0x10, 0x30} with seed 0x02 becomes {0x12, 0x20}. An empty array is left alone.
     */
    public static void xorDecodeInPlace(byte[] data, byte seed) {
        for (int i = data.length - 1; i > 0; i--) {
            data[i] ^= data[i - 1];
        }
        if (data.length > 0) {
            data[0] ^= seed;
        }
    }

    /**
     * Falls back to the platform default encoding if UTF-8 is unavailable.
     */
    public static String decodeUtf8(byte[] data) {
        try {
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return new String(data);
        }
    }

    /**
     * Unlike xorDecodeInPlace, each byte is XORed with the already decoded byte before it,
     * starting from the low byte of the length; {0x10, 0x30} (seed 0x02) becomes {0x12, 0x22}. The
     * same array is changed and returned.
     */
    public static byte[] decodeChainedXor(byte[] data) {
        byte seed = (byte)(data.length & 0xff);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= seed;
            seed = data[i];
        }
        return data;
    }

    @SuppressWarnings("unused")
    public static void parseMessageStream(byte[] data, ChatRouter parser) {
        boolean notified = false;
        int index = 0;
        // At least three bytes are needed to read the block tag at index+2.
        while (index < data.length - 2) {
            if (data[index] >= 0 && data[index] <= 0x08) {
                if (data[index + 2] == 0x7f) {
                    index = parseDoorBlock(data, index + 3, parser);
                } else if (data[index + 2] == 0x7e) {
                    index = skipNamedString(data, index + 3);
                } else if (data[index + 2] == 0x7d) {
                    index = skipTableBlock(data, index + 3);
                } else if (data[index + 2] == 0x7c) {
                    index = parsePagedMenuBlock(data, index + 3, parser);
                } else {
                    // Untagged blocks carry a big-endian length that excludes the two length
                    // bytes, so 0x00, 0x05 spans 7 bytes. Such a block is copied and skipped
                    // without being passed on.
                    int length = data[index] * 256 + (data[index + 1] & 0xff) + 2;
                    if (index + length > data.length) {
                        break;
                    }
                    byte[] block = new byte[length];
                    System.arraycopy(data, index, block, 0, block.length);
                    index += length;
                }
            } else {
                int lineEnd = index;
                boolean found = false;
                while (lineEnd < data.length) {
                    if (data[lineEnd] == 0x0a) {
                        found = true;
                        break;
                    }
                    lineEnd++;
                }
                // A line that is still missing its newline ends parsing, and the remaining bytes
                // are discarded.
                if (!found) {
                    break;
                }
                // text lines start with a UTF-8 lead byte (0xc0..0xef) or a byte above 0x08
                if ((data[index] <= -17 && data[index] >= -64) || data[index] > 0x08) {
                    // The router is reset once per call, and only if at least one text line
                    // arrives.
                    if (!notified) {
                        parser.reset();
                        notified = true;
                    }
                    byte[] lineBytes = new byte[lineEnd - index];
                    System.arraycopy(data, index, lineBytes, 0, lineBytes.length);
                    String text = decodeUtf8(lineBytes);
                    // Lines containing either task phrase get a <pmg> prefix unless they already
                    // start with a tag.
                    if (text != null && (text.indexOf("任务条件已满足") != -1 || text.indexOf("跑环任务") != -1) && text.charAt(0) != '<') {
                        text = "<pmg>" + text;
                    }
                    parser.addMessage(text);
                }
                // Lines starting with other negative bytes are not added but are still consumed.
                index = lineEnd + 1;
            }
        }
        // All lines of one buffer are processed together after the whole buffer has been read.
        if (notified) {
            parser.processMessages();
        }
    }

    /**
     * Skips a NUL-terminated name followed by a little-endian 2-byte length and that many payload
     * bytes. The returned index may lie past the end, which simply ends the caller's loop.
     */
    private static int skipNamedString(byte[] data, int start) {
        int index = start;
        while (index < data.length && data[index] != 0) {
            ++index;
        }
        // A one-byte name returns the position of its terminator without reading a length.
        if (index == start + 1) {
            return index;
        }
        byte[] nameBytes = new byte[index - start];
        System.arraycopy(data, start, nameBytes, 0, nameBytes.length);
        String name = decodeUtf8(nameBytes);
        int cursor = index + 1;
        if (cursor + 2 > data.length) {
            return data.length;
        }
        int length = (data[cursor] & 0xff) + ((data[cursor + 1] & 0xff) << 8);
        cursor += 2;
        return cursor + length;
    }

    /**
     * Reads a NUL-terminated name, a little-endian 2-byte length and a payload of that length,
     * which goes to parseDoorTable. Returns the index after the payload, or data.length when the
     * block is truncated.
     */
    private static int parseDoorBlock(byte[] data, int start, ChatRouter parser) {
        int index = start;
        while (index < data.length && data[index] != 0) {
            ++index;
        }
        byte[] nameBytes = new byte[index - start];
        System.arraycopy(data, start, nameBytes, 0, nameBytes.length);
        int cursor = index + 1;
        if (cursor + 2 > data.length) {
            return data.length;
        }
        int length = (data[cursor] & 0xff) + ((data[cursor + 1] & 0xff) << 8);
        cursor += 2;
        if (length > data.length - cursor) {
            return data.length;
        }
        byte[] payload = new byte[length];
        System.arraycopy(data, cursor, payload, 0, payload.length);
        parseDoorTable(payload, parser);
        return cursor + length;
    }

    /**
     * Expects an 18-byte header, with the entry count at byte 14 and a little-endian table offset
     * at bytes 16-17. Each entry is 4 bytes with the door code in its last two, little-endian;
     * count 2 at offset 18 reads codes from bytes 20-21 and 24-25. Codes of 0x8000 and above turn
     * negative in the short cast.
     */
    private static void parseDoorTable(byte[] data, ChatRouter parser) {
        if (data.length < 18) {
            return;
        }
        int tick = (data[8] & 0xff) + ((data[9] & 0xff) << 8);
        int count = data[14] & 0xff;
        int offset = (data[16] & 0xff) + ((data[17] & 0xff) << 8);
        // A table that would run past the end is ignored and the router is not notified.
        if (offset + count * 4 > data.length) {
            return;
        }
        byte[] payload = new byte[count * 4];
        System.arraycopy(data, offset, payload, 0, payload.length);
        short[] doorCodes = new short[count];
        int index = 0;
        while (index < count) {
            doorCodes[index] = (short)((payload[index * 4 + 2] & 0xff) + ((payload[index * 4 + 3] & 0xff) << 8));
            ++index;
        }
        parser.notifyDoorCodes(doorCodes);
    }

    /**
     * Skips a count byte and that many entries, each made of a little-endian 2-byte length, two
     * more header bytes and the payload, so length 3 takes 7 bytes. The count is a signed byte, so
     * values above 127 skip no entries.
     */
    private static int skipTableBlock(byte[] data, int start) {
        int cursor = start;
        if (cursor >= data.length) {
            return data.length;
        }
        byte entries = data[cursor++];
        int index = 0;
        while (index < entries) {
            if (cursor + 4 > data.length) {
                return data.length;
            }
            int length = (data[cursor] & 0xff) + ((data[cursor + 1] & 0xff) << 8);
            if (length > data.length - cursor - 4) {
                return data.length;
            }
            byte[] payload = new byte[length];
            System.arraycopy(data, cursor + 4, payload, 0, payload.length);
            cursor += length + 4;
            ++index;
        }
        return cursor;
    }

    /**
     * Reads a NUL-terminated name, skips the terminator and six more bytes, then reads a 2-byte
     * length and a 2-byte row count, both little-endian. The payload is copied from just after the
     * length field, so its first two bytes are the ones read as the row count.
     */
    private static int parsePagedMenuBlock(byte[] data, int start, ChatRouter parser) {
        int index = start;
        while (index < data.length && data[index] != 0) {
            ++index;
        }
        byte[] nameBytes = new byte[index - start];
        System.arraycopy(data, start, nameBytes, 0, nameBytes.length);
        String name = decodeUtf8(nameBytes);
        int cursor = index + 1 + 6;
        if (cursor + 4 > data.length) {
            return data.length;
        }
        int length = (data[cursor] & 0xff) + ((data[cursor + 1] & 0xff) << 8);
        int rowCount = (data[cursor + 2] & 0xff) + ((data[cursor + 3] & 0xff) << 8);
        cursor += 2;
        if (length > data.length - cursor) {
            return data.length;
        }
        byte[] payload = new byte[length];
        System.arraycopy(data, cursor, payload, 0, payload.length);
        parsePagedMenu(payload, length, rowCount, name, parser);
        return cursor + length;
    }

    /**
     * In the payload, byte 2 is the entry count, byte 3 a second count, and a NUL-terminated title
     * starts at byte 4. Each entry is 4 bytes, split into four nibbles and two raw bytes in cells,
     * followed by a NUL-terminated label. The second count gives 2-byte records, each split into
     * four nibbles.
     */
    private static void parsePagedMenu(byte[] data, int length, int rowCount, String name, ChatRouter parser) {
        if (data.length < 4) {
            return;
        }
        int columnCount = data[2] & 0xff;
        int rowCountRaw = data[3] & 0xff;
        String title = null;
        byte[] cells = new byte[columnCount * 6];
        String[] labels = new String[columnCount];
        byte[] columns = new byte[rowCountRaw * 4];
        try {
            int cursor = 4;
            int index = 4;
            while (index < data.length) {
                if (data[index] != 0) {
                    ++index;
                    continue;
                }
                // If no NUL is found, the title stays null and reading continues at byte 4.
                byte[] titleBytes = new byte[index - 4];
                System.arraycopy(data, 4, titleBytes, 0, titleBytes.length);
                title = new String(titleBytes, "UTF-8");
                cursor = index + 1;
                break;
            }
            for (int row = 0; row < columnCount; row++) {
                cells[row * 6] = (byte)(data[cursor] & 0xf);
                cells[row * 6 + 1] = (byte)((data[cursor] >> 4) & 0xf);
                // Byte 1 is stored high nibble first, the opposite order to byte 0.
                cells[row * 6 + 2] = (byte)((data[cursor + 1] >> 4) & 0xf);
                cells[row * 6 + 3] = (byte)(data[cursor + 1] & 0xf);
                cells[row * 6 + 4] = data[cursor + 2];
                cells[row * 6 + 5] = data[cursor + 3];
                cursor += 4;
                index = cursor;
                while (index < data.length) {
                    if (data[index] != 0) {
                        ++index;
                        continue;
                    }
                    // A label without a NUL stays null and the cursor does not move.
                    byte[] labelBytes = new byte[index - cursor];
                    System.arraycopy(data, cursor, labelBytes, 0, labelBytes.length);
                    labels[row] = new String(labelBytes, "UTF-8");
                    cursor = index + 1;
                    break;
                }
            }
            for (int row = 0; row < rowCountRaw; row++) {
                columns[row * 4] = (byte)(data[cursor + row * 2] & 0xf);
                columns[row * 4 + 1] = (byte)((data[cursor + row * 2] >> 4) & 0xf);
                columns[row * 4 + 2] = (byte)(data[cursor + row * 2 + 1] & 0xf);
                columns[row * 4 + 3] = (byte)((data[cursor + row * 2 + 1] >> 4) & 0xf);
            }
        } catch (Exception e) {
            // a short block is dropped rather than passed on half filled
            e.printStackTrace();
            return;
        }
        int[] ids = new int[labels.length];
        for (int i = 0; i < labels.length; i++) {
            // Entry ids come from the two raw bytes, read little-endian and unsigned: 0x34 then
            // 0x12 gives 0x1234.
            ids[i] = (cells[(i + 1) * 6 - 2] & 0xff) + ((cells[(i + 1) * 6 - 1] << 8) & 0xff00);
        }
        parser.notifyPagedMenu(name, ids, labels, cells);
    }

    /**
     * Splits minutes into days of 1440, hours and minutes. Days and hours appear only when
     * positive, minutes always: 1505 gives "1天1小时5分钟" and 0 gives "0分钟".
     */
    public static String formatMinutes(int minutes) {
        int days = minutes / 1440;
        int remains = minutes - days * 1440;
        int hours = remains / 60;
        remains = remains - hours * 60;
        StringBuffer buffer = new StringBuffer();
        if (days > 0) {
            buffer.append(days).append("天");
        }
        if (hours > 0) {
            buffer.append(hours).append("小时");
        }
        buffer.append(remains).append("分钟");
        return buffer.toString();
    }

    /**
     * Runs action once after delay milliseconds, wrapped in a ScheduledActionTask.
     */
    public static void scheduleTask(Action action, long delay) {
        timer.schedule(new ScheduledActionTask(action), delay);
    }

    /**
     * Picks a direction word by range and appends part of the code: the last digit below 5000,
     * otherwise the last two digits. 6012 falls in 6000-7999 and gives "向下12"; codes of 12000 and
     * above give "向右".
     */
    public static String directionName(short direction) {
        if (direction < 5000) {
            return "其它" + (direction % 10);
        }
        if (direction < 6000) {
            return "向上" + (direction % 100);
        }
        if (direction < 8000) {
            return "向下" + (direction % 100);
        }
        if (direction < 12000) {
            return "向左" + (direction % 100);
        }
        return "向右" + (direction % 100);
    }
}
