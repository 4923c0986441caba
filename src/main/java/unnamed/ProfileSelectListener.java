package unnamed;

class ProfileSelectListener
    implements IndexListener
{
    private final BossRaid owner;
    
    ProfileSelectListener(BossRaid bossraid)
    {
        owner = bossraid;
    }

    public void onIndexChanged(int i, int j)
    {
        // j indexes BossRaid.getBosses(); that boss's code and id are copied onto the owner.
        LocationEntry bossentry = (LocationEntry)BossRaid.getBosses().elementAt(j);
        BossRaid.setBossCode(owner, bossentry.code);
        BossRaid.setBossId(owner, bossentry.id);
    }
}
