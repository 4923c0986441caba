package unnamed;

class TaskFactoryListener implements ActionListener {

    TaskFactoryListener(SettingsPanel sidebarpanel, Container container) {
        panel = sidebarpanel;
        owner = container;
    }

    public void onEvent(ActionEvent dd1) {
        // An index outside 0 to 15 leaves func null, and switchTask then returns false without
        // changing anything.
        Task func = null;
        if (SettingsPanel.getSelectedIndex(panel) == 0) {
            func = new AirplaneTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 1) {
            func = new QuizTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 2) {
            func = new DeliveryTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 3) {
            func = new FireTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 4) {
            func = new WoodQuest();
        } else if (SettingsPanel.getSelectedIndex(panel) == 5) {
            func = new BossRaid();
        } else if (SettingsPanel.getSelectedIndex(panel) == 6) {
            func = new RingTaskBase();
        } else if (SettingsPanel.getSelectedIndex(panel) == 7) {
            func = new ChatBroadcastTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 8) {
            func = new EquipForgeTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 9) {

            func = new ReputationQuest();
        } else if (SettingsPanel.getSelectedIndex(panel) == 10) {
        	func = new FishQuestTask();
        } else if (SettingsPanel.getSelectedIndex(panel) == 11) {
        	func = new BrightCrystalTask();
     } else if (SettingsPanel.getSelectedIndex(panel) == 12) {
    	 func = new PacketSendTask();
     }else if (SettingsPanel.getSelectedIndex(panel) == 13) {
    	 func = new OceanTask();
     }else if (SettingsPanel.getSelectedIndex(panel) == 14) {
    	 func = new IllegalIronManTask();
     }else if (SettingsPanel.getSelectedIndex(panel) == 15) {
    	 func = new SilverFarmTask();
     }
        // addSettings runs only when switchTask reports success. A false return means a running task
        // was only stopped, and the selection has to be made again.
        if (TaskController.getInstance().switchTask(func)) {
            TaskController.getInstance().getCurrentTask().addSettings(owner);
        }
    }

    private final Container owner;
    private final SettingsPanel panel;
}
