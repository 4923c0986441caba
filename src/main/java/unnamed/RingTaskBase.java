/*
 * Drives a chain of ring quests. The static taskList holds 21 singleton subclasses, each giving
 * its NPC, item, count unit, quest map and map-by-map runTask steps. The controller keeps the
 * user's choice in currentTask and parses game notices, messages, NPC lines and experience events
 * into that task's questDone, targetName, NPC and flagged, then queues a RingStepAction. Subclass
 * runTask code reads the static currentInstance for isActive and tryKill.
 */
package unnamed;

import java.util.Vector;

/**
 * Controller for the "跑环" loop. It keeps one selected ring task and forwards game events to it. It
 * holds at most one pending Action, which onBatchEnd runs.
 */
public class RingTaskBase extends BaseTask implements Task
{
	/**
	 * On the controller, the selected entry of taskList; it stays null until addSettings or
	 * setCurrentTask picks one.
	 */
	private RingTaskBase currentTask;
	private static Vector taskList;
	/**
	 * Slot recorded from an "h" NPC line; -1 until one arrives.
	 */
	protected int NPC;
	protected boolean flagged;
	/**
	 * Bracketed name taken from the last NPC line that names this task; cleared on every map
	 * change and after one talk.
	 */
	protected String targetName;
	/**
	 * Starts true. It is set false when the quest is taken or counts fall short, and true again
	 * when counts are met, when the condition notice arrives, or on stop and pause.
	 */
	protected boolean questDone;
	/**
	 * Static and overwritten by every construction, including each taskList singleton, so start
	 * has to set it back to the running controller.
	 */
	protected static RingTaskBase currentInstance = null;
	/**
	 * Drained in order by onBatchEnd.
	 */
	private Vector actions;
	
	public RingTaskBase()
	{
		currentTask = null;
		NPC = -1;
		flagged = false;
		targetName = null;
		questDone = true;
		actions = new Vector();
		currentInstance = null;
		currentInstance = this;
	}

	static Vector getTaskList()
	{
		return taskList;
	}

	static RingTaskBase getTask(RingTaskBase owner)
	{
		return owner.currentTask;
	}

	/**
	 * Returns the task so a caller can use the new selection in the same expression.
	 */
	static RingTaskBase setCurrentTask(RingTaskBase owner, RingTaskBase task)
	{
		owner.currentTask = task;
		return task;
	}

	public void addSettings(Container container)
	{
		super.addSettings(container);
		ListView choice = new ComboBox(taskList);
		choice.addChangeListener(new TaskSelectListener(this));
		// Each call resets the selection to the first entry, overwriting any earlier choice.
		if(taskList.size() > 0)
			currentTask = (RingTaskBase)taskList.elementAt(0);
		container.add((Widget)GameUtil.createSidePanel("跑环", choice, 50));
	}

	public void start()
	{
		super.start();
		currentInstance = this;
		// Runs the selected task once at start; with no selection nothing happens.
		if(currentTask != null)
			currentTask.runTask();
	}

	public void resume()
	{
		super.resume();
		if(currentTask != null)
			currentTask.runTask();
	}

	/**
	 * The controller itself takes no steps; only subclasses override this.
	 */
	protected void runTask()
	{
	}

	/**
	 * The stale target is dropped before delegating. A RingStepAction is queued only when nothing is
	 * pending.
	 */
	public void mapChanged(String previousMap, String map)
	{
		super.mapChanged(previousMap, map);
		if(currentTask != null)
		{
			currentTask.targetName = null;
			// Forwarded so the selected task's own handling of map changes runs too.
			currentTask.mapChanged(previousMap, map);
		}
		if(isActive() && currentTask != null && actions.isEmpty())
			queueAction(new RingStepAction(this));
	}

