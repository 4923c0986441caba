package unnamed;

import java.util.Vector;

class EquipLevelBand
{
    String name;
    String label;
    Vector items;
    
    protected EquipLevelBand(String s, String s1)
    {
        name = null;
        label = null;
        items = new Vector();
        name = s;
        label = s1;
    }

    protected void addItem(String s)
    {
        items.addElement(s);
    }

    /**
     * Lists display the label, not the name.
     */
    public String toString()
    {
        return label;
    }
}
