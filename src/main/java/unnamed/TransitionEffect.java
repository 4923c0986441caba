package unnamed;

/**
 * Slides one widget over another, or fades between them. prepareFrame must run before advance and
 * paint, because both read the snapshot and the motion it sets up.
 */
public final class TransitionEffect extends Transition {

	private static final int MODE_EMPTY = 0;

	// Slide parallel to the screen
	private static final int MODE_SLIDE = 1;

	// Fade the source out over the target
	private static final int MODE_FADE = 2;

	// Direction of slide
	// 0 = horizontal, otherwise vertical
	private int direction;

	private AnimatedValue motion;

	// The progress.
	private int progress;
	// The duration of the transition
	private int duration;
	// The current effect mode
	private int mode;

	// Snapshot painted during the transition
	private ImageBuffer snapshot;
	// Pixels of the snapshot whose alpha is changed while fading
	private RgbImage pixelBuffer;

	private boolean reversed;
	private boolean includeOverlay;
	private boolean finished;

	// Constructor - When creating, sets mode
	private TransitionEffect(int mode) {
		this.mode = mode;
	}

	public static TransitionEffect createEmpty() {
		return new TransitionEffect(MODE_EMPTY);
	}

	// "Slide" animation that starts the widget
	// out of the screen and sliding it parallel
	// to the screen
	public static TransitionEffect createSlide(int direction, boolean reverse,
			int duration, boolean includeOverlay) {
		TransitionEffect effect = new TransitionEffect(MODE_SLIDE);
		effect.direction = direction;
		effect.reversed = reverse;
		effect.duration = duration;
		effect.progress = 0;
		effect.includeOverlay = includeOverlay;
		return effect;
	}

	public static TransitionEffect createFade(int duration) {
		TransitionEffect effect = new TransitionEffect(MODE_FADE);
		effect.duration = duration;
		return effect;
	}

