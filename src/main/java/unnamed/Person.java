package unnamed;

import java.util.Vector;

/**
 * One fighter of a battle, from a "person PPP name,code,level,rank,group" line, with the pets and
 * deputies that follow it.
 */
public class Person {

    private String name = null;
    private int level = 0;
    private int rank = 0;
    private int group = 0;
    private Vector members = new Vector();

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void addMember(Person member) {
        members.addElement(member);
    }

    /**
     * The first pet or deputy attached to this fighter, or null.
     */
    public Person getPet() {
        // Only the first member is returned. The others appear only in toString and update.
        return members.isEmpty() ? null : (Person) members.elementAt(0);
    }

    /**
     * A round's "lm a,b,c" range whose first number is this fighter's group sets its rank to the
     * second number. The members are updated the same way.
     */
    public void update(Vector ranges) {
        for (int i = 0; i < ranges.size(); i++) {
            IndexRange range = (IndexRange) ranges.elementAt(i);
            if (range.getFirst() == group) {
                // No break: when several ranges match, the last one sets the rank.
                rank = range.getSecond();
            }
        }
        // Members get the same ranges, so each one is ranked by its own group.
        for (int i = 0; i < members.size(); i++) {
            ((Person) members.elementAt(i)).update(ranges);
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // With level 30 and rank 2 this reads name[30级]2, followed by each member's text after a
        // space.
        sb.append(name).append("[").append(level).append("\u7EA7]").append(rank);
        for (int i = 0; i < members.size(); i++) {
            sb.append(" ").append(members.elementAt(i));
        }
        return sb.toString();
    }
}
