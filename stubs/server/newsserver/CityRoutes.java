// Part of the news server stand-in: the city pages (city list, a city's news paged, a city article)
// and the recommended apps with their pages, answered from stubs/server/data/city.json.
package newsserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class CityRoutes {
    public static void register(NewsServer s) {
        s.route("/api/city/list", c -> Data.get("cities").toString());
        s.route("/api/city/news", c -> {
            String city = c.param("cityName");
            if (findCity(city) == null) throw new IllegalArgumentException("no city " + city);
            int page = Integer.parseInt(c.param("page")), size = Integer.parseInt(c.param("pageSize"));
            JSONArray news = Data.get("cityNews"), out = new JSONArray();
            int n = 0;
            for (int i = 0; i < news.length(); i++) {
                JSONObject item = news.getJSONObject(i);
                if (!city.equals(item.getString("city"))) continue;
                if (n >= (page - 1) * size && n < page * size) out.put(listItem(item));
                n++;
            }
            return out.toString();
        });
        s.route("/api/city/article", c -> {
            JSONObject item = findNews(c.param("newsId"));
            if (item == null) throw new IllegalArgumentException("no article " + c.param("newsId"));
            // Text fields go out URL-encoded: the app's entity decodes them when read.
            JSONObject a = new JSONObject();
            a.put("CategoryId", item.getString("CategoryId"));
            a.put("NewsId", item.getString("NewsId"));
            a.put("Title", enc(item.getString("Title")));
            a.put("Content", enc(item.getString("Content")));
            a.put("Source", enc(item.getString("Source")));
            a.put("Location", enc(newsUrl(item)));
            a.put("PublishTime", item.getLong("Time"));
            a.put("PicUrl", item.optString("PicUrl"));
            return a.toString();
        });
        s.route("/api/app/list", c -> Data.get("apps").toString());
        // An app's page, as the recommended-apps list links it: /app/<appId>.html
        s.route("/app/", c -> {
            String id = c.path().substring("/app/".length()).replace(".html", "");
            JSONArray apps = Data.get("apps");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                if (id.equals(app.getString("appId"))) {
                    return "<html><body><h1>" + app.getString("appName") + "</h1><p>"
                            + app.getString("appDetails") + "</p></body></html>";
                }
            }
            throw new IllegalArgumentException("no app " + id);
        });
    }

    private static JSONObject findCity(String name) throws Exception {
        JSONArray cities = Data.get("cities");
        for (int i = 0; i < cities.length(); i++) {
            if (cities.getJSONObject(i).getString("city").equals(name)) return cities.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject findNews(String id) throws Exception {
        JSONArray news = Data.get("cityNews");
        for (int i = 0; i < news.length(); i++) {
            if (news.getJSONObject(i).getString("NewsId").equals(id)) return news.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject listItem(JSONObject item) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[] {"CategoryId", "NewsId", "Title", "Time", "PicUrl"}) o.put(k, item.get(k));
        o.put("NewsUrl", newsUrl(item));
        return o;
    }

    private static String newsUrl(JSONObject item) throws Exception {
        return "http://admin.wap.newsportal.example/city/" + item.getString("NewsId") + ".html";
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
