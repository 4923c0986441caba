/*
 * Splits text at its first slash and returns either side as default-charset bytes; without a
 * slash, the after-slash form returns the whole text.
 */
package cn.jalvotia.robber;

public final class PathBytes {
    public static byte[] afterSlashBytes(String text) {
        return text.substring(text.indexOf("/") + 1, text.length()).getBytes();
    }

    public static byte[] beforeSlashBytes(String text) {
        return text.substring(0, text.indexOf("/")).getBytes();
    }
}
