/*
 * Drives combat for the session by reacting to game events and sending text commands through the
 * shared robber connection. A battle start marks it busy, clears the shared defeat flag and
 * schedules the opening commands on a shared timer. Each round end either sends attack commands at
 * once or schedules the next turn. Battle end and map titles decide whether to send a heal command
 * and a periodic shop command. Its settings persist through readFrom and writeTo, and getInstance
 * returns the most recently constructed object.
 */
package unnamed;

import cn.jalvotia.robber.Robber;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

/**
 * 战斗管理器
 */
public class BattleManager extends ListenerAdapter implements Persistable, BotListener
{
    /**
     * 当前会话
     */
    private static Robber robber = null;

    /**
     * Created eagerly, but the constructor reassigns instance, so any later new BattleManager, or
     * a call to setInstance, replaces what getInstance returns.
     */
    private static BattleManager instance = new BattleManager();

    /**
     * 是否自动重复战斗
     */
    private boolean autoRestart = true;

    /**
     * 是否用银币补血
     */
    private boolean silverHeal = false;

    /**
     * 是否定时执行商店命令
     */
    private boolean shopEnabled = false;

    /**
     * 攻击目标
     */
    private String attackTarget = "";

    /**
     * 宠物攻击目标
     */
    private String petTarget = "";

    /**
     * 延迟时间
     */
    private long delayMillis = 1500L;

    /**
     * One timer thread is shared by every instance, and scheduled tasks run on that thread, not on
     * the caller's.
     */
    private static Timer timer = new Timer();

    /**
     * 是否待补血
     */
    private boolean healPending = false;

    /**
     * 是否在战斗中
     */
    private boolean busy = false;

    /**
     * 是否被打败
     */
    protected static transient boolean defeated = false;

    /**
     * 上次执行商店命令的时间
     */
    private long lastShopTime = -1L;

    private int actionCount = 0;

    public void onMessage(String message)
    {
        super.onMessage(message);

        // Only these two exact messages count as a defeat. The flag is static, so BaseTask.tryKill
        // and every instance see it.
        if("你们被打败了".equals(message) || "你被打败了".equals(message))
        {
            defeated = true;
        }
    }

    /**
     * 构造函数
     */
    public BattleManager()
    {
        instance = this;
    }

    /**
     * 设置当前会话
     *
     * @param robber 会话
     */
    public static void setRobber(Robber robber)
    {
        BattleManager.robber = robber;
    }

    public static BattleManager getInstance()
    {
        return instance;
    }

    public static void setInstance(BattleManager instance)
    {
        BattleManager.instance = instance;
    }

    public void onBattleStart(Battle newBattle)
    {
        super.onBattleStart(newBattle);

        defeated = false;

        busy = true;
        StringBuffer commands = new StringBuffer();

        // Whether f9 is sent depends on how autoRestart matches the battle's auto mode. With
        // autoRestart on, f9 is sent only when the battle is not in auto mode; with it off, only
        // when the battle is in auto mode. A manual battle with autoRestart off gets an attack
        // task after 1000 ms instead.
        if(autoRestart)
        {
            if(!newBattle.isAutoMode())
            {
                commands.append("f9\n");
            }
        }
        else
        {
            if(newBattle.isAutoMode())
            {
                commands.append("f9\n");
            }
            else
            {
                timer.schedule(new AttackCommandTask(this), 1000);
            }
        }

        // eft always ends the batch, which goes out on the shared timer 500 ms after the battle
        // starts.
        commands.append("eft");
        timer.schedule(new SendCommandTask(this, commands), 500);
    }

