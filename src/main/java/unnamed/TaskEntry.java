package unnamed;

import java.util.Vector;

/**
 * name and title come from the constructor. extra stays null until assigned, and items starts
 * empty.
 */
public class TaskEntry {
    
    
	
    String name;
    String title;
    String extra;
    Vector items;

    void addItem(MapMoveTarget mapmovetarget) {
        items.addElement(mapmovetarget);
    }

    TaskEntry(MessageSession msgsession, String s, String s1) {
        owner = msgsession;
        name = null;
        title = null;
        extra = null;
        items = new Vector();
        name = s;
        title = s1;
    }

    private final MessageSession owner;
}
