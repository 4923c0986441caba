/*
 * Stand-in for the game's server (which is not part of this project), for running the MIDlet on
 * this machine: java stubs/GameServerStub.java [port]   (Java 17; port defaults to the JAD's 5926)
 *
 * It listens on 127.0.0.1 and speaks the wire protocol the client reads:
 * every reply is one frame, a two-byte little-endian length XORed with 0xA5A5 (0 in the HTTP mode)
 * followed by the body in chained XOR seeded with the first header byte. The client's lines arrive
 * plain. The login packet is answered with a role list, "sel N" with the login success line and a
 * location title, "quit" closes the connection. Mode 2 (代理) posts to http://host:port/?sn=N;
 * those polls are answered the same way. Every line the client sends is printed. Every line typed
 * on standard input is sent to the clients as one frame ending in '\n'; \xNN in it stands for a
 * raw byte, so binary records (door table, map menu) can be sent too.
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class GameServerStub {
    static final List<OutputStream> sockets = new Vector<>();
    static final Map<String, ByteArrayOutputStream> httpSessions = new Hashtable<>();

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 5926, 50,
                InetAddress.getLoopbackAddress());
        System.out.println("game server stand-in on 127.0.0.1:" + server.getLocalPort());
        Thread console = new Thread(GameServerStub::console);
        console.setDaemon(true);
        console.start();
        while (true) {
            Socket s = server.accept();
            new Thread(() -> serve(s)).start();
        }
    }

    static void console() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                byte[] body = unescape(line + "\n");
                synchronized (sockets) {
                    for (OutputStream out : sockets) {
                        try { out.write(frame(body, 0xA5A5)); out.flush(); } catch (IOException e) { }
                    }
                }
                synchronized (httpSessions) {
                    for (ByteArrayOutputStream pending : httpSessions.values()) pending.writeBytes(body);
                }
            }
        } catch (IOException e) { }
    }

    static void serve(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            in.mark(8);
            byte[] head = in.readNBytes(5);
            in.reset();
            String method = new String(head, StandardCharsets.ISO_8859_1);
            if (method.startsWith("POST ") || method.startsWith("GET ")) { serveHttp(in, s.getOutputStream()); return; }
            OutputStream out = s.getOutputStream();
            sockets.add(out);
            try {
                ByteArrayOutputStream line = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1; ) {
                    if (b != '\n') { line.write(b); continue; }
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    boolean quit = answer(line.toByteArray(), reply);
                    line.reset();
                    if (reply.size() > 0) synchronized (sockets) { out.write(frame(reply.toByteArray(), 0xA5A5)); out.flush(); }
                    if (quit) break;
                }
            } finally {
                sockets.remove(out);
                System.out.println("-- connection closed");
            }
        } catch (IOException e) {
            System.out.println("-- " + e);
        }
    }

    /** One client line: print it, put the reply lines into reply; true on "quit". */
    static boolean answer(byte[] line, ByteArrayOutputStream reply) {
        String text = new String(line, StandardCharsets.UTF_8);
        System.out.println("< " + escape(line));
        if (text.indexOf('\u001d') != -1 && text.indexOf('|') != -1) {
            reply.writeBytes("<r>charset|1:Hero|2:Sidekick\n".getBytes(StandardCharsets.UTF_8));
        } else if (text.startsWith("sel ")) {
            reply.writeBytes("<log_suc>\n<title>新手村\n".getBytes(StandardCharsets.UTF_8));
        }
        return text.equals("quit");
    }

    /** A mode 2 poll: body = token line plus the client's lines, chained XOR seeded with its length. */
    static void serveHttp(InputStream in, OutputStream out) throws IOException {
        int length = 0;
        for (String header; !(header = readHeaderLine(in)).isEmpty(); ) {
            if (header.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(header.substring(15).trim());
        }
        byte[] body = in.readNBytes(length);
        int seed = length & 0xFF;
        for (int i = 0; i < body.length; i++) { int enc = body[i] & 0xFF; body[i] = (byte) (enc ^ seed); seed = enc; }
        String[] lines = new String(body, StandardCharsets.UTF_8).split("\n");
        ByteArrayOutputStream pending;
        synchronized (httpSessions) { pending = httpSessions.computeIfAbsent(lines[0], k -> new ByteArrayOutputStream()); }
        boolean quit = false;
        for (int i = 1; i < lines.length; i++) {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            quit |= answer(lines[i].getBytes(StandardCharsets.UTF_8), reply);
            synchronized (httpSessions) { pending.writeBytes(reply.toByteArray()); }
        }
        byte[] content;
        synchronized (httpSessions) {
            content = frame(pending.toByteArray(), 0);
            pending.reset();
            if (quit) httpSessions.remove(lines[0]);
        }
        String status = quit ? "204 No Content" : "200 OK";
        if (quit) content = new byte[0];
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(content);
        out.flush();
    }

    static String readHeaderLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b; (b = in.read()) != -1 && b != '\n'; ) if (b != '\r') sb.append((char) b);
        return sb.toString();
    }

    /** Length header (little endian, XORed with mask) and the body in chained XOR seeded with header byte 0. */
    static byte[] frame(byte[] body, int mask) {
        int header = body.length ^ mask;
        byte[] out = new byte[body.length + 2];
        out[0] = (byte) header;
        out[1] = (byte) (header >> 8);
        byte prev = out[0];
        for (int i = 0; i < body.length; i++) prev = out[i + 2] = (byte) (body[i] ^ prev);
        return out;
    }

    static byte[] unescape(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            if (s.startsWith("\\x", i) && i + 4 <= s.length()) {
                out.write(Integer.parseInt(s.substring(i + 2, i + 4), 16));
                i += 3;
            } else {
                out.writeBytes(String.valueOf(s.charAt(i)).getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    static String escape(byte[] line) {
        String text = new String(line, StandardCharsets.UTF_8);
        boolean utf8 = Arrays.equals(text.getBytes(StandardCharsets.UTF_8), line);
        if (!utf8) text = new String(line, StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(c < 0x20 || (!utf8 && c >= 0x80) ? String.format("\\x%02X", (int) c) : String.valueOf(c));
        }
        return sb.toString();
    }
}
