package unnamed;

import java.util.Vector;

/**
 * Combo box whose list opens in a layer over the form; selecting never scrolls.
 */
public class LevelComboBox extends Choice {
    private static String componentName = "ComboBox";

    private Widget popup;
    private Choice list;
    private ToggleState popupLayer;

    /**
     * Creates a combo box that contains the specified elements.
     *
     * @param items the elements to be inserted into the combo box
     */
    public LevelComboBox(Vector items) {
        this(new ObservableList(items));
    }

    /**
     * Creates a combo box that contains the specified elements.
     *
     * @param items an array of Object to insert into the combo box
     */
    public LevelComboBox(Object[] items) {
        this(new ObservableList(items));
    }

    /**
     * Creates a combo box that is initially empty.
     */
    public LevelComboBox() {
        this(new ObservableList());
    }

    /**
     * Creates a combo box that displays the elements in the specified model.
     *
     * @param aModel a model that provides data for the combo box
     */
    public LevelComboBox(ListModel aModel) {
        super(aModel);

        ((ItemListPanel) super.getRenderer()).setReady(false);
        setEditable(false);
        setScrollbarVisible(false);
    }

    protected String getUiClassId() {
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
        updatePopupBounds().setVisible(v);

        // The popup's list is animated only while shown, and only after the box is initialized.
        if (isInitialized()) {
            if (v) {
                getForm().registerAnimated((TaskListener) ((Container) popup).getComponentAt(0));
            } else {
                getForm().deregisterAnimated((TaskListener) ((Container) popup).getComponentAt(0));
            }
        }
    }

    private Widget createPopup() {
        // Single-selection list sharing this box's model and renderer.
        list = new Choice(getModel());
        list.setSelectionMode(1);
        list.setRenderer(getRenderer());
        list.addSelectionListener(new PopupSelectionListener(this));

        final Container popupPanel = new Container(new BorderLayout());
        popupPanel.addComponent("Center", list);
        list.setStyle(GameContext.getInstance().getComponentStyle("ComboBoxPopup"));

        popup = popupPanel;
        return popup;
    }

    private ToggleState updatePopupBounds() {
        // The layer is built on first use; later calls refresh the renderer and model, which may
        // have changed since.
        if (popupLayer == null) {
            popupLayer = new ToggleState(getForm(), createPopup());
        } else {
            list.setRenderer(getRenderer());
            list.setModel(getModel());
        }

        int y = getAbsoluteY() + getHeight();
        // The popup's height is capped by the room left below the box.
        int height = Math.min(getForm().getHeight() - y, popup.getPreferredSize().getHeight());
        // not enough room below: open the popup above the box
        if (getForm().getHeight() - y < list.getElementSize(true).getHeight() * 3) {
            // Three rows tall and ending at the box's top edge: rows of 20 give 60, and y is the
            // box's y minus 60.
            height = list.getElementSize(true).getHeight() * 3;
            y = getAbsoluteY() - height;
        }

        popup.setHeight(height);
        popup.setX(getAbsoluteX());
        popup.setY(y);
        popup.setWidth(getWidth());
        popup.setScrollable(true);

        Sprite sprite = popup.getStyle();

        // Takes the box style but is opaque, with no image, margin or padding, so it keeps the
        // bounds set above.
        sprite.copyFrom(getStyle());
        sprite.setTransparency(255);
        sprite.setBackgroundImage((Drawable) null);
        sprite.setMargin(0, 0, 0, 0);
        sprite.setPadding(0, 0, 0, 0);

        return popupLayer;
    }

    public void pointerPressed(int mouseX, int mouseY) {
        // Any press opens the popup; closing is handled elsewhere.
        setPopupVisible(true);
    }

    public void onDraw(OffsetGraphics graphics) {
        GameContext.getInstance().getLookAndFeel().drawComboBox(graphics, this);
    }

    protected Dimension calcPreferredSize() {
        return GameContext.getInstance().getLookAndFeel().getComboBoxPreferredSize(this);
    }
}
