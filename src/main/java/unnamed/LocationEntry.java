package unnamed;

/**
 * One boss location of BossRaid's 地点 list: the map code and id that "map move" takes, and the
 * name the list shows.
 */
class LocationEntry
{
    /**
     * The fields are not final, so code in the package may change them after construction.
     */
    String code;
    int id;
    String name;

    /**
     * The owner argument is ignored, as in NamedOption.
     */
    LocationEntry(String code, int id, String name, Object owner)
    {
        this.code = code;
        this.id = id;
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
