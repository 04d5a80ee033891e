// Part of the news server stand-in: the data every area ships in stubs/server/data/<area>.json, all
// top-level keys in one object, kept in memory (stored comments, users and posts are added to it).
package newsserver;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

public class Data {
    private static JSONObject all;

    /** The value of a top-level key (JSONArray/JSONObject/String...), mutable, or null. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key) {
        if (all == null) all = load();
        return (T) all.opt(key);
    }

    private static JSONObject load() {
        File dir = new File(System.getProperty("newsserver.data", "stubs/server/data"));
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IllegalStateException("no data folder " + dir.getAbsolutePath());
        JSONObject merged = new JSONObject();
        try {
            for (File f : files) {
                JSONObject o = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    merged.put(k, o.get(k));
                }
            }
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return merged;
    }
}
