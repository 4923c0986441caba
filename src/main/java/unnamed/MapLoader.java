package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Stack;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds groups of maps with doors from the resource named by getServerName, and passes groups to
 * the session according to its index.
 */
class MapLoader implements Runnable {
    private final MessageSession data;

    MapLoader(MessageSession data) {
        this.data = data;
    }

    public void run() {
        int count = 0;
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(getClass().getResourceAsStream(data.getServerName()), "UTF-8");
            KXmlParser reader = new KXmlParser();
            reader.setInput(isr);

            int event;
            Stack stack = new Stack();
            TaskEntry folder = null;
            MapMoveTarget file = null;
            while ((event = reader.next()) != XmlPullParser.END_DOCUMENT) {
                String name;
                String cmd;
                int start;
                int end;
                // 2: 元素开始, 3: 元素结束
                switch (event) {
                    case XmlPullParser.START_TAG:
                        cmd = reader.getName();
                        // Names are pushed so each end event knows which element closed.
                        stack.push(cmd);
                        if ("group".equals(cmd)) {
                            folder = new TaskEntry(data, reader.getAttributeValue(null, "id"), reader.getAttributeValue(null, "name"));
                            folder.extra = reader.getAttributeValue(null, "entry");
                        } else if ("map".equals(cmd)) {
                            // A map must sit inside a group, and a door inside a map. Otherwise
                            // folder or file is null.
                            String folderName = folder.name;
                            start = Integer.parseInt(reader.getAttributeValue(null, "id"));
                            name = reader.getAttributeValue(null, "name");
                            file = new MapMoveTarget(data, folderName, start, name);
                        } else if ("door".equals(cmd)) {
                            start = Integer.parseInt(reader.getAttributeValue(null, "code"));
                            end = Integer.parseInt(reader.getAttributeValue(null, "next"));
                            file.addListener(new LevelEntry(data, start, end));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        cmd = stack.pop().toString();
                        if ("group".equals(cmd)) {
                            ++count;
                            // With index 0, groups are skipped until the one keyed by prefix.
                            // Setting -1 afterwards makes every later group go through the else
                            // branch and be delivered too.
                            if (data.index == 0) {
                                if (data.prefix.equals(folder.name)) {
                                    data.handleMessage(folder);
                                    data.index = -1;
                                }
                            } else {
                                // With index 1, only the group keyed by prefix is delivered.
                                if (data.index == 1) {
                                    if (data.prefix.equals(folder.name)) {
                                        data.handleMessage(folder);
                                    }
                                } else {
                                    data.handleMessage(folder);
                                    folder = null;
                                }
                            }
                        } else if ("map".equals(cmd)) {
                            // A map joins its group at its end tag, after all its doors are
                            // attached.
                            folder.addItem(file);
                        }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            try {
                isr.close();
            } catch (IOException e) {
            }
        }

        // The group count must equal sequence. Otherwise a notice is shown and no current item is
        // set.
        if (count != data.sequence) {
            data.robber.showNotice("地图数据不正确！");
            return;
        }
        // 尝试释放无效内存
        System.gc();

        ListItem item = null;
        // The first pending item is dequeued, made current, and its text sent as a command.
        if (!data.pendingItems.isEmpty()) {
            item = (ListItem) data.pendingItems.firstElement();
            data.pendingItems.removeElementAt(0);
        }

        MessageSession.setCurrent(data, item);

        if (item != null) {
            data.robber.getConnection().sendCommand(item.text);
        }

    }
}
