/*
 * Holds a byte buffer and a sparse set of byte frames keyed by integer id, with the smallest and
 * largest id cached in minId and maxId. The scaling constructor builds a new set by sampling
 * another set in 16.16 fixed point, treating frame ids as row numbers. Frames are fetched by id
 * through the static accessors.
 */
package unnamed;

import java.util.Vector;

class AnimationFrame {

	private int index;

	private byte[] data;

	byte[][] frames;
	int[] frameIds;

	private boolean looping;

	int minId;
	int maxId;

	public AnimationFrame(int index, byte[] data, Vector frameIds, Vector frames,
			boolean loop) {
		this.index = index;
		this.data = data;
		looping = loop;
		init(frameIds, frames);
	}

	/**
	 * Copies the two parallel vectors into arrays. Element i of frameIds must be an Integer and
	 * element i of frames a byte[], or a ClassCastException is thrown.
	 */
	private void init(Vector frameIds, Vector frames) {
		this.frameIds = new int[frameIds.size()];
		this.frames = new byte[this.frameIds.length][];
		for (int i = 0; i < this.frameIds.length; i++) {
			(this.frameIds)[i] = ((Integer) frameIds.elementAt(i))
					.intValue();
			(this.frames)[i] = (byte[]) frames.elementAt(i);
		}

		// With no frames, minId and maxId stay 0.
		minId = this.frameIds.length == 0 ? 0 : (this.frameIds)[0];
		maxId = minId;

		for (int i = 1; i < (this.frameIds).length; i++) {
			minId = Math.min(minId, (this.frameIds)[i]);
			maxId = Math.max(maxId, (this.frameIds)[i]);
		}

	}

	// AnimationFrame without frames
	public AnimationFrame(int index, byte[] data) {
		this.index = index;
		this.data = data;
		frameIds = new int[0];
	}

	// Scaling AnimationFrame constructor
	public AnimationFrame(int index, byte[] data, AnimationFrame set, int sX, int sY, int w, int h) {
		this.index = index;
		this.data = data;

		// An empty source shares its empty id array. frames stays null, but findFrame's loop then
		// never runs, so it is never read.
		if (set.frameIds.length == 0) {
			frameIds = set.frameIds;
			return;
		}

		Vector frameIds = new Vector();
		Vector frames = new Vector();

		// sX and sY are 16.16 step sizes, and starting at half a step samples the centre of each
		// source cell. Example: sY = 0x20000 gives y = 0x10000, so target rows 0, 1 and 2 read
		// source ids 1, 3 and 5.
		int x = sX / 2;
		int y = sY / 2;
		for (int yy = 0; yy < h; yy++) {
			int frameIndex = y >> 16;
			int found = -1;
			for (int f = 0; f < set.frameIds.length; f++) {
				if (set.frameIds[f] == frameIndex) {
					found = f;
					break;
				}
			}

			// Target rows whose source id has no frame get no entry, so the result stays sparse.
			// The ids stored are target row numbers yy.
			if (found != -1) {
				byte[] frameSafe = new byte[w];
				for (int xx = 0; xx < w; xx++) {
					frameSafe[xx] = set.frames[found][x >> 16]; 
					x += sX; // Scale
				}
				frameIds.addElement(new Integer(yy));
				frames.addElement(frameSafe);
			}
			y += sY; // Scale
			x = sX / 2;
		}
		init(frameIds, frames);
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Linear search that returns the first frame with a matching id, or null when the id is
	 * absent.
	 */
	private byte[] findFrame(int frameId) {
		for (int i = 0; i < frameIds.length; i++) {
			if (frameIds[i] == frameId) {
				return frames[i];
			}
		}

		return null;
	}

	private byte[] getData() {
		return data;
	}

	static byte[] getDataOf(AnimationFrame set) {
		return set.getData();
	}

	static byte[] getFrameOf(AnimationFrame set, int id) {
		return set.findFrame(id);
	}
}