	public void onNotice(String notice)
	{
		super.onNotice(notice);
		if(notice == null)
			return;
		// Only the quest-taking notice naming this task's NPC or secondary name counts; it marks
		// the quest open and asks for another step.
		if(currentTask != null && notice.indexOf("领取跑环任务") != -1 && 
				(notice.indexOf(currentTask.getNpcName()) != -1 || currentTask.getSecondaryName() != null && notice.indexOf(currentTask.getSecondaryName()) != -1))
		{
			currentTask.questDone = false;
			requeueCurrentTask();
		}
	}

	
	public void onMessage(String message)
	{
		super.onMessage(message);
		// Messages about other tasks are ignored in full.
		if(message.startsWith("其他任务"))
			return;
		if(currentTask != null)
		{
			// Item count check: "需要5只 … 现有2只" with split char '只' parses need 5 and have 2, so the
			// quest is marked open. A task with no item name accepts any item, and parse errors
			// are dropped silently.
			if((currentTask.getItemName() == null || message.indexOf(currentTask.getItemName()) != -1) && message.indexOf("需要") != -1 && message.indexOf("现有") != -1)
			{
				try
				{
					int pos = message.indexOf("需要") + 2;
					int end = message.indexOf(currentTask.findSplitChar(message), pos);
					int need = Integer.parseInt(message.substring(pos, end));
					pos = message.indexOf("现有") + 2;
					end = message.indexOf(currentTask.findSplitChar(message), pos);
					int have = Integer.parseInt(message.substring(pos, end));
					if(have < need)
					{
						currentTask.questDone = false;
						requeueCurrentTask();
					}
				}
				catch(Exception _ex) { }
			}
			// Kill counts are parsed with the task's own split char; like the item check, this can
			// only mark the quest open.
			if((currentTask.getItemName() == null || message.indexOf(currentTask.getItemName()) != -1) && message.indexOf("需要击败") != -1 && message.indexOf("已击败") != -1)
				try
				{
					int pos = message.indexOf("需要击败") + 4;
					int end = message.indexOf(currentTask.findSplitChar(message), pos);
					int need = Integer.parseInt(message.substring(pos, end));
					pos = message.indexOf("已击败") + 3;
					end = message.indexOf(currentTask.findSplitChar(message), pos);
					int have = Integer.parseInt(message.substring(pos, end));
					if(have < need)
					{
						currentTask.questDone = false;
						requeueCurrentTask();
					}
				}
				catch(Exception exception)
				{
					exception.printStackTrace();
				}
			// Kill counts use the fixed unit '个' and no item filter, and this is the one count
			// check that can set questDone true: "需要击败10个 已击败10个" gives need 10 and have 10, which
			// marks it done.
			if(message.indexOf("需要击败") != -1 && message.indexOf("已击败") != -1)
				try
				{
					int pos = message.indexOf("需要击败") + 4;
					int end = message.indexOf('个', pos);
					int need = Integer.parseInt(message.substring(pos, end));
					pos = message.indexOf("已击败") + 3;
					end = message.indexOf('个', pos);
					int have = Integer.parseInt(message.substring(pos, end));
					if(have < need)
					{
						currentTask.questDone = false;
						requeueCurrentTask();
					} else
					{
						currentTask.questDone = true;
					}
				}
				catch(Exception exception1)
				{
					exception1.printStackTrace();
				}
			// Needs the item name (if any), the NPC or secondary name and the condition-met text
			// in one message.
			if((currentTask.getItemName() == null || message.indexOf(currentTask.getItemName()) != -1) && (message.indexOf(currentTask.getNpcName()) != -1 || currentTask.getSecondaryName() != null && message.indexOf(currentTask.getSecondaryName()) != -1) && message.indexOf("任务条件已满足") != -1)
				currentTask.questDone = true;
		}
	}

	public void stop(){
		super.stop();
		if(currentTask!=null){
			// "myMap" matches no quest map or zone prefix in the shown subclasses, so their
			// runTask falls through to the "sky" map move.
			currentTask.mapName="myMap";
			currentTask.questDone=true;
		}
	}
	
	public void pause(){
		super.pause();
		if(currentTask!=null){
			currentTask.mapName="myMap";
			currentTask.questDone=true;
		}
	}
	
	public void onExperience(int playerExp, int deputyExp)
	{
		super.onExperience(playerExp, deputyExp);
		if(currentTask != null)
		{
			// Each experience gain clears the task's flag. A requeue follows only when standing on
			// the task map.
			currentTask.flagged = false;
			// Compares the task's quest map with the controller's own map name.
			if(currentTask.getQuestMap().equals(mapName))
				requeueCurrentTask();
		}
	}

	public void onBattleStart(Battle newBattle)
	{
		super.onBattleStart(newBattle);
		// Clears the controller's own flag, which the "h" branch of onNpc checks, not the selected
		// task's flag.
		flagged = false;
	}

