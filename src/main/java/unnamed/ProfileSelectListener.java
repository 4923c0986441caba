package unnamed;

class ProfileSelectListener
    implements IndexListener
{
    private final BossRaid owner;
    
    ProfileSelectListener(BossRaid bossraid)
    {
        owner = bossraid;
    }

    public void onItemSelected(int i, int j)
    {
        // j indexes BossRaid.getBosses(); that boss's code and id are copied onto the owner.
        BossEntry bossentry = (BossEntry)BossRaid.getBosses().elementAt(j);
        BossRaid.setBossCode(owner, bossentry.code);
        BossRaid.setBossId(owner, bossentry.id);
    }
}
