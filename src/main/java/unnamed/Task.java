package unnamed;

/**
 * Lifecycle callbacks of a task that TaskController runs. isActive gates whether the task acts.
 */
public interface Task extends BotListener {
   void select();

   void deselect();

   void pause();

   void resume();

   void start();

   void stop();

   /**
    * Receives the map left and the map entered.
    */
   void mapChanged(String previousMap, String map);

   void addSettings(Container settings);

   boolean isActive();
}