	public void onNpc(int slot, String message)
	{
		super.onNpc(slot, message);
		// "h" records its slot as the NPC to use later with "npc <NPC> h". A RingStepAction is queued
		// only if this controller's flag is set and nothing is pending.
		if("h".equals(message) && currentTask != null)
		{
			currentTask.NPC = slot;
			if(isActive() && currentTask != null && flagged && actions.isEmpty())
				queueAction(new RingStepAction(this));
			return;
		}
		if(currentTask != null && (currentTask.getNpcName() != null || currentTask.getSecondaryName() != null))
		{
			// Tries the NPC name first and falls back to the secondary name.
			int index = message.indexOf(currentTask.getNpcName());
			if(index == -1 && currentTask.getSecondaryName() != null)
				index = message.indexOf(currentTask.getSecondaryName());
			if(index != -1)
			{
				// the bracketed text in front of the task name is the target to talk to
				int start = message.lastIndexOf('[', index);
				// For "[~q11]天空的圣域" the brackets sit at 0 and 5, so sub is "~q11". The leading '~'
				// is dropped, and the target "q11" also sets flagged.
				int end = message.lastIndexOf(']', index);
				if(start != -1 && end != -1)
				{
					String sub = message.substring(start + 1, end);
					if(sub.charAt(0) == '~')
						sub = sub.substring(1);
					currentTask.targetName = sub;
					currentTask.flagged = "q11".equals(sub);
					requeueCurrentTask();
				}
			}
		}
	}

	/**
	 * Each action is removed before it runs, so an action it queues is accepted and run in the
	 * same drain.
	 */
	public void onBatchEnd()
	{
		super.onBatchEnd();
		while(!actions.isEmpty()) 
		{
			Action action = (Action)actions.elementAt(0);
			actions.removeElementAt(0);
			action.run();
		}
	}

	// only one pending action is kept at a time
	protected void queueAction(Action action)
	{
		if(action != null && actions.isEmpty())
			actions.addElement(action);
	}

    protected String getNpcName()
    {
        return null;
    }

    protected String getSecondaryName()
    {
        return null;
    }

    protected String getItemName()
    {
        return null;
    }

    protected char findSplitChar(String message)
    {
        return '\0';
    }

    protected String getQuestMap()
    {
        return null;
    }

    public String toString()
    {
        return "天空跑环";
    }

    public String getName()
    {
        // For example "天空跑环-黄1(56)" while the yellow 1 task is selected.
        return toString() + (currentTask != null ?  "-" + currentTask  : "");
    }

	public void select()
	{
		super.select();
		if(currentTask != null)
			currentTask.select();
	}

	private void requeueCurrentTask()
	{
		// Ignored while inactive or with nothing selected, and dropped if an action is already
		// pending.
		if(currentTask != null && isActive())
			queueAction(new RingStepAction(this));
	}

	static
	{
		// The order here sets the ComboBox order and therefore the default selection.
		taskList = new Vector();
		taskList.addElement(RedRing1Task.getInstance());
		taskList.addElement(RedRing2Task.getInstance());
		taskList.addElement(RedRing3Task.getInstance());
		taskList.addElement(OrangeRing1Task.getInstance());
		taskList.addElement(OrangeRing2Task.getInstance());
		taskList.addElement(OrangeRing3Task.getInstance());
		taskList.addElement(YellowRing1Task.getInstance());
		taskList.addElement(YellowRing2Task.getInstance());
		taskList.addElement(YellowRing3Task.getInstance());
		taskList.addElement(GreenRing1Task.getInstance());
		taskList.addElement(GreenRing2Task.getInstance());
		taskList.addElement(GreenRing3Task.getInstance());
		taskList.addElement(CyanRing1Task.getInstance());
		taskList.addElement(CyanRing2Task.getInstance());
		taskList.addElement(CyanRing3Task.getInstance());
		taskList.addElement(BlueRing1Task.getInstance());
		taskList.addElement(BlueRing2Task.getInstance());
		taskList.addElement(BlueRing3Task.getInstance());
		taskList.addElement(PurpleRing1Task.getInstance());
		taskList.addElement(PurpleRing2Task.getInstance());
		taskList.addElement(PurpleRing3Task.getInstance());
	}
}
