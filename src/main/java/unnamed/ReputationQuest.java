package unnamed;

public class ReputationQuest extends AirplaneTask {
    protected void step() {
        if (!isActive())
            return;

        // Without a known map, the task heads to sky 103.
        if (mapName == null) {
            robber.getConnection().sendMapMove("sky", 103);
            return;
        }

        // Only inside the first named map does the base task proceed. The second named map routes
        // to sea 202, and any other map to sky 103.
        if (mapName.indexOf("心之海") != -1) {
            super.step();
        } else if (mapName.indexOf("晶区三") != -1) {
            robber.getConnection().sendMapMove("sea", 202);
        } else {
            robber.getConnection().sendMapMove("sky", 103);
        }
    }

    public void mapChanged(String previousMap, String map) {
        // Results are passed on only when inactive or when the title contains the first map
        // name. Otherwise the same routing applies.
        if (isActive() && map.indexOf("心之海") == -1) {
            if (map.indexOf("晶区三") != -1) {
                robber.getConnection().sendMapMove("sea", 202);
            } else {
                robber.getConnection().sendMapMove("sky", 103);
            }
            return;
        }

        super.mapChanged(previousMap, map);
    }

    public String toString() {
        return "声望任务";
    }
}
