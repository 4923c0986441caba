/*
 * Pairs an image code from the constructor with a flag that starts false; toString prints both as
 * image[code][flag].
 */
package unnamed;

class IconToken {
    int code;
    boolean flag;

    public IconToken(int index) {
        code = -1;
        flag = false;
        code = index;
    }

    public String toString() {
        return "image[" + code + "][" + flag + "]";
    }
}
