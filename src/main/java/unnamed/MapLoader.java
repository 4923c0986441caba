package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Stack;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds groups of maps with doors from the resource named by getRouteResource, and passes groups to
 * the session according to its groupMode.
 */
class MapLoader implements Runnable {
    private final XmlRouteTask task;

    MapLoader(XmlRouteTask task) {
        this.task = task;
    }

    public void run() {
        int count = 0;
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(getClass().getResourceAsStream(task.getRouteResource()), "UTF-8");
            KXmlParser reader = new KXmlParser();
            reader.setInput(isr);

            int event;
            Stack stack = new Stack();
            RouteGroup group = null;
            RouteMap map = null;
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
                            group = new RouteGroup(task, reader.getAttributeValue(null, "id"), reader.getAttributeValue(null, "name"));
                            group.extra = reader.getAttributeValue(null, "entry");
                        } else if ("map".equals(cmd)) {
                            // A map must sit inside a group, and a door inside a map. Otherwise
                            // group or map is null.
                            String folderName = group.name;
                            start = Integer.parseInt(reader.getAttributeValue(null, "id"));
                            name = reader.getAttributeValue(null, "name");
                            map = new RouteMap(task, folderName, start, name);
                        } else if ("door".equals(cmd)) {
                            start = Integer.parseInt(reader.getAttributeValue(null, "code"));
                            end = Integer.parseInt(reader.getAttributeValue(null, "next"));
                            map.addListener(new RouteDoor(task, start, end));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        cmd = stack.pop().toString();
                        if ("group".equals(cmd)) {
                            ++count;
                            // With groupMode 0, groups are skipped until the one keyed by startGroup.
                            // Setting -1 afterwards makes every later group go through the else
                            // branch and be delivered too.
                            if (task.groupMode == 0) {
                                if (task.startGroup.equals(group.name)) {
                                    task.addGroup(group);
                                    task.groupMode = -1;
                                }
                            } else {
                                // With groupMode 1, only the group keyed by startGroup is delivered.
                                if (task.groupMode == 1) {
                                    if (task.startGroup.equals(group.name)) {
                                        task.addGroup(group);
                                    }
                                } else {
                                    task.addGroup(group);
                                    group = null;
                                }
                            }
                        } else if ("map".equals(cmd)) {
                            // A map joins its group at its end tag, after all its doors are
                            // attached.
                            group.addItem(map);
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

        // The group count must equal groupCount. Otherwise a notice is shown and no current item is
        // set.
        if (count != task.groupCount) {
            task.robber.showNotice("地图数据不正确！");
            return;
        }
        // 尝试释放无效内存
        System.gc();

        RouteStep item = null;
        // The first pending item is dequeued, made current, and its text sent as a command.
        if (!task.pendingSteps.isEmpty()) {
            item = (RouteStep) task.pendingSteps.firstElement();
            task.pendingSteps.removeElementAt(0);
        }

        XmlRouteTask.setCurrentStep(task, item);

        if (item != null) {
            task.robber.getConnection().sendCommand(item.text);
        }

    }
}