	/**
	 * Called when the source (current) and target (next) widgets are set.
	 * 
	 * Prepares the snapshot and the animation values used later by 'paint'.
	 */
	public void prepareFrame() {
		// Frees memory before the snapshot and pixel copies are allocated. The call at the end
		// frees whatever was dropped while preparing.
		System.gc();
		finished = false;

		if (mode == MODE_EMPTY) {
			return;
		}

		Widget source = getSource();
		Widget target = getTarget();

		// ----------------- Set configuration for transition ---------
		this.progress = 0;

		int w = source.getBoundsWidth();
		int h = source.getBoundsHeight();

		// The snapshot is reused while the source size stays the same. A size change recreates it
		// and drops pixelBuffer and motion, which were sized for the old snapshot.
		if (this.snapshot == null) {
			this.snapshot = ImageBuffer.createBlank(w, h);
		} else if (this.snapshot.getWidth() != w
				|| this.snapshot.getHeight() != h) {
			// Size changed: recreate the snapshot and drop the cached buffers
			this.snapshot = ImageBuffer.createBlank(w, h);
			pixelBuffer = null;
			motion = null;
		}

		if (this.mode == MODE_FADE) {
			// Fade progress runs from 0 to 256 over duration. drawFaded clamps it to 255 before
			// using it as alpha.
			this.motion = AnimatedValue.create(0, 256, this.duration);
			motion.start();

			OffsetGraphics g = this.snapshot.getGraphics();
			// The root container paints in absolute coordinates, so this shift puts the source's
			// top-left at the snapshot origin.
			g.translate(-source.getAbsoluteX(), -source.getAbsoluteY());

			if (source.getParent() != null) {
				source.getRootContainer().paintAll(g);
			}
			drawComponent(g, target, 0, 0);

			// The order matters. The pixel copy is taken after the target is drawn and before the
			// source is drawn. So pixelBuffer holds the target and the snapshot ends up holding
			// the source.
			pixelBuffer = new RgbImage(this.snapshot.getAllPixels(), this.snapshot.getWidth(),
					this.snapshot.getHeight());
			
			drawComponent(g, source, 0, 0);

			// The snapshot's graphics object is shared, so the translation is undone for its next
			// user.
			g.translate(source.getAbsoluteX(), source.getAbsoluteY());
		} else if (this.mode == MODE_SLIDE) {
			int initialProgress = 0;
			int finalProgress;

			// Horizontal
			if (this.direction == 0) {
				finalProgress = w;

				if (target instanceof Dialog) {
					// Example: w = 240, header width 200, margin 4 gives a start of 36, so the
					// slide runs from 36 to 240.
					initialProgress = w
							- ((Dialog) target).getHeader().getBoundsWidth();
					if (reversed) {
						initialProgress -= ((Dialog) target).getHeader()
								.getSkin().getMargin(1);
					} else {
						initialProgress -= ((Dialog) target).getHeader()
								.getSkin().getMargin(3);
					}
				} else if (source instanceof Dialog) {
					finalProgress = ((Dialog) source).getHeader().getBoundsWidth();
					if (reversed) {
						finalProgress += ((Dialog) source).getHeader()
								.getSkin().getMargin(1);
					} else {
						finalProgress += ((Dialog) source).getHeader()
								.getSkin().getMargin(3);
					}
				}
			} else {
				// Vertical
				finalProgress = h;

				if (target instanceof Dialog) {
					int dialogHeight = h;
					int headerHeight = ((Dialog) target).getHeader()
							.getBoundsHeight();
					int footerHeight = ((Dialog) target).getFooter()
							.getBoundsHeight();
					int newHeight = dialogHeight - headerHeight - footerHeight;

					if (reversed) {
						initialProgress = newHeight
								- ((Dialog) target).getHeader().getSkin()
										.getMargin(2);
					} else {
						initialProgress = newHeight
								- ((Dialog) target).getHeader().getSkin()
										.getMargin(0)
								- ((Dialog) target).getBody().getMargin(0);

						// The first item's container is left out of the distance when it will not
						// be drawn.
						if (!includeOverlay && ((Dialog) target).getItemCount() > 0) {
							Widget overlay = ((Dialog) target).getItem(0)
									.getParent();
							int overlayHeight = overlay.getBoundsHeight();

							// Leave out the height of the first item's container
							initialProgress -= overlayHeight;
						}
					}
				} else if (source instanceof Dialog) {
					int headerHeight = ((Dialog) source).getHeader()
							.getBoundsHeight();
					int footerHeight = ((Dialog) source).getFooter()
							.getBoundsHeight();

					int newHeight = headerHeight + footerHeight;
					if (reversed) {
						finalProgress = newHeight
								+ ((Dialog) source).getHeader().getSkin()
										.getMargin(2);
					} else {
						finalProgress = newHeight
								+ ((Dialog) source).getHeader().getSkin()
										.getMargin(0)
								+ ((Dialog) source).getBody().getMargin(0);

						// Unlike the target case, the container height is added whether or not
						// includeOverlay is set.
						if (((Dialog) source).getItemCount() > 0) {
							Widget overlay = ((Dialog) source).getItem(0)
									.getParent();
							int overlayHeight = overlay.getBoundsHeight();

							// Include the height of the first item's container
							finalProgress += overlayHeight;
						}
					}
				}
			}

			// Animates from initialProgress to finalProgress over duration; advance copies its
			// value into progress.
			motion = AnimatedValue.create(initialProgress, finalProgress, duration);

			// Paint the snapshot
			OffsetGraphics g = snapshot.getGraphics();

			// The snapshot holds the widget that stays behind the sliding one
			if (source instanceof Dialog) {
				// The widget behind is, in fact, the target.
				drawComponent(g, target, 0, 0);
			} else if (target instanceof Dialog) {
				// The widget behind is, in fact, the widget source.
				drawComponent(g, source, 0, 0);
			} else {
				// Offset by the negated absolute position so the source lands at the snapshot
				// origin.
				drawComponent(g, source, -source.getAbsoluteX(), -source
						.getAbsoluteY());
			}

			motion.start();
		}
		System.gc();
	}

