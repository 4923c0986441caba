package unnamed;

import javax.microedition.lcdui.Font;
import java.util.Vector;

/**
 * Wraps chat text into lines of text cells and 16-pixel icons, one pixel narrower than the widget.
 */
public abstract class TextWrapPanel extends Widget implements ChatView {
	protected UiFont font = null;
	protected int gap = 0;
	protected MainCanvas canvas = Toolkit.getInstance().getCanvas();
	protected String hint = null;
	protected int selectedIndex = -1;
	private Vector callbacks = new Vector();

	public TextWrapPanel() {
		this(2);
	}

	public TextWrapPanel(int spacing) {
		this.font = UiFont.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.gap = spacing;
	}

	public void setLocation(String text) {
		this.hint = text;
		repaint();
	}

	protected boolean overflows(Vector cache) {
		// n lines take n*(h+gap)-gap, since the gap is only between lines; with h 12 and gap 2,
		// five lines need 68.
		return (gap + font.getHeight()) * cache.size() - gap > getBoundsHeight();
	}

	protected Vector wrap(String string, UiFont font) {
		Vector lines = new Vector();
		int imageWidth = 16;
		// text colour depends on the channel prefix
		int yellow = 0xFF00;
		if (string.startsWith("【线】")) {
			yellow = 0xFF7E00;
		} else if (string.startsWith("【服】SampleUser") || string.startsWith("【婚】")) {
			yellow = 0xFF0018;
		} else if (string.startsWith("你说道")) {
			yellow = 0xFFFFFF;
		} else if (string.startsWith("【中】") || string.startsWith("【队】")) {
			yellow = 0x30D0FF;
		} else if (string.startsWith("【团】")) {
			yellow = 0x3B903;
		} else if (string.startsWith("【服】")) {
			yellow = 0xFFFF00;
		}
		ChatLine cache = new ChatLine();
		int usedWidth = 0;
		Object token;
		Vector parts = splitParts(string);
		for (int i = 0; i < parts.size(); i++) {
			token = parts.elementAt(i);
			if (token instanceof IconToken) {
				ChatCell cell = ChatCell.createIcon(((IconToken) token).code);
				// An icon that does not fit starts a new line, and one that fits exactly closes
				// the current line.
				if (usedWidth + imageWidth > lineWidth()) {
					lines.addElement(cache);
					cache = new ChatLine();
					cache.addCell(cell);
					usedWidth = imageWidth;
					continue;
				} else if (usedWidth + imageWidth == lineWidth()) {
					cache.addCell(cell);
					lines.addElement(cache);
					cache = new ChatLine();
					usedWidth = 0;
				} else {
					cache.addCell(cell);
					usedWidth += imageWidth;
				}
			} else {
				String text = token.toString();
				ChatCell cell = ChatCell.createText(text, yellow);
				int stringWidth = font.stringWidth(text);
				if (usedWidth + stringWidth > lineWidth()) {
					// 0 means not even the first character fits, so the whole token moves to a new
					// line unsplit.
					int linePos = findSplit(usedWidth, text, font);
					if (linePos == 0) {
						lines.addElement(cache);
						cache = new ChatLine();
						cache.addCell(cell);
						usedWidth = stringWidth;
						continue;
					}
					String firstLine = text.substring(0, linePos);
					String secondLine = text.substring(linePos);
					cache.addCell(ChatCell.createText(firstLine, yellow));
					lines.addElement(cache);
					cache = new ChatLine();
					usedWidth = 0;
					// the rest is handled again on the next pass
					parts.setElementAt(secondLine, i--);
				} else if (usedWidth + stringWidth == lineWidth()) {
					cache.addCell(cell);
					lines.addElement(cache);
					cache = new ChatLine();
					usedWidth = 0;
				} else {
					cache.addCell(cell);
					usedWidth += stringWidth;
				}
			}
		}
		if (!cache.isEmpty()) lines.addElement(cache);
		return lines;
	}

	private int lineWidth() {
		return getBoundsWidth() - 1;
	}

	/**
	 * Length of the longest prefix that fits after usedWidth; 0 when the first character already
	 * overflows.
	 */
	private int findSplit(int usedWidth, String string, UiFont font) {
		int linePos = 0;
		for (int i = 1; i <= string.length(); i++) {
			int width = font.stringWidth(string.substring(0, i));
			if (usedWidth + width > lineWidth()) {
				linePos = i - 1;
				break;
			} else if (usedWidth + width == lineWidth()) {
				linePos = i;
				break;
			}
		}
		return linePos;
	}

	// splits the text into plain strings and {name} image slots
	protected Vector splitParts(String string) {
		Vector chunks = new Vector();
		int startIndex = -1;
		int endIndex = -1;
		int lastEnd = -1;
		while (true) {
			// Names not found in DataList stay in the text, and an unmatched '{' ends the scan.
			startIndex = string.indexOf('{', endIndex + 1);
			if (startIndex == -1) break;
			endIndex = string.indexOf('}', startIndex);
			if (endIndex == -1) break;
			int index = DataList.indexOf(string.substring(startIndex + 1, endIndex));
			if (index != -1) {
				if (startIndex > lastEnd + 1) {
					chunks.addElement(string.substring(lastEnd + 1, startIndex));
				}
				lastEnd = endIndex;
				IconToken image = new IconToken(index);
				// Marks a slot that ends the string.
				image.flag = endIndex == string.length() - 1;
				chunks.addElement(image);
			}
		}
		if (startIndex == -1 && endIndex == -1) {
			// With no braces at all, the whole string is one chunk.
			chunks.addElement(string);
		} else {
			String rest = string.substring(lastEnd + 1);
			if (rest.length() > 0) chunks.addElement(rest);
		}
		return chunks;
	}

	protected int visibleLineCount(UiFont font) {
		// Lines that fit: (H+gap)/(h+gap), e.g. H 68, h 12, gap 2 gives 70/14 = 5.
		return (gap + getBoundsHeight()) / (font.getHeight() + gap);
	}

	protected void notifyScrollPosition() {
		for (int i = 0; i < callbacks.size(); i++) {
			VoidCallback callback = (VoidCallback) callbacks.elementAt(i);
			callback.invoke();
		}
		// The selection is cleared only after every callback has run.
		selectedIndex = -1;
	}

	public void addCallback(VoidCallback callback) {
		if (callback == null) return;
		callbacks.addElement(callback);
	}

	public boolean isHandlingInput() {
		return true;
	}

	protected void paintOverlay(OffsetGraphics graphics) {
	}

	protected void paintDecorations(OffsetGraphics graphics) {
	}

	protected void paintHorizontalEdge(OffsetGraphics graphics) {
	}

	protected void paintVerticalEdge(OffsetGraphics graphics) {
	}

	protected void paintBackground(OffsetGraphics graphics) {
	}

	public abstract void open();

	public abstract void setButtons(String title, MenuItem[] commands);

	public abstract void setItems(MenuItem[] commands);

	public abstract void back();

	public abstract void select();

	public abstract void clearLines();

	public abstract void append(String title);
}
