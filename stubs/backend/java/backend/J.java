// Stand-in for the app's backend (no real backend could be had): small JSON and envelope helpers.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builders for the maps Gson turns into the JSON the app parses, and the answer envelope. */
final class J {
    private J() {
    }

    /** An ordered JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    static List<Object> l(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The envelope every route answers with: Status, Type, Message and Data, never a null Type. */
    static Map<String, Object> ok(String type, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", "SUCCESS");
        m.put("Type", type == null ? "success" : type);
        m.put("Message", message == null ? "" : message);
        m.put("Data", data == null ? new LinkedHashMap<String, Object>() : data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return ok("success", "", data);
    }

    static Map<String, Object> fail(String type, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", "FAILURE");
        m.put("Type", type == null ? "failure" : type);
        m.put("Message", message == null ? "" : message);
        // An empty object rather than no Data: several callers read getData() before Status.
        m.put("Data", new LinkedHashMap<String, Object>());
        return m;
    }

    /** "1"/"0" text used by most flags the app compares. */
    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    static String join(Collection<String> parts) {
        return String.join(",", parts);
    }

    /** Comma-joined IDs as sent by the app; empty and blank parts are dropped. */
    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        if (csv == null) {
            return out;
        }
        for (String p : csv.split(",")) {
            String t = p.trim();
            if (!t.isEmpty() && !t.equalsIgnoreCase("null")) {
                out.add(t);
            }
        }
        return out;
    }

    static boolean isNumeric(String s) {
        if (s == null || s.isEmpty() || s.length() > 18) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Business error thrown from deep in a handler; the server turns it into a FAILURE envelope. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String type;

        ApiError(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    static ApiError err(String type, String message) {
        return new ApiError(type, message);
    }
}
