/*
 * Route quest that moves between a hub map and three storm maps. Notices and messages set route to
 * 1, 2 or 3, clear questDone and queue a RouteStepAction. runRoute then makes one move from the
 * current map, route and questDone: teleport, fight, hand in to targetNpc, or move to the lkd map.
 * onNpc sets targetNpc from the NPC text.
 */
package unnamed;

public class OceanTask extends RouteQuestTask {

    /**
     * Set by onNpc and cleared after handing in. While it is null, runRoute only moves to the lkd
     * map.
     */
    private String targetNpc = null;
    /**
     * Chooses the teleport from 洛克西路 while the quest is open.
     */
    private String route = null;

    public OceanTask() {
        
    }

    @Override
    public String toString() {
        return "远洋任务";
    }

    @Override
    protected void runRoute() {
    	if (targetNpc == null) {
    		robber.getConnection().sendMapMove("lkd", 555);
    		return;
    	}
    	if ("洛克中心区".equals(mapName)) {
    		if (super.questDone) {
    			// After handing in, targetNpc is cleared, so the next run starts again from the
    			// lkd move.
    			robber.getConnection().sendCommand("npc 1004 " + targetNpc + "\n1");
    			targetNpc = null;
    		} else {
    			robber.getConnection().sendTeleport(8001);
    		}
		}else if ("洛克西路".equals(mapName)) {
			if (super.questDone) {
    			robber.getConnection().sendTeleport(12001);
    		} else {
    			// Routes 2 and 3 each get their own teleport; route 1 or an unset route falls
    			// through to the last one.
    			if ("2".equals(route)) {
    				robber.getConnection().sendTeleport(5002);
    			}else if ("3".equals(route)) {
    				robber.getConnection().sendTeleport(8001);
    			}else
    			robber.getConnection().sendTeleport(5001);
    		}
		}else if ("暴风森林".equals(mapName)) {
			if (super.questDone) {
				robber.getConnection().sendTeleport(6001);
			} else {
				// With the quest still open on any of the three storm maps, the step is to fight.
				tryKill();
			}
		} else if ("暴风草原".equals(mapName)) {
			if (super.questDone) {
				robber.getConnection().sendTeleport(6001);
			} else {
				tryKill();
			}
		} 	else if ("暴风悬崖".equals(mapName)) {
			if (super.questDone) {
				robber.getConnection().sendTeleport(12001);
			} else {
				tryKill();
			}
			}
		else {
    		robber.getConnection().sendMapMove("lkd", 555);
    	}
    }

    @Override
    public void onNpc(int npcId, String text) {
    	super.onNpc(npcId, text);
    	if (text.indexOf("远洋之船") != -1) {
    		int i = text.lastIndexOf(']');
    		if (i != -1) {
    			// The NPC id is q followed by the character just before the last ']'. For example,
    			// text ending in "…3]" gives "q3".
    			targetNpc = "q" + text.charAt(i-1);
    		}
    	}
    }
    
    @Override
    public void onNotice(String notice) {
    	super.onNotice(notice);
    	// Route is set only when a ship number matches; otherwise the previous route is kept.
    	// questDone is cleared and a RouteStepAction is queued either way.
    	if (notice.indexOf("领取冒险任务") != -1 || notice.indexOf("领取跑环任务") != -1) {
    		if (notice.indexOf("远洋之船一") != -1) {
    			route = "1";
    		}else if (notice.indexOf("远洋之船二") != -1) {
    			route = "2";
    		}else if (notice.indexOf("远洋之船三") != -1) {
    			route = "3";
    		}
    		super.questDone = false;
    		setPendingAction(new RouteStepAction(this));
    	}
    }
    
    @Override
    public void onSilverObtained(int silver) {
    	super.onSilverObtained(silver);
    	// Each silver reward queues another route step after the base handling.
    	setPendingAction(new RouteStepAction(this));
    }
    
    @Override
    public void onMessage(String message) {
    	super.onMessage(message);
    	// Each material requirement sets its route and queues a route step. Only the
    	// first match applies because each branch returns.
    	if (message.indexOf("豹皮") != -1 && message.indexOf("需要6张") != -1) {
    		route = "2";
    		super.questDone = false;
    		setPendingAction(new RouteStepAction(this));
    		return ;
    	}
    	
    	if (message.indexOf("熊脂") != -1 && message.indexOf("需要10块") != -1) {
    		route = "3";
    		super.questDone = false;
    		setPendingAction(new RouteStepAction(this));
    		return ;
    	} 
    	
    	if (message.indexOf("狼筋") != -1 && message.indexOf("需要5根") != -1) {
    		route = "1";
    		super.questDone = false;
    		setPendingAction(new RouteStepAction(this));
    		return ;
    	}
    }
}
