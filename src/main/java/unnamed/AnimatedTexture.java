/*
 * Loads and plays a paletted animation whose frames after the first are stored either as full
 * pixel arrays or as row replacements layered over the last full frame. read parses the stream
 * into the base image plus a frames array stamped with cumulative times; animate advances
 * frameIndex one step per call against the wall clock; drawFrame paints either the base image or
 * the current frame row by row, limited to the clip. scaled and setSize rebuild every frame for a
 * new size while keeping the playback state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class AnimatedTexture extends PalettedImage implements Animation {
    /**
     * Frames that follow the base pixels: frameIndex k shows frames[k - 1], and frameIndex 0 shows
     * the base image.
     */
    private AnimationFrame[] frames;
    private int frameIndex;
    /**
     * Zero means playback has not started; the first animate call sets it, and it is never reset,
     * so elapsed time is always measured from that first call.
     */
    private long lastTime;
    private int duration;
    private boolean looping;

    AnimatedTexture(int width, int height, int[] paletteData, byte[] pixels) {
        super(width, height, paletteData, pixels);
    }

    public static AnimatedTexture read(DataInputStream dataInputStream) throws IOException {
        // The count is an unsigned byte, so the palette holds at most 255 entries, each indexed by
        // one pixel byte.
        int[] paletteData = new int[dataInputStream.readByte() & 0xFF];
        for (int i = 0; i < paletteData.length; i++) {
            paletteData[i] = dataInputStream.readInt();
        }

        short width = dataInputStream.readShort();
        short height = dataInputStream.readShort();
        // The count includes the base image, so only count - 1 frames follow in the stream.
        int totalFrameCount = dataInputStream.readByte() & 0xFF;
        // Kept at least 1 so the modulo in animate never divides by zero.
        int totalDuration = Math.max(1, dataInputStream.readInt());
        boolean looping = dataInputStream.readBoolean();

        byte[] pixels = new byte[width * height];
        dataInputStream.readFully(pixels);

        AnimatedTexture animatedTexture = new AnimatedTexture(width, height, paletteData, pixels);
        animatedTexture.frames = new AnimationFrame[totalFrameCount - 1];
        animatedTexture.duration = totalDuration;
        animatedTexture.looping = looping;

        int totalTime = 0;
        byte[] lastFrame = pixels;
        byte[] currentFrame;
        Vector offsets = new Vector();
        Vector chunks = new Vector();
        for (int i = 1; i < totalFrameCount; i++) {
            int delta = dataInputStream.readInt();
            // Frame times are cumulative: deltas of 100 and 50 stamp the frames 100 and 150.
            totalTime += delta;

            boolean fullFrame = dataInputStream.readBoolean();
            if (fullFrame) {
                currentFrame = new byte[width * height];
                dataInputStream.readFully(currentFrame);
                animatedTexture.frames[i - 1] = new AnimationFrame(totalTime, currentFrame);
                lastFrame = currentFrame;
                // A full frame becomes the new base, so row replacements from earlier frames no
                // longer apply.
                offsets.removeAllElements();
                chunks.removeAllElements();
            } else {
                boolean collapsed = dataInputStream.readBoolean();
                short off = dataInputStream.readShort();
                // Rows are read as an offset followed by width bytes, until an offset of -1 ends
                // the list.
                while (off != -1) {
                    byte[] data = new byte[width];
                    dataInputStream.readFully(data);

                    Integer offset = new Integer(off);
                    int index = offsets.indexOf(offset);
                    // A repeated offset replaces the earlier row for that offset and moves it to
                    // the end.
                    if (index > -1) {
                        offsets.removeElementAt(index);
                        chunks.removeElementAt(index);
                    }

                    offsets.addElement(offset);
                    chunks.addElement(data);
                    off = dataInputStream.readShort();
                }

                // The same two Vector instances are passed to every delta frame, and they
                // accumulate rows until the next full frame.
                animatedTexture.frames[i - 1] = new AnimationFrame(totalTime, lastFrame, offsets, chunks, collapsed);
            }
        }

        return animatedTexture;
    }

    public boolean animate() {
        // The first call only records the start time and reports no change.
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
            return false;
        } else {
            int delta = (int) (System.currentTimeMillis() - lastTime);
            if (looping) {
                // Looping folds elapsed time into one cycle, for example 350 ms with a duration of
                // 300 becomes 50.
                delta = delta % duration;
            } else if (delta > duration) {
                return false;
            }

            if (frameIndex == frames.length) {
                // On the last frame, playback wraps to the base image when time has passed the
                // duration, or when it has folded below the last timestamp, for example 50 < 150.
                if (frames.length > 0 && (delta >= duration || delta < frames[frames.length - 1].getIndex())) {
                    frameIndex = 0;
                    return true;
                } else {
                    return false;
                }
            } else if (delta >= frames[frameIndex].getIndex()) {
                frameIndex++;
                if (frameIndex > frames.length + 1) {
                    frameIndex = 0;
                }
                return true;
            }
        }
        return false;
    }

    public void paintContent(OffsetGraphics graphics) {
        drawFrame(graphics, 0, 0);
    }

    void drawFrame(OffsetGraphics graphics, int i, int j) {
        if (frameIndex == 0) {
            super.drawFrame(graphics, i, j);
            return;
        }

        final int width = getWidth();
        // This row buffer is static and shared by all instances, and it only grows.
        if (PalettedImage.rowBuffer == null || PalettedImage.rowBuffer.length < width) {
            PalettedImage.rowBuffer = new int[width];
        }

        int startPos = graphics.getClipY();
        int endPos = graphics.getClipHeight() + startPos;

        int min = 0;
        int max = getHeight();
        // The row range is clipped against the image top j: with j = 10, a height of 20 and a clip
        // of y = 15, h = 10, rows 5 to 14 are drawn.
        if (startPos > j) {
            min = startPos - j;
        }

        if (endPos < j + getHeight()) {
            max = endPos - j;
        }

        final AnimationFrame frameSet = frames[frameIndex - 1];
        byte[] basePixels = AnimationFrame.getDataOf(frameSet);
        final int[] paletteData = getPalette();
        for (int row = min; row < max; row++) {
            final byte[] rowPixels;

            // A replaced row comes from the frame; any other row falls back to the frame's base
            // pixels.
            rowPixels = AnimationFrame.getFrameOf(frameSet, row);
            if (rowPixels != null) {
                for (int col = 0; col < width; col++) {
                    int r = rowPixels[col] & 0xFF;
                    PalettedImage.rowBuffer[col] = paletteData[r];
                }
            } else {
                final int offset = row * width;
                for (int col = 0; col < width; col++) {
                    int r = basePixels[col + offset] & 0xFF;
                    PalettedImage.rowBuffer[col] = paletteData[r];
                }
            }
            graphics.drawPixelsClipped(PalettedImage.rowBuffer, 0, width, i, j + row, width, 1, true);
        }
    }

    public void setSize(int width, int height) {
        // scaled reads getWidth, getHeight and getData, so it has to run before super.setSize
        // changes them.
        final AnimatedTexture animatedTexture = (AnimatedTexture) scaled(width, height);

        super.setSize(width, height);
        frames = animatedTexture.frames;
    }

    public ImageBuffer scaled(final int newWidth, final int newHeight) {
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        if (oldWidth == newWidth && oldHeight == newHeight) {
            return this;
        }

        byte[] oldValue = getData();
        final AnimatedTexture texture = new AnimatedTexture(newWidth, newHeight, getPalette(), scaleData(oldValue, newWidth, newHeight));
        texture.looping = looping;
        texture.duration = duration;
        texture.lastTime = lastTime;
        texture.frameIndex = frameIndex;
        texture.frames = new AnimationFrame[frames.length];

        byte[] newValue = texture.getData();
        // These are 16.16 fixed-point ratios of old size to new size: an old width of 64 and a new
        // width of 32 give 131072, which is 2.0.
        int drawOffY = (oldHeight << 16) / newHeight;
        int drawOffX = (oldWidth << 16) / newWidth;
        for (int i = 0; i < frames.length; i++) {
            byte[] value = AnimationFrame.getDataOf(frames[i]);
            // The check compares references, so each distinct base array is scaled only once, and
            // frames that share a base also share the scaled copy.
            if (value != oldValue) {
                oldValue = value;
                newValue = scaleData(value, newWidth, newHeight);
            }

            texture.frames[i] = new AnimationFrame(frames[i].getIndex(), newValue, frames[i], drawOffX, drawOffY, newWidth, newHeight);
        }

        return texture;
    }

    public boolean isAnimated() {
        return true;
    }
}
