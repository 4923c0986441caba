/*
 * Maps index changes to the owner's easy-shop setting: value 0 turns it on, and any other value
 * turns it off.
 */
package unnamed;

class BrokenEquipListener implements IndexListener
{
    private final EquipForgeTask owner;

    BrokenEquipListener(EquipForgeTask owner)
    {
        this.owner = owner;
    }

    public void onIndexChanged(int index, int newValue)
    {
        owner.setUseEasyShop(newValue == 0);
    }
}