    /**
     * Builds one command line for the player and, when the first team member has a pet, one for
     * the pet. The first skill whose name contains the target text is used, and an empty or null
     * target stops the search at once. Without a match it falls back to attack 20 or peta 20. Any
     * exception, such as an empty team making elementAt(0) throw, yields f9 instead.
     */
    private String buildAttackCommands()
    {
        try
        {
            StringBuffer cmd = new StringBuffer();

            boolean foundTarget = false;

            for(int i = 0; i < battle.getSkills().size(); i++)
            {
                PlayerSkill skillCommand = (PlayerSkill) battle.getSkills().elementAt(i);

                // The attack target is not trimmed, so a target made of spaces still searches the
                // skills, unlike the pet target below.
                if(attackTarget != null && attackTarget.length() >= 1)
                {
                    if(skillCommand.getName().indexOf(attackTarget) != -1)
                    {
                        foundTarget = true;
                        cmd.append(skillCommand.toCommand(battle.getTeam(), battle.getEnemies()));
                        cmd.append("\n");
                        break;
                    }
                }
                else
                {
                    break;
                }
            }

            if(!foundTarget)
            {
                cmd.append("attack 20\n");
            }

            if(((Person) battle.getTeam().elementAt(0)).getPet() != null)
            {
                foundTarget = false;

                for(int i = 0; i < battle.getPetSkills().size(); i++)
                {
                    PetSkill skillCommand = (PetSkill) battle.getPetSkills().elementAt(i);

                    if(petTarget != null && petTarget.trim().length() >= 1)
                    {
                        if(skillCommand.getName().indexOf(petTarget) != -1)
                        {
                            foundTarget = true;
                            cmd.append(skillCommand.toCommand(battle.getTeam(), battle.getEnemies()));
                            cmd.append("\n");
                            break;
                        }
                    }
                    else
                    {
                        break;
                    }
                }

                if(!foundTarget)
                {
                    cmd.append("peta 20\n");
                }
            }

            return cmd.toString();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return "f9\n";
    }

    /**
     * With no battle object it sends attack commands directly. Otherwise, when autoRestart is off
     * and moreTokens is false, the next-turn attack waits turn count times delayMillis; for
     * example, turn 3 with 1500 ms waits 4500 ms.
     */
    public void onRoundEnd(Vector nameTokens, Boolean leaveTeam, boolean moreTokens)
    {
        busy = true;

        if(battle == null)
        {
            robber.getConnection().sendCommand(buildAttackCommands());
            return;
        }

        StringBuffer commands = new StringBuffer();

        try
        {
            if(!autoRestart && !moreTokens)
            {
                timer.schedule(new NextTurnAttackTask(this), battle.getTurnCount() * delayMillis);
            }
        }
        finally
        {
            // Runs in finally, so eft is sent even if scheduling throws.
            commands.append("eft");
            robber.getConnection().sendCommand(commands.toString());
        }
    }

    /**
     * 战斗结束
     */
    public void onBattleEnd()
    {
        super.onBattleEnd();

        actionCount = 0;
        busy = false;

        // The heal follows the battle only when silver heal is on.
        healPending = silverHeal;
    }

    public void onMapTitle(String message)
    {
        super.onMapTitle(message);
        StringBuffer cmd = new StringBuffer();

        // The heal command is sent only if no defeat was seen.
        if(healPending && !defeated)
        {
            healPending = false;
            cmd.append("ksbx ok");
        }

        /** 每10分钟执行一次 */
        if(shopEnabled && (lastShopTime == -1 || System.currentTimeMillis() - lastShopTime >= 600000))
        {
            // The first shop run happens on the first title after enabling, since lastShopTime
            // starts at -1, and later runs need 600000 ms to have passed. When no heal was added,
            // the sent text begins with a newline.
            cmd.append("\neasyshop\nsp9\nnibiu");
            lastShopTime = System.currentTimeMillis();
        }

        if(cmd.length() > 0)
        {
            robber.getConnection().sendCommand(cmd.toString());
        }
    }

    public void onKillCycle(int seconds)
    {
        super.onKillCycle(seconds);

        // After a defeat with silver heal on, the next kill cycle sends the heal command once and
        // clears the flag.
        if(defeated && silverHeal)
        {
            defeated = false;
            robber.getConnection().sendCommand("ksbx ok");
            return;
        }
    }

    /**
     * 设置延迟多少毫秒
     *
     * @param delayMillis 毫秒
     */
    public void setDelayMillis(long delayMillis)
    {
        this.delayMillis = delayMillis;
    }

    /**
     * @return the autoRestart
     */
    public boolean isAutoRestart()
    {
        return autoRestart;
    }

    /**
     * @param autoRestart the autoRestart to set
     */
    public void setAutoRestart(boolean autoRestart)
    {
        this.autoRestart = autoRestart;
    }

    /**
     * @return the silverHeal
     */
    public boolean isSilverHeal()
    {
        return silverHeal;
    }

    /**
     * @param silverHeal the silverHeal to set
     */
    public void setSilverHeal(boolean silverHeal)
    {
        this.silverHeal = silverHeal;
    }

    /**
     * @return the attackTarget
     */
    public String getAttackTarget()
    {
        return attackTarget;
    }

    /**
     * @param attackTarget the attackTarget to set
     */
    public void setAttackTarget(String attackTarget)
    {
        this.attackTarget = attackTarget;
    }

    /**
     * @return the petTarget
     */
    public String getPetTarget()
    {
        return petTarget;
    }

    /**
     * @param petTarget the petTarget to set
     */
    public void setPetTarget(String petTarget)
    {
        this.petTarget = petTarget;
    }

    /**
     * @return the delayMillis
     */
    public long getDelayMillis()
    {
        return delayMillis;
    }

    /**
     * @return the busy
     */
    public boolean isBusy()
    {
        return busy;
    }

    /**
     * Fields must be read in the same order writeTo writes them. delayMillis is not stored.
     */
    public void readFrom(DataInputStream dis) throws IOException
    {
        autoRestart = dis.readBoolean();
        silverHeal = dis.readBoolean();
        attackTarget = dis.readUTF();
        petTarget = dis.readUTF();
        shopEnabled = dis.readBoolean();
    }

    /**
     * Writes fields in the order readFrom reads them. writeUTF throws NullPointerException if
     * either target was set to null, and delayMillis is not saved.
     */
    public void writeTo(DataOutputStream dos) throws IOException
    {
        dos.writeBoolean(autoRestart);
        dos.writeBoolean(silverHeal);
        dos.writeUTF(attackTarget);
        dos.writeUTF(petTarget);
        dos.writeBoolean(shopEnabled);
    }

    /**
     * @return the defeated
     */
    public static boolean isDefeated()
    {
        return defeated;
    }

    /**
     * @return the shopEnabled
     */
    public boolean isShopEnabled()
    {
        return shopEnabled;
    }

    /**
     * @param shopEnabled the shopEnabled to set
     */
    public void setShopEnabled(boolean shopEnabled)
    {
        this.shopEnabled = shopEnabled;
    }

    /**
     * @return the commands
     */
    static String getCommands(BattleManager battleManager)
    {
        // Gives same-package code access to the private command builder.
        return battleManager.buildAttackCommands();
    }

    /**
     * @return the robber
     */
    static Robber getRobber()
    {
        return robber;
    }
}
