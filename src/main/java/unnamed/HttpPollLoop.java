package unnamed;

import cn.jalvotia.robber.Robber;

import java.io.ByteArrayOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Runs the polling loop for one HttpEngine. It stops when responseCode reaches 10 or more, when
 * the session is closed, or on any exception.
 */
class HttpPollLoop implements Runnable {
  
  private final HttpEngine session;

  HttpPollLoop(HttpEngine engine) {
    session = engine;
  }

  public void run() {
    try {
      // The inner loop breaks only on a 204 or the 0xFFFF marker, and both leave responseCode at
      // 10 or more, so this loop ends as well.
      while (session.responseCode < 10 && !session.closed) {
        String serverUrl = session.getServerUrl();
        // first byte of the last response header, used as the xor key for the body
        byte keyByte = 0;
        while (true) {
          if (session.closed) break;
          // This path is used only while loginState is 1. Its reply carries no length header, and
          // keyByte stays 0 here.
          if (session.errorInfo != null && Robber.loginState == 1) {
            String url = new StringBuffer().append(serverUrl).append(session.errorInfo).toString();
            // "sms" addresses are not opened through Connector
            SmsConnection smsConnection = new SmsConnection();
            Object opened;
            if (url.startsWith("sms")) {
              opened = smsConnection;
            } else {
              new SmsConnection();
              new SmsMessageConnection();
              new SmsTextConnection();
              opened = Connector.open(url, Connector.READ_WRITE, true);
            }

            session.connection = (HttpConnection) opened;
            if (session.connection == null)
              return;
            session.setRequestHeaders(session.connection);
            session.outputStream = session.connection.openOutputStream();
            byte[] oob = session.token.getBytes("UTF-8");
            byte[] oobWithFlag = new byte[oob.length + 1];
            System.arraycopy(oob, 0, oobWithFlag, 0, oob.length);
            // The trailing 10 ends the token line, the same terminator used for every line of the
            // normal request body.
            oobWithFlag[oobWithFlag.length - 1] = 10;
            GameUtil.decodeChainedXor(oobWithFlag);
            session.outputStream.write(oobWithFlag);
            session.outputStream.close();
            int responseCode = session.connection.getResponseCode();
            // Replies of 300 or above are not read; the connection is closed and the next pass
            // tries again.
            if (responseCode < 300) {
              if (responseCode == HttpConnection.HTTP_NO_CONTENT) {
                session.responseCode = HttpConnection.HTTP_NO_CONTENT;
                break;
              }

            	this.session.inputStream = session.connection.openInputStream();
              session.readFrom(session.inputStream);
            }
          } else {
            long currentTime = System.currentTimeMillis();
            // Polls about every 1950 ms, or sooner when messages are queued.
            if ((currentTime - session.lastTime >= 1950) || session.messages.size() > 0) {
              session.lastTime = System.currentTimeMillis();
              String requestUrl = new StringBuffer().append(serverUrl).append("?sn=").append(session.requestCount).toString();
              // "sms" addresses are not opened through Connector
              SmsConnection smsConnection = new SmsConnection();
              Object opened;
              if (requestUrl.startsWith("sms")) {
                opened = smsConnection;
              } else {
                new SmsConnection();
                new SmsMessageConnection();
                new SmsTextConnection();
                opened = Connector.open(requestUrl, Connector.READ_WRITE, true);
              }
              session.connection = (HttpConnection) opened;
              session.setRequestHeaders(session.connection);
              byte[] payload;
              // The body is rebuilt only when responseCode is 0. Otherwise the previous payload is
              // resent, as on the pass after a "<?" reply below.
              if (session.responseCode == 0) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                baos.write(session.token.getBytes("UTF-8"));
                baos.write(10);
                // Queued messages are sent in order, one per line, and each is removed only after
                // it has been written.
                while (session.messages.size() > 0) {
                  String msg = (String) session.messages.elementAt(0);
                  baos.write(msg.getBytes("UTF-8"));
                  baos.write(10);
                  session.messages.removeElementAt(0);
                }
                payload = baos.toByteArray();
                session.payload = payload;
                baos.close();
                GameUtil.decodeChainedXor(session.payload);
              }
              session.connection.setRequestProperty("Content-Length", String.valueOf(session.payload.length));
              session.outputStream = session.connection.openOutputStream();
              session.outputStream.write(session.payload);
              session.outputStream.close();
              int responseCode = session.connection.getResponseCode();
              if (responseCode == HttpConnection.HTTP_NO_CONTENT) {
                session.responseCode = HttpConnection.HTTP_NO_CONTENT;
                break;
              }

              if (responseCode >= 300)
                continue;

              session.inputStream = session.connection.openInputStream();


              // The first two bytes are a little-endian length XORed with lengthMask. For bytes 0x10
              // and 0x02 with lengthMask 0, the length is 0x0210 = 528. The first byte is also the
              // key for the body.
              keyByte = (byte) session.inputStream.read();
              int sequence = ((keyByte & 0xFF) + ((0xFF & session.inputStream.read()) << 8)) ^ session.lengthMask;


              // 16188 = 60 + 63×256, so this matches a reply whose first two bytes are 60 and 63
              // while lengthMask is 0. The body is not read, and the continue skips the reset of
              // responseCode to 0 below.
              if (session.lengthMask == 0 && keyByte == 60 && sequence == 16188) {
                session.responseCode = 1;
                continue;
              }

              // A length of 0xFFFF after the XOR sets responseCode to 11 and leaves both loops.
              if (sequence == 0xFFFF) {
                session.responseCode = 11;
                break;
              }

              session.totalLength = sequence;
              session.buffer = new byte[sequence];
              session.readPos = 0;
              session.readFrom(session.inputStream);
            }
          }

          // The body is decoded only on the normal path. Clearing buffer and readPos stops a later
          // pass with no new body from handling it again.
          if (session.buffer != null && session.errorInfo == null) {
            GameUtil.xorDecodeInPlace(session.buffer, keyByte);

            session.handleData(session.buffer);
            session.buffer = null;
            session.readPos = 0;

          }

          if (session.outputStream != null)
            session.outputStream.close();
          if (session.inputStream != null)
            session.inputStream.close();
          if (session.connection != null) {
            session.connection.close();
          }

          // Resetting to 0 makes the next pass rebuild the payload from the queue.
          session.responseCode = 0;

          Thread.sleep(150);
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The breaks and an error leave the loops past the closing above, so the last request's
      // streams and connection are closed here.
      try {
        if (session.inputStream != null)
          session.inputStream.close();
        if (session.connection != null)
          session.connection.close();
        if (session.outputStream != null)
          session.outputStream.close();
      } catch (Exception e) {
      }
    }
  }
}
