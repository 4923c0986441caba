/*
 * Quiz-answering task that keeps returning to the base-city map. start, resume and each map change
 * call navigateToBase. When already there it schedules a quiz request after one second; otherwise
 * it sends a map-move command. Each menu that arrives while active schedules an answer 800 ms
 * later. The quest command is shared with helper actions and the type listener through static
 * accessors.
 */
package unnamed;

public class QuizTask extends BaseTask implements BotListener {
   private String questCommand = "|\nnpc 1002 q1";

   public void resume() {
      super.resume();
      this.navigateToBase();
   }

   public void start() {
      super.start();
      this.navigateToBase();
   }

   protected void navigateToBase() {
      // Inactive tasks do nothing here, so map changes after stopping send no commands.
      if (this.isActive()) {
         if (this.mapName != null && "海军基地中心城".equals(this.mapName)) {
            this.scheduleAction(new QuizRequestAction(this), 1000L);
         } else {
            this.robber.getConnection().sendCommand("map move hjjd 555");
         }

      }
   }

   public void mapChanged(String previousMap, String map) {
      super.mapChanged(previousMap, map);
      this.navigateToBase();
   }

   public void onMenu(String title, String[] options) {
      super.onMenu(title, options);
      if (this.isActive()) {
         // The answer is scheduled, not sent at once, so the menu is fully handled before it runs.
         this.scheduleAction(new QuizAnswerAction(this), 800L);
      }
   }

   public void addSettings(Container container) {
      super.addSettings(container);
      ListView typeBox = new ComboBox(new Object[]{"智力竞赛", "知识力量"});
      typeBox.addChangeListener(new QuizTypeListener(this));
      Widget panel = (Widget) GameUtil.createSidePanel("类型", typeBox, 50);
      container.add(panel);
   }

   public String toString() {
      return "答题任务";
   }

   static String getQuestCommand(QuizTask task) {
      return task.questCommand;
   }

   /**
    * Returns the value it assigns, so a caller can set and use it in one expression.
    */
   static String setQuestCommand(QuizTask task, String command) {
      return task.questCommand = command;
   }
}
