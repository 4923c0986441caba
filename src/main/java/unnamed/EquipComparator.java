package unnamed;

/**
 * Orders EquipForgeTask's forge list by enhancement level, lowest first.
 */
class EquipComparator implements ObjectComparator
{
    EquipComparator(EquipForgeTask owner)
    {
    }

    public int compare(Object a, Object b)
    {
        return ((Equipment) a).compareLevel(b);
    }
}
