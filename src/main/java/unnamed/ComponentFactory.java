package unnamed;

class ComponentFactory implements WidgetFactory {

	private final Pane context;

	ComponentFactory(Pane owner) {
		context = owner;
	}

	public Widget createWidget(Choice choice) {
		return null;
	}

	public Widget createWidget(Choice list, Object element, int index, boolean selected) {
        if ((element == null) || (!(element instanceof ListItem2))) {
            element = new ListItem2(element + "");
        }
		Widget container = GameContext.getInstance().getLookAndFeel().createListCell(context, ((ListItem2)element).getLabel(), ((ListItem2)element).getIcon(), selected, list.getFont(), list.getItemStyle(), context.getStyle(), list.getSelectedColor(), list.getSelectedTextColor(), list.getTextColor(), Pane.screenOf(context).getTheme().getBackground());
		return container;
	}
}
