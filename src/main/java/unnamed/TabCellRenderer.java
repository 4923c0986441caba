/*
 * Builds each tab cell of a TabbedPane through the current look and feel.
 */
package unnamed;

class TabCellRenderer implements CellRenderer {

	private final TabbedPane context;

	TabCellRenderer(TabbedPane owner) {
		context = owner;
	}

	public Widget createWidget(ListView choice) {
		return null;
	}

	public Widget createWidget(ListView list, Object element, int index, boolean selected) {
        // Any element that is not a Button, null included, is wrapped in a Button of its string
        // form, so null shows as "null".
        if ((element == null) || (!(element instanceof Button))) {
            element = new Button(element + "");
        }
		return ThemeManager.getInstance().getLookAndFeel().createTabCell(context, ((Button)element).getItemText(), ((Button)element).getIcon(), selected, list.isFocused(), list.getSkin(), context.getSkin(), list.getX(), list.getY(), list.getSize(), TabbedPane.pageOf(context).getBounds().getSize());
	}
}
