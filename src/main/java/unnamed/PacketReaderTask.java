package unnamed;

import cn.jalvotia.robber.Robber;

/**
 * Packet receiving loop: reads length-prefixed packets from the
 * client's input stream until it is stopped, then ends the session.
 */
class PacketReaderTask implements Runnable {
    private final SocketClient owner;

    PacketReaderTask(SocketClient owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            while (!SocketClient.isClosed(owner)) {

                if (SocketClient.getBuffer(owner) == null) {
                    SocketClient.setHeaderBuffer(owner, new byte[2]);

                    // Get header.
                    int readCount = -1;

                    if ((readCount = SocketClient.getInputStream(owner).read(SocketClient.getHeader(owner))) == 1) {
                        // A header split over two reads keeps its first byte and reads the second.
                        readCount += SocketClient.getInputStream(owner).read(SocketClient.getHeader(owner), 1, 1);
                    }
                    if (readCount != 2) {
                        if (readCount != -1) {
                            Thread.sleep(50);
                            continue;
                        }

                        break;
                    } else {
                        byte[] data = new byte[GameUtil.readFrameLength(SocketClient.getHeader(owner))];
                        SocketClient.setBuffer(owner, data);
                        SocketClient.setPosition(owner, 0);
                    }
                }

                // Get packet body.
                if (SocketClient.getPosition(owner) < SocketClient.getBuffer(owner).length) {
                    int avail = -1;

                    while ((avail = SocketClient.getInputStream(owner).read(SocketClient.getBuffer(owner),
                                SocketClient.getPosition(owner),
                                SocketClient.getBuffer(owner).length - SocketClient.getPosition(owner))) != -1) {
                        SocketClient.addPosition(owner, avail);

                        if (SocketClient.getPosition(owner) < SocketClient.getBuffer(owner).length) {
                            Thread.sleep(10);
                        } else {
                            break;
                        }
                    }
                }

                // Decode the completed packet.
                if (SocketClient.getPosition(owner) >= SocketClient.getBuffer(owner).length) {
                    GameUtil.xorDecodeInPlace(SocketClient.getBuffer(owner),
                        SocketClient.getHeader(owner)[0]);

                    GameUtil.parseMessageStream(SocketClient.getBuffer(owner), SocketClient.getRouter(owner));

                    SocketClient.setBuffer(owner, null);
                    Thread.sleep(10);
                } else {
                    // The stream ended before the body was complete.
                    SocketClient.setBuffer(owner, null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.log("读数据出错", 4);
        }

        owner.close();

        // A logout the user asked for ends here: it is not followed by a reconnect.
        boolean loggedOut = Robber.loginState == -1;
        if (loggedOut) {
            Robber.getInstance().showNotice("注销成功");
        }

        Robber.loginState = -2;
        Robber.getInstance().getController().clearState();
        TaskController.getInstance().suspendTask();

        if (!loggedOut && SocketClient.shouldReconnect(owner)) {
            Robber.getInstance().tryReconnect();
        }
    }
}
