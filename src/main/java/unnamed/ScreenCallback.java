package unnamed;

/**
 * Lifecycle callbacks for a task screen. isActive gates whether the task acts.
 */
public interface ScreenCallback extends BotListener {
   void onOpen();

   void onClose();

   void onShow();

   void onHide();

   void onCancel();

   void onConfirm();

   void onResult(String first, String second);

   void onAttach(Container container);

   boolean isActive();
}
