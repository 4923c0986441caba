/*
 * Action listener that builds a fresh task from the settings panel's selected index and offers it
 * to the task controller. When the switch succeeds, the current task adds its widgets to the
 * container given at construction.
 */
package unnamed;

class TaskFactoryListener implements ActionListener {

    TaskFactoryListener(SettingsPanel settingsPanel, Container container) {
        panel = settingsPanel;
        settings = container;
    }

    public void onEvent(ActionEvent event) {
        // An index outside 0 to 15 leaves task null, and switchTask then returns false without
        // changing anything.
        Task task = null;
        // Each branch reads the selected index again. For example, index 3 builds FireTask and
        // index 13 builds OceanTask.
        if (SettingsPanel.getSelectedIndex(panel) == 0) {
            task = new AirplaneTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 1) {
            task = new QuizTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 2) {
            task = new DeliveryTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 3) {
            task = new FireTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 4) {
            task = new WoodQuest();
        } else if (SettingsPanel.getSelectedIndex(panel) == 5) {
            task = new BossRaid();
        } else if (SettingsPanel.getSelectedIndex(panel) == 6) {
            task = new RingTaskBase();
        } else if (SettingsPanel.getSelectedIndex(panel) == 7) {
            task = new ChatBroadcastTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 8) {
            task = new EquipForgeTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 9) {

            task = new ReputationQuest();
        } else if (SettingsPanel.getSelectedIndex(panel) == 10) {
        	task = new FishQuestTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 11) {
        	task = new BrightCrystalTask();
     } else if (SettingsPanel.getSelectedIndex(panel) == 12) {
    	 task = new PacketSendTask();
     }else if (SettingsPanel.getSelectedIndex(panel) == 13) {
    	 task = new OceanTask();
     }else if (SettingsPanel.getSelectedIndex(panel) == 14) {
    	 task = new IllegalIronManTask();
     }else if (SettingsPanel.getSelectedIndex(panel) == 15) {
    	 task = new SilverFarmTask();
     }
        // addSettings runs only when switchTask reports success. A false return means a running task
        // was only stopped, and the selection has to be made again.
        if (TaskController.getInstance().switchTask(task)) {
            // getCurrentTask is used rather than task because switchTask keeps the existing task
            // and returns true when the classes match, so the widgets come from the task that is
            // actually current.
            TaskController.getInstance().getCurrentTask().addSettings(settings);
        }
    }

    private final Container settings;
    private final SettingsPanel panel;
}
