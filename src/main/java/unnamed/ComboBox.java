package unnamed;

import java.util.Vector;

/**
 * Combo box whose list opens in a layer over the form; selecting never scrolls.
 */
public class ComboBox extends ListView {
    private static String componentName = "ComboBox";

    private Container popup;
    private ListView list;
    private PopupLayer popupLayer;

    /**
     * Creates a combo box that contains the specified elements.
     *
     * @param items the elements to be inserted into the combo box
     */
    public ComboBox(Vector items) {
        this(new ObservableList(items));
    }

    /**
     * Creates a combo box that contains the specified elements.
     *
     * @param items an array of Object to insert into the combo box
     */
    public ComboBox(Object[] items) {
        this(new ObservableList(items));
    }

    /**
     * Creates a combo box that is initially empty.
     */
    public ComboBox() {
        this(new ObservableList());
    }

    /**
     * Creates a combo box that displays the elements in the specified model.
     *
     * @param aModel a model that provides data for the combo box
     */
    public ComboBox(ListModel aModel) {
        super(aModel);

        ((ListCellRenderer) super.getRenderer()).setReady(false);
        setHandlingInput(false);
        setPaintChildren(false);
    }

    protected String getDisplayName() {
        return componentName;
    }

    /**
     * Selects the item at the specified index.
     */
    public void selectIndex(int index) {
        super.selectIndex(index, false);
    }

    /**
     * Selects the item at the specified index; the flag is ignored.
     */
    public void selectIndex(int index, boolean scroll) {
        super.selectIndex(index, false);
    }

    /**
     * Keeps the popup list on the same model once the popup exists.
     */
    public void setModel(ListModel aModel) {
        super.setModel(aModel);
        if (list != null) {
            list.setModel(aModel);
        }
    }

    /**
     * Shows or hides the popup list.
     *
     * @param v true visible
     */
    public void setPopupVisible(boolean v) {
        super.setPopupVisible(v);
        updatePopupBounds().setEnabled(v);

        // The popup's list is animated only while shown, and only once a drag has started.
        if (isDragStarted()) {
            if (v) {
                getRootContainer().addAnimation((Animation) popup.getChild(0));
            } else {
                getRootContainer().removeAnimation((Animation) popup.getChild(0));
            }
        }
    }

    private Widget createPopup() {
        // Single-selection list sharing this box's model and renderer.
        list = new ListView(getModel());
        list.setSelectionMode(1);
        list.setHighlighted(false);
        list.setRenderer(getRenderer());
        list.addActionListener(new PopupSelectionListener(this));

        final Container popupPanel = new Container(new BorderLayout());
        popupPanel.add("Center", list);
        list.setSkin(ThemeManager.getInstance().getStyle("ComboBoxPopup"));

        popup = popupPanel;
        return popup;
    }

    private PopupLayer updatePopupBounds() {
        // The layer is built on first use; later calls refresh the renderer and model, which may
        // have changed since.
        if (popupLayer == null) {
            popupLayer = new PopupLayer(getRootContainer(), createPopup());
        } else {
            list.setRenderer(getRenderer());
            list.setModel(getModel());
        }

        int y = getAbsoluteY() + getBoundsHeight();
        // The popup's height is capped by the room left below the box.
        int height = Math.min(getRootContainer().getBoundsHeight() - y, popup.getSize().getHeight());
        // not enough room below: open the popup above the box
        if (getRootContainer().getBoundsHeight() - y < list.getElementSize(true).getHeight() * 3) {
            // Three rows tall and ending at the box's top edge: rows of 20 give 60, and y is the
            // box's y minus 60.
            height = list.getElementSize(true).getHeight() * 3;
            y = getAbsoluteY() - height;
        }

        popup.setBoundsHeight(height);
        popup.setBoundsX(getAbsoluteX());
        popup.setBoundsY(y);
        popup.setBoundsWidth(getBoundsWidth());
        popup.setScrollable(true);

        Style sprite = popup.getSkin();

        // Takes the box style but is opaque, with no image, margin or padding, so it keeps the
        // bounds set above.
        sprite.copyFrom(getSkin());
        sprite.setTransparency(255);
        sprite.setBorder(null);
        sprite.setMargin(0, 0, 0, 0);
        sprite.setPadding(0, 0, 0, 0);

        return popupLayer;
    }

    public void onMousePressed(int mouseX, int mouseY) {
        // Any press opens the popup; closing is handled elsewhere.
        setPopupVisible(true);
    }

    public void paintContent(OffsetGraphics graphics) {
        ThemeManager.getInstance().getLookAndFeel().drawComboBox(graphics, this);
    }

    protected Dimension createDefaultSize() {
        return ThemeManager.getInstance().getLookAndFeel().getComboBoxPreferredSize(this);
    }
}
