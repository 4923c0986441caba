package unnamed;

public class SkillCommand extends BasePage implements Titled {

    protected String getPrefix() {
        return "skill ";
    }
}
