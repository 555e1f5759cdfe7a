// Stand-in for the unserved Scheme interpreter's jscheme.JScheme: global values and a loader that reads
// expressions and evaluates calls of global procedures on strings, numbers, symbols and nested calls.
package jscheme;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import jsint.Procedure;

public class JScheme {
    private final Map<String, Object> globals = new HashMap<>();

    public void setGlobalValue(String name, Object value) {
        globals.put(name, value);
    }

    public Object load(Reader reader) {
        PushbackReader in = new PushbackReader(reader);
        Object result = null;
        try {
            for (Object expr = read(in); expr != EOF; expr = read(in)) result = eval(expr);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    private static final Object EOF = new Object();

    private static final class Symbol {
        final String name;
        Symbol(String name) { this.name = name; }
    }

    /**
     * Unlike JScheme, every list is taken as a procedure call, so special forms such as define,
     * lambda, quote and if fail here. Symbols resolve only to values given to setGlobalValue.
     */
    private Object eval(Object expr) {
        if (expr instanceof Symbol) {
            String name = ((Symbol) expr).name;
            if (!globals.containsKey(name)) throw new RuntimeException("undefined variable: " + name);
            return globals.get(name);
        }
        if (!(expr instanceof List)) return expr;
        List<?> list = (List<?>) expr;
        Object head = eval(list.get(0));
        if (!(head instanceof Procedure)) throw new RuntimeException("not a procedure: " + list.get(0));
        Object[] args = new Object[list.size() - 1];
        for (int i = 1; i < list.size(); i++) args[i - 1] = eval(list.get(i));
        return ((Procedure) head).call(args);
    }

    private Object read(PushbackReader in) throws IOException {
        int c = skip(in);
        if (c < 0) return EOF;
        if (c == '(') {
            List<Object> list = new ArrayList<>();
            while ((c = skip(in)) != ')') {
                if (c < 0) throw new IOException("unexpected end of input");
                in.unread(c);
                list.add(read(in));
            }
            return list;
        }
        if (c == '"') {
            StringBuilder sb = new StringBuilder();
            while ((c = in.read()) != '"') {
                if (c < 0) throw new IOException("unterminated string");
                if (c == '\\') {
                    c = in.read();
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c;
                }
                sb.append((char) c);
            }
            return sb.toString();
        }
        // The JScheme reader also accepts quote marks and characters such as #\a, but this one
        // does not. Any other token becomes a Double when it contains a dot, an Integer if it
        // parses as one, or else a symbol.
        StringBuilder sb = new StringBuilder();
        while (c >= 0 && !Character.isWhitespace(c) && c != '(' && c != ')') {
            sb.append((char) c);
            c = in.read();
        }
        if (c >= 0) in.unread(c);
        String token = sb.toString();
        if (token.equals("#t")) return Boolean.TRUE;
        if (token.equals("#f")) return Boolean.FALSE;
        try {
            return token.contains(".") ? (Object) Double.valueOf(token) : (Object) Integer.valueOf(token);
        } catch (NumberFormatException e) {
            return new Symbol(token);
        }
    }

    private static int skip(PushbackReader in) throws IOException {
        int c;
        while ((c = in.read()) >= 0) {
            if (c == ';') {
                while (c >= 0 && c != '\n') c = in.read();
            } else if (!Character.isWhitespace(c)) {
                return c;
            }
        }
        return c;
    }
}
