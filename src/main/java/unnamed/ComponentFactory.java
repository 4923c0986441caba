package unnamed;

class ComponentFactory implements WidgetFactory {

	private final Pane context;

	ComponentFactory(Pane owner) {
		context = owner;
	}

	public Widget createWidget(Controller choice) {
		return null;
	}

	public Widget createWidget(Controller list, Object element, int index, boolean selected) {
        if ((element == null) || (!(element instanceof ListItem2))) {
            element = new ListItem2(element + "");
        }
		Widget container = ThemeManager.getInstance().getLookAndFeel().createListCell(context, ((ListItem2)element).getItemText(), ((ListItem2)element).getIcon(), selected, list.isMirrored(), list.getSkin(), context.getSkin(), list.getX(), list.getY(), list.getSize(), Pane.screenOf(context).getBounds().getSize());
		return container;
	}
}
