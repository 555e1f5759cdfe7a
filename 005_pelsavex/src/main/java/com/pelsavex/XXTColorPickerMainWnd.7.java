package com.pelsavex;
import com.owtelse.codec.Base64;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JFrame;

import jscheme.JScheme;

import jsint.Procedure;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class XXTColorPickerMainWnd extends JFrame {
    /**
     * Null until the window is created; singleton callbacks check it and queue files meanwhile.
     */
    public static XXTColorPickerMainWnd sharedWnd;
    XXTColorPickerMainWnd mainWnd;
    private _1FCPDeviceFinder deviceFinder;
    private String connectedDeviceIP = null;
    private int connectedDevicePort = 0;
    private HttpServer logServer = null;
    private static HttpServer singletonServer;
    /**
     * Read when building the nLog injection, so it must be set before any script is sent.
     */
    private AtomicInteger logServerPort = new AtomicInteger(0);
    private String certPath;
    /**
     * On close, settings are saved first, then the log, device-finder and singleton servers stop
     * with no grace delay, and the window is disposed last.
     */
    private final _1FCPSessionController sessionController = new _1FCPSessionController(
            this,
            luaEditors,
            tabbedImageScrollPane,
            new _1FCPSessionStore(Paths.get(".")),
            () -> {
                saveSettings();
                logServer.stop(0);
                deviceFinder.stop();
                singletonServer.stop(0);
                dispose();
            }
    );
    private static final List<File> startupOpenFiles;
    public static String[] runArgs;

    /**
     * The Scheme globals must be defined before init.scm loads so the script can call them; a
     * missing scripts/init.scm, relative to the working directory, throws FileNotFoundException.
     */
    private void initSchemeState() throws FileNotFoundException {
        JScheme jscm = new JScheme();
        jscm.setGlobalValue("concat", new Procedure(0, 100) {
            @Override
            public Object apply(Object[] args) {
                StringBuilder sb = new StringBuilder();
                // Variadic arguments reach apply as one list in args[0].
                jsint.Pair jspr = (jsint.Pair) args[0];
                for (int i = 0; i < jspr.length(); ++i) {
                    sb.append(jspr.nth(i));
                }
                return sb.toString();
            }
        });

        jscm.setGlobalValue("log-newline", new Procedure(0, 0) {
            @Override
            public Object apply(Object[] args) {
                mainWnd.print("\n");
                return null;
            }
        });
        jscm.setGlobalValue("log-write", new Procedure(1, 1) {
            @Override
            public Object apply(Object[] args) {
                mainWnd.print(args[0].toString());
                return null;
            }
        });

        jscm.setGlobalValue("log-print", new Procedure(0, 100) {
            @Override
            public Object apply(Object[] args) {
                StringBuilder sb = new StringBuilder();
                jsint.Pair jspr = (jsint.Pair) args[0];
                for (int i = 0; i < jspr.length(); ++i) {
                    sb.append(jspr.nth(i));
                    // Items are tab-separated, and the last one ends the line.
                    if (i != jspr.length() - 1)
                        sb.append("\t");
                    else
                        sb.append("\n");
                }
                mainWnd.print(sb.toString());
                return null;
            }
        });

        jscm.load(new FileReader("scripts/init.scm"));
    }

    /**
     * PNG is lossless, so quality 0 only asks for the strongest compression and leaves pixels
     * unchanged.
     */
    private byte[] writeMaxCompressedPng(BufferedImage subImage) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (ImageOutputStream imOut = ImageIO.createImageOutputStream(raw)) {
            Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("png");
            if (!writers.hasNext()) {
                throw new IOException("No PNG writer available");
            }
            ImageWriter writer = writers.next();
            ImageWriteParam param = writer.getDefaultWriteParam();
            if (param.canWriteCompressed()) {
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionType(param.getCompressionTypes()[0]);
                param.setCompressionQuality(0f);
            }
            writer.setOutput(imOut);
            writer.write(null, new IIOImage(subImage, null, null), param);
            writer.dispose();
        }
        // Ancillary chunks are dropped afterwards to shrink the bytes further.
        return stripPngAncillaryChunks(raw.toByteArray());
    }

    /**
     * Copies the 8-byte signature, then walks length/type/data/CRC chunks up to IEND. Kept chunks
     * are copied byte for byte, so their CRCs stay valid. A stream that ends before IEND throws
     * EOFException.
     */
    private byte[] stripPngAncillaryChunks(byte[] pngBytes) throws IOException {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(pngBytes));
             ByteArrayOutputStream bout = new ByteArrayOutputStream(pngBytes.length);
             DataOutputStream out = new DataOutputStream(bout)) {
            byte[] signature = new byte[8];
            in.readFully(signature);
            out.write(signature);

            String type;
            do {
                int length = in.readInt();
                byte[] typeBytes = new byte[4];
                in.readFully(typeBytes);
                type = new String(typeBytes, StandardCharsets.ISO_8859_1);
                byte[] data = new byte[length];
                in.readFully(data);
                int crc = in.readInt();

                if (isCriticalOrNeededChunk(type)) {
                    out.writeInt(length);
                    out.write(typeBytes);
                    out.write(data);
                    out.writeInt(crc);
                }
            } while (!"IEND".equals(type));

            return bout.toByteArray();
        }
    }

    /**
     * tRNS is kept with the critical chunks because dropping it would lose transparency.
     */
    private boolean isCriticalOrNeededChunk(String type) {
        return "IHDR".equals(type)
                || "PLTE".equals(type)
                || "IDAT".equals(type)
                || "IEND".equals(type)
                || "tRNS".equals(type);
    }

    private void createLogServer() {
        boolean success = false;
        HttpServer hs = null;
        int boundPort = 0;
        while (!success) {
            // Math.random() is in [0,1), so this picks a port from 41000 to 60000 inclusive; a
            // taken port throws and the loop tries another random one.
            boundPort = (int) (41000 + Math.random() * 19001);
            try {
                hs = HttpServer.create(new InetSocketAddress(boundPort), 1);
                success = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        logServer = hs;
        logServerPort.set(boundPort);

        System.out.println(boundPort);
        // Each posted body becomes one log line; the reply is "ok", whose length() equals its byte
        // count because it is ASCII.
        hs.createContext("/nLog", new HttpHandler() {
            @Override
            public void handle(HttpExchange httpExchange) throws IOException {
                InputStream is = httpExchange.getRequestBody();
                mainWnd.print(_1FCPUtils.readInputStreamString(is, "UTF-8") + "\n");
                String response = "ok";
                httpExchange.sendResponseHeaders(200, response.length());
                OutputStream os = httpExchange.getResponseBody();
                os.write(response.getBytes());
                os.close();
            }
        });

        hs.createContext("/XXTDo.lua", new HttpHandler() {
            @Override
            public void handle(HttpExchange httpExchange) throws IOException {
                // Served from the classpath, not from the working directory.
                byte[] response =
                        _1FCPUtils.readInputStreamBytes(
                                XXTColorPickerMainWnd.class
                                        .getResourceAsStream("/scripts/XXTDo.lua")
                        );
                httpExchange.getResponseHeaders().add("Content-type", "text/plain; charset=utf-8");
                httpExchange.sendResponseHeaders(200, response.length);
                OutputStream os = httpExchange.getResponseBody();
                os.write(response);
                os.close();
            }
        });

        hs.start();
    }

    private static void registerSingletonServer() {
        try {
            // Creating this server fails when another instance already holds it, which sends
            // control to the catch block below.
            _1FCPSingletonServer singleton = new _1FCPSingletonServer() {
                @Override
                public void activeWindow() {
                    EventQueue.invokeLater(() -> {
                        if (sharedWnd != null && !sharedWnd.isFocused()) {
                            sharedWnd.setExtendedState(JFrame.NORMAL);
                            sharedWnd.toFront();
                        }
                    });
                }

                @Override
                public void openFiles(@NotNull File[] files) {
                    EventQueue.invokeLater(() -> {
                        for (File file : files) {
                            if (sharedWnd == null) {
                                // Files that arrive before the window exists are queued here.
                                startupOpenFiles.add(file);
                            } else {
                                // Opening waits until the session controller is ready, not just
                                // until the window exists.
                                sharedWnd.sessionController.runWhenReady(() -> sharedWnd.openFile(file));
                            }
                        }
                    });
                }
            };
            singletonServer = singleton.getServer();
        } catch (Exception e) {
            // Another instance already runs: hand it the files and quit
            try {
                _1FCPSingletonServerKt.activeWindow();
                if (runArgs.length > 0) {
                    File[] files = new File[runArgs.length];
                    for (int i = 0; i < runArgs.length; ++i) {
                        files[i] = new File(runArgs[i]);
                    }
                    _1FCPSingletonServerKt.openFiles(files);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            // Exits even if handing over to the running instance failed, so at most one window
            // stays open.
            System.exit(0);
        }
        singletonServer.start();
    }

    private void createDeviceFinder() {
        boolean success = false;
        while (!success) {
            try {
                deviceFinder = new _1FCPDeviceFinder();
                success = true;
                // success is already true here, so a SocketException from canEveryOneHearMe ends
                // the loop instead of building another finder.
                deviceFinder.canEveryOneHearMe();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The result always has "code" and "message". code is the HTTP status when the device
     * answered, else a sentinel; message is a byte[] body for HTTP answers and a String otherwise.
     */
    private HashMap<String, Object> XXTAPIPost(String api, HashMap<String, String> headers, byte[] contents) {
        HashMap<String, Object> results = new HashMap<>();
        // Default result, returned unchanged when TSCheckAuth fails.
        results.put("code", 0xDEC0);
        results.put("message", "device is not connected");

        if (!TSCheckAuth()) {
            return results;
        }

        HttpURLConnection httpConn = null;
        try {
            httpConn = (HttpURLConnection) new URL(String.format("http://%s:%d/%s", connectedDeviceIP, connectedDevicePort, api))
                    .openConnection();
            httpConn.setConnectTimeout(2000);
            httpConn.setReadTimeout(5000);
            httpConn.setUseCaches(false);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    httpConn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            httpConn.setRequestProperty("contentType", "UTF-8");
            httpConn.setRequestProperty("Content-Length", String.format("%d", contents.length));

            httpConn.setRequestMethod("POST");
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);

            httpConn.connect();
            OutputStream out = httpConn.getOutputStream();
            out.write(contents);
            out.close();

            if (200 == httpConn.getResponseCode()) {
                InputStream is = httpConn.getInputStream();
                try {
                    byte[] results_ctx = _1FCPUtils.readInputStreamBytes(is);
                    results.put("code", httpConn.getResponseCode());
                    results.put("message", results_ctx);
                } catch (Exception e) {
                    results.put("code", 0xE002);
                    results.put("message", e.getMessage());
                    e.printStackTrace();
                } finally {
                    is.close();
                }
            } else {
                InputStream es = httpConn.getErrorStream();
                try {
                    byte[] err_ctx = _1FCPUtils.readInputStreamBytes(es);
                    results.put("code", httpConn.getResponseCode());
                    results.put("message", err_ctx);
                } catch (Exception e) {
                    results.put("code", 0xE003);
                    results.put("message", e.getMessage());
                    e.printStackTrace();
                } finally {
                    es.close();
                }
            }
        } catch (Exception e) {
            // Connection or write failures give 0xE001, read failures 0xE002 (200 body) or 0xE003
            // (error body).
            results.put("code", 0xE001);
            results.put("message", e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                httpConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return results;
    }

    /**
     * Returns null unless the device answered exactly 200 with a JSON body.
     */
    @Nullable
    private JSONObject XXTAPIPostRJ(String api, HashMap<String, String> headers, byte[] contents) {
        try {
            HashMap<String, Object> results = XXTAPIPost(api, headers, contents);
            // code is a boxed Integer, so equals(200) compares values, and sentinels never match.
            if (!results.get("code").equals(200))
                return null;
            byte[] ctx = (byte[]) results.get("message");
            return new JSONObject(new String(ctx, StandardCharsets.UTF_8));

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Succeeds only when the device replies with JSON whose "code" is 0.
     */
    private boolean SpawnScript(byte[] contents) {
        File certfile = new File(certPath + "/cert.crt");
        File prikeyfile = new File(certPath + "/pri.key");
        HashMap<String, String> headers = new HashMap<>();
        // Cert and key travel as a JSON string in the spawn_args header, and only when both files
        // exist; a read failure aborts the spawn.
        if (certfile.exists() && prikeyfile.exists()) {
            try {
                String cert = _1FCPUtils.readInputStreamString(new FileInputStream(certfile), "UTF-8");
                String prikey = _1FCPUtils.readInputStreamString(new FileInputStream(prikeyfile), "UTF-8");
                JSONObject spawnArgs = new JSONObject();
                spawnArgs.put("cert", cert);
                spawnArgs.put("prikey", prikey);

                headers.put("spawn_args", spawnArgs.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        JSONObject jsobj = XXTAPIPostRJ("spawn", headers, contents);
        try {
            return jsobj != null && jsobj.getInt("code") == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The file goes under lua/scripts/ on the device, base64-encoded in a JSON body; true needs
     * HTTP 200 and a JSON "code" of 0.
     */
    private boolean XXTUploadScript(String filename, byte[] contents) {
        if (!TSCheckAuth()) {
            return false;
        }
        HttpURLConnection httpConn = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("filename", String.format("lua/scripts/%s", filename));
            jso.put("data", Base64.encode(contents));
            byte[] ctx = jso.toString().getBytes();

            httpConn = (HttpURLConnection) new URL(String.format("http://%s:%d/write_file", connectedDeviceIP, connectedDevicePort))
                    .openConnection();
            httpConn.setConnectTimeout(2000);
            httpConn.setReadTimeout(5000);
            httpConn.setUseCaches(false);
            httpConn.setRequestProperty("Content-Type", "application/json");
            httpConn.setRequestProperty("Content-Length", String.format("%d", ctx.length));

            httpConn.setRequestMethod("POST");
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);

            httpConn.connect();
            OutputStream out = httpConn.getOutputStream();
            out.write(ctx);
            out.close();

            if (200 == httpConn.getResponseCode()) {
                InputStream is = httpConn.getInputStream();
                try {
                    String res = _1FCPUtils.readInputStreamString(is, "UTF8");
                    jso = new JSONObject(res);
                    if (jso.getInt("code") != 0) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    is.close();
                }
                return true;
            } else {
                InputStream es = httpConn.getErrorStream();
                System.err.println(_1FCPUtils.readInputStreamString(es, "UTF-8"));
                es.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                httpConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a Lua call that replaces nLog on the device so its output is posted to this app's
     * /nLog handler; returns "" when auth fails or the device can't be reached within 2 s.
     */
    private String getNLogInjectionDefine() {
        if (!TSCheckAuth()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(
                "pcall(function(ip, port) " +
                        "\tlocal _OG = _G " +
                        "\tlocal _ENV = table.deep_copy(_ENV) " +
                        "\tlocal nLog_IP = ip " +
                        "\tlocal nLog_Port = port " +
                        "\tlocal O_nLog = _OG.nLog " +
                        "\tfunction _OG.setNLogIP(ip, port) " +
                        "\t\tnLog_IP = ip " +
                        "\t\tport = tonumber(port) or 0 " +
                        "\t\tif port > 0 and port < 65536 then " +
                        "\t\t\tnLog_Port = port " +
                        "\t\tend " +
                        "\tend " +
                        "\tfunction _OG.nLog(...) " +
                        "\t\tlocal orig_print_buffer = print.out() " +
                        "\t\tlocal out_tab = {} " +
                        "\t\tlocal argc = select('#', ...)" +
                        " if argc==0 then return nLog_IP, nLog_Port end" +
                        "\t\tfor i=1, argc do " +
                        "\t\t\tlocal argi = select(i, ...) " +
                        "\t\t\tif type(argi)=='string' then " +
                        "\t\t\t\targi = string.gsub(argi, '%[DATE%]', os.date('[%Y-%m-%d %H:%M:%S]')) " +
                        "\t\t\t\targi = string.gsub(argi, '%[LINE%]','['..tostring(debug.getinfo(2).currentline)..']') " +
                        "\t\t\t\tout_tab[#out_tab + 1] = argi " +
                        "\t\t\telseif type(argi)=='table' then " +
                        "\t\t\t\tout_tab[#out_tab + 1] = table.deep_print(argi) " +
                        "\t\t\telse " +
                        "\t\t\t\tout_tab[#out_tab + 1] = tostring(argi) " +
                        "\t\t\tend " +
                        "\t\tend " +
                        "\t\tprint.out() " +
                        "\t\tif orig_print_buffer~='' then " +
                        "\t\t\tprint(orig_print_buffer) " +
                        "\t\tend " +
                        "\t\tlocal out_str = table.concat(out_tab, \"\\t\") " +
                        "\t\tlocal c = http.post('http://'..nLog_IP..':'..tostring(nLog_Port)..'/nLog', 10, '{}', out_str) " +
                        "\t\tif (c==200) then " +
                        "\t\t\treturn true " +
                        "\t\telse " +
                        "\t\t\t_OG.nLog = O_nLog " +
                        "\t\t\tO_nLog(...) " +
                        "\t\t\treturn false " +
                        "\t\tend " +
                        "\tend " +
                        "end, '"
        );
        // Connect to the device to learn which local address it can reach us on
        Socket sock = new Socket();
        try {
            sock.connect(new InetSocketAddress(connectedDeviceIP, connectedDevicePort), 2000);
            if (!sock.isConnected() || sock.isClosed()) {
                return "";
            }
            sb.append(
                    sock.getLocalAddress().getHostAddress()
            ).append("',").append(logServerPort).append(")");

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Success requires the response body to be exactly "ok".
     */
    private boolean TSSetLuaPath(String filename) {
        if (!TSCheckAuth()) {
            return false;
        }
        HttpURLConnection httpConn = null;
        try {
            JSONObject body = new JSONObject();
            body.put("path", String.format("/var/mobile/Media/TouchSprite/lua/%s", filename));
            byte[] contents = body.toString().getBytes("UTF-8");

            httpConn = (HttpURLConnection) new URL(String.format("http://%s:%d/setLuaPath", connectedDeviceIP, connectedDevicePort))
                    .openConnection();
            httpConn.setConnectTimeout(2000);
            httpConn.setReadTimeout(2000);
            httpConn.setUseCaches(false);
            httpConn.setRequestProperty("Content-Length", String.format("%d", contents.length));

            httpConn.setRequestMethod("POST");
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);

            httpConn.connect();
            OutputStream out = httpConn.getOutputStream();
            out.write(contents);
            out.close();

            if (200 == httpConn.getResponseCode()) {
                InputStream is = httpConn.getInputStream();
                if (_1FCPUtils.readInputStreamString(is, "UTF-8").equals("ok")) {
                    is.close();
                    return true;
                } else {
                    is.close();
                    return false;
                }
            } else {
                InputStream es = httpConn.getErrorStream();
                System.out.println(_1FCPUtils.readInputStreamString(es, "UTF-8"));
                es.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (httpConn != null)
                    httpConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the device's response bytes only on HTTP 200; returns null when auth fails, on any
     * other status or on a local failure.
     */
    private byte[] XXTEncript(String script) throws RuntimeException {
        if (!TSCheckAuth()) {
            return null;
        }
        byte[] contents = script.getBytes(StandardCharsets.UTF_8);
        HashMap<String, String> headers = new HashMap<>();
        JSONObject args = new JSONObject();
        // no_strip is always sent; cert and prikey are added only when both files exist and read
        // without error.
        args.put("no_strip", true);
        File certfile = new File(certPath + "/cert.crt");
        File prikeyfile = new File(certPath + "/pri.key");
        if (certfile.exists() && prikeyfile.exists()) {
            try {
                String cert = _1FCPUtils.readInputStreamString(new FileInputStream(certfile), "UTF-8");
                String prikey = _1FCPUtils.readInputStreamString(new FileInputStream(prikeyfile), "UTF-8");
                args.put("cert", cert);
                args.put("prikey", prikey);
            } catch (Exception e) {
                // A read failure does not abort: the request still goes out, possibly with cert
                // but no prikey.
                e.printStackTrace();
            }
        }
        headers.put("args", args.toString());
        HashMap<String, Object> results = XXTAPIPost("encript", headers, contents);

        // Sentinel codes start at 0xDEC0 (57024), so "code < 1000" picks out real HTTP statuses
        // whose body came from the device.
        Integer code = (Integer)results.get("code");

        if (code == 200) {
            byte[] ctx = (byte[]) results.get("message");
            return ctx;
        } else if (code < 1000) {
            byte[] ctx = (byte[]) results.get("message");
            String str = new String(ctx, StandardCharsets.UTF_8);
            try {
                JSONObject jso = new JSONObject(str);
                // The error body is shown as "code(n): message" when it is JSON with those keys,
                // otherwise as raw text.
                print(String.format("code(%d): %s", jso.getInt("code"), jso.getString("message")));
            } catch (Exception e) {
                print(str);
            }
            print("\n");
        }
        return null;
    }
}