	// This method advances the animation to the next frame and signal if needed.
	public boolean advance() {
		// Returns false before prepareFrame has created a motion, which is always the case in empty
		// mode.
		if (motion == null) {
			return false;
		}
		// progress is refreshed even after finishing, so paint keeps showing the final position.
		this.progress = motion.getValue();

		if (finished) {
			return false;
		}

		// Once the motion is done, one more true is returned, so the last frame is painted before
		// false is reported.
		if (motion.isDone() && !finished) {
			// Establishes the "finished" state,
			// so that the next call reports the animation
			// as finished after the last frame was drawn
			finished = true;
		}

		return true;
	}

	// Paints the current frame
	public void paint(OffsetGraphics g) {
		// Any Throwable, including OutOfMemoryError, is printed and swallowed, and that frame is
		// skipped. Empty mode paints nothing.
		try {
			switch (mode) {
			case MODE_SLIDE:
				if (this.direction == 0) {
					drawShifted(g, progress, 0);
				} else {
					drawShifted(g, 0, progress);
				}
				break;
			case MODE_FADE:
				drawFaded(g);
				break;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// Draws the snapshot with the source pixels faded over it
	private void drawFaded(OffsetGraphics g) {
		if (pixelBuffer != null) {
			Widget source = getSource();

			// Retrieves the width and height of the widget
			int width = source.getBoundsWidth();
			int height = source.getBoundsHeight();

			int yO = progress;
			
			// Keep the alpha within 0..255
			if (yO > 255) {
				yO = 255;
			} else if (yO < 0) {
				yO = 0;
			}

			// Move the value into the alpha component
			yO <<= 24;
			int newColor;

			int colorCount = width * height;
			int[] pixels = pixelBuffer.getAllPixels();

			// Mask that keeps the RGB components
			final int colorMask = 0x00FFFFFF;
			// Only the alpha byte is rewritten, in place on the pixel copy, so repeating it every
			// frame is harmless. width * height must match the snapshot size, which prepareFrame
			// ensures for the same source.
			for (int j = 0; j < colorCount; j++) {
				// Keep the RGB and set Alpha
				newColor = (pixels[j] & colorMask) | yO;
				pixels[j] = newColor;
			}

			Widget target = getTarget();

			// Draw at the target's absolute position
			int xAbs = target.getAbsoluteX();
			int yAbs = target.getAbsoluteY();

			// Clipped to the source's size at the target's position.
			g.setClip(xAbs, yAbs, width, height);
			g.drawImage(snapshot, xAbs, yAbs);
			g.drawImage(pixelBuffer, xAbs, yAbs);

		}
	}

	public void reset() {
		super.reset();
		// The next prepareFrame then allocates fresh buffers.
		this.snapshot = null;
		pixelBuffer = null;
	}

	// Draws the sliding frame shifted by the given offset
	private void drawShifted(OffsetGraphics g, int newX, int newY) {
		Widget source = getSource();

		if (source == null) {
			return;
		}

		Widget target = getTarget();
		int tw = source.getBoundsWidth();
		int th = source.getBoundsHeight();

		int tX = tw;
		int tY = th;

		// tX and tY hold one full widget size along the slide axis. The incoming widget is placed
		// that far beyond the outgoing one.
		if (direction == 0) {
			// Horizontal: sets the height to zero
			tY = 0;
		} else {
			// Vertical: nullify the width
			tX = 0;
		}

		// When reversed, the incoming widget comes from the negative side. Otherwise the offset is
		// negated so the shift runs the other way.
		if (reversed) {
			tX = -tX;
			tY = -tY;
		} else {
			// Invert the directions initial X and Y
			newX = -newX;
			newY = -newY;
		}
		
		// Clip to the source's area
		g.setClip(source.getAbsoluteX(), source.getAbsoluteY(), source
				.getBoundsWidth(), source.getBoundsHeight());

		if (source instanceof Dialog) {
			// The snapshot holds the target; the source dialog is drawn over it
			g.drawImage(snapshot, 0, 0);
			drawComponent(g, source, -newX, -newY);
		} else if (target instanceof Dialog) {
			// The snapshot holds the source; the target dialog is drawn over it
			g.drawImage(snapshot, 0, 0);
			drawComponent(g, target, -newX - tX, -newY - tY);
		} else {
			// Widget over another widget.
			g.setClip(source.getAbsoluteX(), source.getAbsoluteY(), source
					.getBoundsWidth(), source.getBoundsHeight());
			// Narrows the current clip to the target's position with the source's size.
			g.clipRect(target.getAbsoluteX(), target.getAbsoluteY(), source
					.getBoundsWidth(), source.getBoundsHeight());

			if (source.getParent() != null) {
				source.paint(g);
				drawComponent(g, source, newX, newY);
			} else {
				// Without a parent the source is drawn from the snapshot
				g.drawImage(snapshot, newX, newY);
			}
			drawComponent(g, target, newX + tX, newY + tY);
		}
	}

	// Draws a widget shifted by the given offset and restores the clip.
	// A dialog is drawn as footer, header and optionally its first item's
	// container, with the skin listener detached, unless it is the target
	// of a fade or of a dialog-to-dialog transition.
	private void drawComponent(OffsetGraphics g, Widget widget, int x, int y) {
		// This clip is restored at the end of every path except the one that paints the whole
		// dialog.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();

		if (widget instanceof Dialog) {
			// In fade mode, or for the target of a dialog-to-dialog slide, the whole dialog is
			// painted without an offset.
			if (mode == MODE_FADE || (getSource() instanceof Dialog
							&& getTarget() instanceof Dialog && widget == getTarget())) {
				widget.paintClipped(g, false);
			} else {
				Painter painter = widget.getSkin().getPainter();
				// The skin's listener is detached while the parts are painted and restored
				// afterwards.
				widget.getSkin().setPainter(null);

				g.translate(x, y);
				Screen dialog = (Dialog) widget;
				// First the footer
				g.setClip(0, 0, widget.getBoundsWidth(), widget.getBoundsHeight());
				dialog.getFooter().paintClipped(g, false);

				// Now the header
				g.setClip(0, 0, widget.getBoundsWidth(), widget.getBoundsHeight());
				dialog.getHeader().paintClipped(g, false);

				// Undo the offset
				g.translate(-x, -y);

				// Drawn after the translation is undone, so the container does not move with the
				// offset.
				if (includeOverlay) {
					if (dialog.getItemCount() > 0) {
						Widget overlay = dialog.getItem(0).getParent();

						g.setClip(0, 0, widget.getBoundsWidth(), widget.getBoundsHeight());
						overlay.paintClipped(g, false);
					}
				}

				g.setClip(clipX, clipY, clipW, clipH);
				widget.getSkin().setPainter(painter);
			}
		} else {
			// The clip is narrowed to the widget's bounds both before and after the translation.
			g.clipRect(widget.getAbsoluteX(), widget.getAbsoluteY(), widget
					.getBoundsWidth(), widget.getBoundsHeight());
			g.translate(x, y);
			g.clipRect(widget.getAbsoluteX(), widget.getAbsoluteY(), widget
					.getBoundsWidth(), widget.getBoundsHeight());
			widget.paintClipped(g, false);
			g.translate(-x, -y);
			g.setClip(clipX, clipY, clipW, clipH);
		}
	}

	/**
	 * Returns a copy of the transition effect.
	 */
	public Transition copy() {
		// Only the configuration is copied; the snapshot, buffers and progress are not. An unknown
		// mode returns null.
		TransitionEffect transition = null;
		if (mode == MODE_FADE) {
			transition = createFade(duration);
		} else if (mode == MODE_SLIDE) {
			transition = createSlide(direction, reversed, duration,
					includeOverlay);
		} else if (mode == MODE_EMPTY) {
			transition = createEmpty();
		}
		return transition;
	}
}
