package unnamed;

class ImageSlot {
    int value;
    boolean flag;

    public ImageSlot(int i) {
        value = -1;
        flag = false;
        // flag starts false. toString gives e.g. "image[3][false]".
        value = i;
    }

    public String toString() {
        return "image[" + value + "][" + flag + "]";
    }
}
