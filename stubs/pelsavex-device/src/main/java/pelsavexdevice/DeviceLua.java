package pelsavexdevice;

// Stand-in for the device's Lua API as far as the scripts the colour picker sends use it: the window's
// nLog define wraps nLog with table.deep_copy, table.deep_print, print.out() and http.post, and runs
// sys.msleep; XXT_HOME_PATH is where uploaded scripts are found by dofile.

import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.ZeroArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

final class DeviceLua {
    private DeviceLua() {
    }

    /**
     * Globals for one script run. print(...) adds a line to printed; print.out() hands over what was
     * printed and empties it. Once stopped says so, the script errors at its next sleep or within
     * 1000 instructions.
     */
    static Globals globals(Path home, BooleanSupplier stopped, StringBuilder printed) {
        Globals g = JsePlatform.debugGlobals();
        g.set("XXT_HOME_PATH", home.toString());

        LuaTable print = new LuaTable();
        LuaTable printMeta = new LuaTable();
        printMeta.set("__call", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                synchronized (printed) {
                    printed.append(join(args.subargs(2))).append('\n');
                }
                return NONE;
            }
        });
        print.setmetatable(printMeta);
        print.set("out", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                synchronized (printed) {
                    String s = printed.toString();
                    printed.setLength(0);
                    return valueOf(s);
                }
            }
        });
        g.set("print", print);

        // The device's own log: its console
        g.set("nLog", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                System.out.println("nLog: " + join(args));
                return TRUE;
            }
        });

        LuaTable sys = new LuaTable();
        sys.set("msleep", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue ms) {
                try {
                    Thread.sleep(ms.checklong());
                } catch (InterruptedException e) {
                    // stopLua interrupts the sleep; the check below ends the script
                }
                if (stopped.getAsBoolean()) throw new LuaError("stopped");
                return NONE;
            }
        });
        g.set("sys", sys);

        LuaTable http = new LuaTable();
        // http.post(url, timeout seconds, headers as JSON, body): status code, body
        http.set("post", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URI(args.checkjstring(1)).toURL().openConnection();
                    int timeout = (int) (args.optdouble(2, 10) * 1000);
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    JSONObject headers = new JSONObject(args.optjstring(3, "{}"));
                    for (String key : headers.keySet()) conn.setRequestProperty(key, headers.getString(key));
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(args.optjstring(4, "").getBytes(StandardCharsets.UTF_8));
                    int code = conn.getResponseCode();
                    byte[] body = (code < 400 ? conn.getInputStream() : conn.getErrorStream()).readAllBytes();
                    conn.disconnect();
                    return varargsOf(valueOf(code), valueOf(body));
                } catch (Exception e) {
                    return varargsOf(valueOf(-1), valueOf(String.valueOf(e.getMessage())));
                }
            }
        });
        g.set("http", http);

        LuaTable table = g.get("table").checktable();
        table.set("deep_copy", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue t) {
                return deepCopy(t, new IdentityHashMap<>());
            }
        });
        table.set("deep_print", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue t) {
                StringBuilder sb = new StringBuilder();
                deepPrint(t, "", sb, new IdentityHashMap<>());
                return valueOf(sb.toString());
            }
        });

        // Stops a script that never sleeps
        LuaValue hook = new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                if (stopped.getAsBoolean()) throw new LuaError("stopped");
                return NONE;
            }
        };
        g.get("debug").get("sethook").call(hook, LuaValue.valueOf(""), LuaValue.valueOf(1000));
        return g;
    }

    private static String join(Varargs args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= args.narg(); i++) {
            if (i > 1) sb.append('\t');
            sb.append(args.arg(i).tojstring());
        }
        return sb.toString();
    }

    private static LuaValue deepCopy(LuaValue v, Map<LuaValue, LuaValue> copies) {
        if (!v.istable()) return v;
        LuaValue done = copies.get(v);
        if (done != null) return done;
        LuaTable copy = new LuaTable();
        copies.put(v, copy);
        LuaValue k = LuaValue.NIL;
        while (true) {
            Varargs n = v.next(k);
            if ((k = n.arg1()).isnil()) break;
            copy.rawset(deepCopy(k, copies), deepCopy(n.arg(2), copies));
        }
        copy.setmetatable(v.getmetatable());
        return copy;
    }

    private static void deepPrint(LuaValue v, String indent, StringBuilder sb, Map<LuaValue, Boolean> open) {
        if (!v.istable()) {
            sb.append(v.isstring() && !v.isnumber() ? "\"" + v.tojstring() + "\"" : v.tojstring());
            return;
        }
        if (open.put(v, Boolean.TRUE) != null) {
            sb.append("<cycle>");
            return;
        }
        sb.append("{\n");
        LuaValue k = LuaValue.NIL;
        while (true) {
            Varargs n = v.next(k);
            if ((k = n.arg1()).isnil()) break;
            sb.append(indent).append("\t[");
            deepPrint(k, "", sb, open);
            sb.append("] = ");
            deepPrint(n.arg(2), indent + "\t", sb, open);
            sb.append(",\n");
        }
        sb.append(indent).append('}');
        open.remove(v);
    }
}
