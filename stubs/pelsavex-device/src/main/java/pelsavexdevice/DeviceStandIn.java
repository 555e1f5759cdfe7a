package pelsavexdevice;

// Stand-in for the phone (its remote-access HTTP service) that the colour picker's device jobs talk to.
// It serves a screenshot of its screen, checks Lua syntax and compiles scripts with luaj, keeps uploaded
// scripts under its home folder, runs one script at a time in the device's Lua API as far as the
// window's scripts use it (DeviceLua), and stops it. It listens on 127.0.0.1 only. It answers the device
// finder's UDP datagram "canEveryOneHearMe", sent to its port number, with {"ip", "port"}.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaClosure;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.Prototype;
import org.luaj.vm2.compiler.DumpState;
import org.luaj.vm2.compiler.LuaC;

public class DeviceStandIn {
    private final HttpServer server;
    private final DatagramSocket finderAnswers;
    private final Path home;
    private final BufferedImage screen;
    private Thread script;
    private volatile boolean stopRequested;

    /**
     * @param port   0 picks a free port
     * @param home   the device's home folder (XXT_HOME_PATH): write_file puts files under it
     * @param screen what the screen shows; null draws a screen of its own
     */
    public DeviceStandIn(int port, Path home, BufferedImage screen) throws IOException {
        this.home = home;
        this.screen = screen;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/snapshot", this::snapshot);
        server.createContext("/write_file", this::writeFile);
        server.createContext("/check_syntax", this::checkSyntax);
        server.createContext("/spawn", this::spawn);
        server.createContext("/stopLua", this::stopLua);
        server.createContext("/encript", this::encript);
        server.start();
        finderAnswers = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), getPort()));
        Thread answers = new Thread(this::answerFinder, "device finder answers");
        answers.setDaemon(true);
        answers.start();
    }

    /** Answers each "canEveryOneHearMe" with this device's address and port, until stop(). */
    private void answerFinder() {
        byte[] buf = new byte[64];
        while (!finderAnswers.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                finderAnswers.receive(p);
                if (!new String(buf, 0, p.getLength(), StandardCharsets.UTF_8).equals("canEveryOneHearMe")) continue;
                byte[] answer = new JSONObject().put("ip", "127.0.0.1").put("port", getPort()).toString()
                        .getBytes(StandardCharsets.UTF_8);
                finderAnswers.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        stopScript();
        server.stop(0);
        finderAnswers.close();
    }

    /** GET /snapshot?ext=png&orient=n: the screen as PNG; orient 1 (home on the right) and 2 (home on the left) turn it. */
    private void snapshot(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        int orient = 0;
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith("orient=")) orient = Integer.parseInt(kv.substring(7));
            }
        }
        BufferedImage img = screen != null ? screen : drawScreen();
        if (orient == 1 || orient == 2) {
            BufferedImage turned = new BufferedImage(img.getHeight(), img.getWidth(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = turned.createGraphics();
            AffineTransform at = orient == 1
                    ? new AffineTransform(0, -1, 1, 0, 0, img.getWidth())
                    : new AffineTransform(0, 1, -1, 0, img.getHeight(), 0);
            g.drawImage(img, at, null);
            g.dispose();
            img = turned;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        answer(ex, 200, "image/png", png.toByteArray());
    }

    private static BufferedImage drawScreen() {
        BufferedImage img = new BufferedImage(320, 568, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(0x1E3C72), 0, 568, new Color(0x2A5298)));
        g.fillRect(0, 0, 320, 568);
        Color[] icons = {Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN, Color.MAGENTA, Color.WHITE, Color.PINK};
        for (int i = 0; i < icons.length; i++) {
            g.setColor(icons[i]);
            g.fillRoundRect(24 + (i % 4) * 72, 120 + (i / 4) * 84, 56, 56, 14, 14);
        }
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
        g.drawString(LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), 108, 80);
        g.dispose();
        return img;
    }

    /** POST /write_file {"filename", "data": base64}: the file, under the home folder. */
    private void writeFile(HttpExchange ex) throws IOException {
        JSONObject res = new JSONObject();
        try {
            JSONObject req = new JSONObject(body(ex));
            Path file = home.resolve(req.getString("filename"));
            Files.createDirectories(file.getParent());
            Files.write(file, Base64.getMimeDecoder().decode(req.getString("data")));
            res.put("code", 0).put("message", "ok");
        } catch (Exception e) {
            res.put("code", 1).put("message", String.valueOf(e.getMessage()));
        }
        answer(ex, 200, "application/json", res.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** POST /check_syntax with the script: {"code": 0} or {"code": 1, "detail": the compiler's message}. */
    private void checkSyntax(HttpExchange ex) throws IOException {
        JSONObject res = new JSONObject();
        try {
            compile(body(ex));
            res.put("code", 0).put("detail", "");
        } catch (LuaError e) {
            res.put("code", 1).put("detail", e.getMessage());
        }
        answer(ex, 200, "application/json", res.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** POST /spawn with the script: starts it unless one is running; {"code": 0} when started. */
    private void spawn(HttpExchange ex) throws IOException {
        JSONObject res = new JSONObject();
        String source = body(ex);
        synchronized (this) {
            if (script != null && script.isAlive()) {
                res.put("code", 2).put("message", "a script is running");
            } else {
                try {
                    Prototype p = compile(source);
                    stopRequested = false;
                    script = new Thread(() -> run(p), "device script");
                    script.start();
                    res.put("code", 0).put("message", "ok");
                } catch (LuaError e) {
                    res.put("code", 1).put("message", e.getMessage());
                }
            }
        }
        answer(ex, 200, "application/json", res.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void run(Prototype p) {
        StringBuilder printed = new StringBuilder();
        Globals g = DeviceLua.globals(home, () -> stopRequested, printed);
        try {
            new LuaClosure(p, g).call();
            System.out.println("script ended");
        } catch (LuaError e) {
            System.out.println("script ended: " + e.getMessage());
        }
        if (printed.length() > 0) System.out.print(printed);
    }

    /** GET /stopLua: "ok" when a running script was told to stop. */
    private void stopLua(HttpExchange ex) throws IOException {
        boolean stopped = stopScript();
        byte[] res = (stopped ? "ok" : "no script is running").getBytes(StandardCharsets.UTF_8);
        answer(ex, stopped ? 200 : 400, "text/plain", res);
    }

    private synchronized boolean stopScript() {
        if (script == null || !script.isAlive()) return false;
        stopRequested = true;
        script.interrupt();
        return true;
    }

    /**
     * POST /encript with the script and header args {"no_strip"}: the compiled chunk (debug information kept
     * when no_strip is true); a syntax error answers 400 with {"code", "message"}.
     */
    private void encript(HttpExchange ex) throws IOException {
        String args = ex.getRequestHeaders().getFirst("args");
        boolean noStrip = args != null && new JSONObject(args).optBoolean("no_strip");
        try {
            Prototype p = compile(body(ex));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DumpState.dump(p, out, !noStrip);
            answer(ex, 200, "application/octet-stream", out.toByteArray());
        } catch (LuaError e) {
            JSONObject res = new JSONObject().put("code", 1).put("message", e.getMessage());
            answer(ex, 400, "application/json", res.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Prototype compile(String source) {
        try {
            return LuaC.instance.compile(new ByteArrayInputStream(source.getBytes(StandardCharsets.UTF_8)), "=script");
        } catch (IOException e) {
            throw new LuaError(e.getMessage());
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Arguments: [port (46952)] [home folder (a folder under the temp folder)] [screen image file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 46952;
        Path home = args.length > 1 ? Paths.get(args[1]) : Paths.get(System.getProperty("java.io.tmpdir"), "pelsavex-device");
        BufferedImage screen = args.length > 2 ? ImageIO.read(new File(args[2])) : null;
        Files.createDirectories(home);
        DeviceStandIn device = new DeviceStandIn(port, home.toAbsolutePath(), screen);
        System.out.println("device stand-in at 127.0.0.1:" + device.getPort() + ", home " + home.toAbsolutePath());
    }
}
