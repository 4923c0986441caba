package unnamed;

import cn.jalvotia.robber.PathBytes;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Shared configuration. Every construction replaces the shared instance, so the last config built
 * is the one getInstance returns.
 */
public class BotConfig implements Persistable {
    private static Vector taskNames = new Vector();
	static {
        taskNames.addElement("飞机任务");
        taskNames.addElement("答题任务");
        taskNames.addElement("送餐任务");
        taskNames.addElement("火炬任务");
        taskNames.addElement("木头任务");
        taskNames.addElement("抢Boss");
        taskNames.addElement("天空跑环");
        taskNames.addElement("喊话设价");
        taskNames.addElement("段装任务");
        taskNames.addElement("声望任务");
        taskNames.addElement("鱼翅任务");
        taskNames.addElement("明晶任务");
        taskNames.addElement("封包任务");
        taskNames.addElement("远洋任务");
        taskNames.addElement("非法铁人");
        taskNames.addElement("星月刷银");
    }

	private static BotConfig instance = new BotConfig();
	private String username = "";
	private int zone = 1;
	private int roleId = 1;
	private int charId = 1;
    /**
     * Static, so one delay is shared by all configs, yet each instance writes it and readFrom
     * overwrites it for all of them.
     */
    private static long reconnectDelay = 1200;

	private String host = "211.139.94.155";
	/**
	 * Port and extra info are transient and left out of writeTo, so a restored config keeps the
	 * field defaults for both.
	 */
	private transient int port = 5926;
	private transient String extraInfo = "";

	private boolean verbose = false;
	private boolean autoReconnect = true;
	private int connectTimeout = 20;
	private int mode = 1;

    private boolean sendMaps = true;

	public BotConfig() {
		BotConfig.instance = this;
	}

	public void setZone(int zone) {
		// Clears extra info, as setCharId does; it has to be set again after either change.
		extraInfo = "";
		this.zone = zone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getZone() {
		return zone;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public int getCharId() {
		return charId;
	}

	public void setCharId(int charId) {
		extraInfo = "";
		this.charId = charId;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getSocketUrl() {
		return new StringBuffer("socket://").append(host).append(":").append(port).toString();
	}

	public String getZoneCode() {
		StringBuffer buffer = new StringBuffer("hz");
		// zone as one character: digits first, then letters
		if (zone <= 9) {
			buffer.append((char) ('0' + zone));
		} else if (zone <= 14) {
			buffer.append((char) ('W' + zone));
		} else if (zone <= 31) {
			buffer.append((char) ('X' + zone));
		}

		buffer.append(Integer.toHexString(roleId).toLowerCase());
		return buffer.toString();
	}

	/**
	 * Layout: username before the slash, a separator byte, username after the slash, another
	 * separator, the fixed client line, a third separator, "|" plus extra info, a newline, then
	 * the maps request when enabled.
	 */
	public byte[] buildLoginPacket() {
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			output.write(PathBytes.beforeSlashBytes(username));
			output.write(31);
			output.write(PathBytes.afterSlashBytes(username));
			output.write(30);
			output.write("ds\n859.1HZ0000.N73.RB026.null.84 0".getBytes());
			output.write(29);
			output.write(new StringBuffer().append("|").append(extraInfo).toString().getBytes());
			output.write("\n".getBytes());

            if (sendMaps) {
                output.write("#maps 60\n#chs\n".getBytes());
            }

			output.close();
			return output.toByteArray();
		} catch (Throwable e) {
			// Any failure leaves unchanged, including checked exceptions, through rethrow.
			throw rethrow(e);
		}
	}

	/**
	 * A CONNECT line with the zone code, a fixed byte line, then the full login packet. An
	 * IOException is only printed, and whatever was written is still returned.
	 */
	public byte[] buildConnectPacket() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			output.write("CONNECT ".getBytes());
			output.write(getZoneCode().getBytes());
			output.write("\n".getBytes());
			// write(int) keeps the low 8 bits, so -128 goes out as byte 0x80.
			output.write(-128);
			output.write(94);
			output.write(117);
			output.write(94);
			output.write(-128);
			output.write("kawa".getBytes());
			output.write("\n".getBytes());
			output.write(buildLoginPacket());
			output.close();
		} catch (IOException e) {
            e.printStackTrace();
		}
		return output.toByteArray();
	}

	public static BotConfig getInstance() {
		return instance;
	}

	public boolean isValid() {
		// -1 marks an unset id; zone 0 still passes.
		return username != null && username.trim().length() > 0 && zone != -1 && roleId != -1 && charId != -1;
	}

	public boolean isVerbose() {
		return verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public boolean isAutoReconnect() {
		return autoReconnect;
	}

	public void setAutoReconnect(boolean autoReconnect) {
		this.autoReconnect = autoReconnect;
	}

	public int getDelay() {
		// Narrows the long delay to int, so values above Integer.MAX_VALUE wrap.
		return (int) reconnectDelay;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		// Any mode other than 2 is stored as 1.
		if (mode == 2)
			this.mode = mode;
		else
			this.mode = 1;
	}

	public static void setInstance(BotConfig instance) {
		// Null is ignored, so getInstance never loses its current config.
		if (instance == null) return;
		BotConfig.instance = instance;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	/**
	 * Read order must match writeTo exactly; a new field has to go in the same place in both.
	 */
	public void readFrom(DataInputStream input) throws IOException {
		zone = input.readInt();
		username = input.readUTF();
		roleId = input.readInt();
		charId = input.readInt();
		autoReconnect = input.readBoolean();
		mode = input.readInt();
		host = input.readUTF();
		verbose = input.readBoolean();
		connectTimeout = input.readInt();
        reconnectDelay = input.readLong();
        sendMaps = input.readBoolean();
	}

	public void writeTo(DataOutputStream output) throws IOException {
		output.writeInt(zone);
		output.writeUTF(username);
		output.writeInt(roleId);
		output.writeInt(charId);
		output.writeBoolean(autoReconnect);
		output.writeInt(mode);
		output.writeUTF(host);
		output.writeBoolean(verbose);
		output.writeInt(connectTimeout);
        output.writeLong(reconnectDelay);
        output.writeBoolean(sendMaps);
	}

    public static Vector getTaskNames() {
        // Returns the shared vector itself, so changes made by a caller are seen everywhere.
        return taskNames;
    }

    public static long getReconnectDelay() {
        return reconnectDelay;
    }

    public static void setReconnectDelay(long reconnectDelay) {
        BotConfig.reconnectDelay = reconnectDelay;
    }

    public boolean isSendMaps() {
        return sendMaps;
    }

    public void setSendMaps(boolean sendMaps) {
        this.sendMaps = sendMaps;
    }

    // rethrows the exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
