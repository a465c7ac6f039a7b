// Stand-in for the internet radio stations the app streams (SettingsHandlerAlien.radioLink, fixed addresses in
// the code): an ICY/HTTP station on loopback sending an endless MP3 stream of silent MPEG-1 Layer III frames,
// with an icy-name header and, when the request carries "Icy-MetaData: 1", icy-metaint and in-stream
// StreamTitle='Artist - Title' blocks. Every path is served, so every channel plays it. JDK only.
// Start: java stubs/servers/RadioStation.java [port] [station name] [Artist - Title]   (default port 8000)
// and run the app with -Dradio.host=http://127.0.0.1:8000 (replaces scheme, host and port of radioLink).
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class RadioStation {
    static final int META_INT = 16000;        // audio bytes between metadata blocks (1 s at 128 kbit/s)
    static final byte[] FRAME = silentFrame();
    static final int BURST_FRAMES = 190;      // ~5 s sent at once on connect, then real time

    /** One MPEG-1 Layer III frame, 128 kbit/s, 44.1 kHz, mono, no CRC/padding: 417 bytes, zero side info = silence. */
    static byte[] silentFrame() {
        byte[] f = new byte[144 * 128000 / 44100];
        f[0] = (byte) 0xFF; f[1] = (byte) 0xFB; f[2] = (byte) 0x90; f[3] = (byte) 0xC4;
        return f;
    }

    /** A metadata block: length byte (in 16-byte units), then the text padded with zeros. */
    static byte[] metaBlock(String title) {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int n = (text.length + 15) / 16;
        byte[] block = new byte[1 + n * 16];
        block[0] = (byte) n;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    static void serve(Socket socket, String name, String title) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            System.out.println(line);
            boolean meta = false;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase().replace(" ", "").equals("icy-metadata:1")) meta = true;
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: " + name + "\r\nicy-br: 128\r\n"
                    + (meta ? "icy-metaint: " + META_INT + "\r\n" : "") + "Connection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            byte[] block = metaBlock(title);
            int untilMeta = META_INT;
            for (long frames = 0; ; frames++) {
                int off = 0;
                while (off < FRAME.length) {
                    int n = meta ? Math.min(untilMeta, FRAME.length - off) : FRAME.length - off;
                    out.write(FRAME, off, n);
                    off += n;
                    untilMeta -= n;
                    if (meta && untilMeta == 0) {
                        out.write(block);
                        untilMeta = META_INT;
                    }
                }
                if (frames >= BURST_FRAMES) {
                    out.flush();
                    Thread.sleep(26);  // one frame lasts 1152 / 44100 s
                }
            }
        } catch (IOException | InterruptedException e) {
            System.out.println("listener gone: " + e.getMessage());
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        String name = args.length > 1 ? args[1] : "Stand-in Station";
        String title = args.length > 2 ? args[2] : "Stand-in Artist - Silent Song";
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("radio station on http://127.0.0.1:" + server.getLocalPort() + "/ (any path)");
        while (true) {
            Socket s = server.accept();
            new Thread(() -> serve(s, name, title)).start();
        }
    }
}
