package cn.jalvotia.robber;

public final class PathBytes {
    /**
     * With no '/', the whole string is returned.
     */
    public static byte[] afterSlashBytes(String _string) {
        return _string.substring(_string.indexOf("/") + 1, _string.length()).getBytes();
    }

    /**
     * Requires a '/'.
     */
    public static byte[] beforeSlashBytes(String _string) {
        return _string.substring(0, _string.indexOf("/")).getBytes();
    }
}
