/*
 * When the boss list selection moves, copies the chosen LocationEntry's map code and id into the
 * owning BossRaid through its static setters.
 */
package unnamed;

class BossSelectListener
    implements IndexListener
{
    private final BossRaid owner;
    
    BossSelectListener(BossRaid raid)
    {
        owner = raid;
    }

    public void onIndexChanged(int i, int j)
    {
        LocationEntry boss = (LocationEntry)BossRaid.getBosses().elementAt(j);
        BossRaid.setBossCode(owner, boss.code);
        BossRaid.setBossId(owner, boss.id);
    }
}
