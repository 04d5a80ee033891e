// Part of the news server stand-in: the routes of area "rssphoto" (rssphoto.json): RSS categories and
// their columns, each column's feed as RSS XML (/rss/<code>.xml) and as a JSON list, the hot posts
// with details and comments, the hot-post ad (ads.example), and photo posts: the paged list, details,
// publishing with a session and the signed-in user's own posts.
package newsserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RssPhotoRoutes {
    static final String HOST = "http://admin.wap.newsportal.example";

    static void register(NewsServer s) {
        // RSS categories: a JSON array of RssEntity (id, columnName)
        s.route("/user/RssInfoAction.do", c -> {
            if (!"getRSSInfo".equals(c.param("processID"))) throw new IllegalArgumentException("processID");
            return Data.get("rssCategories").toString();
        });
        // the columns of one category (parentId): id, columnName, className (the category), flag
        s.route("/user/RssSunInfoAction.do", c -> {
            if (!"getRSSSunInfo".equals(c.param("processID"))) throw new IllegalArgumentException("processID");
            String category = null;
            for (JSONObject cat : list("rssCategories")) {
                if (cat.getString("id").equals(c.param("parentId"))) category = cat.getString("columnName");
            }
            JSONArray out = new JSONArray();
            for (JSONObject col : list("rssColumns")) {
                if (col.getString("parentId").equals(c.param("parentId"))) {
                    out.put(new JSONObject().put("id", col.get("id")).put("columnName", col.get("columnName"))
                            .put("className", category).put("flag", col.get("flag")));
                }
            }
            return out.toString();
        });
        // a column's feed as RSS 2.0
        s.route("/rss/", c -> {
            String code = c.path().substring("/rss/".length()).replace(".xml", "");
            JSONObject feed = ((JSONObject) Data.get("rssFeeds")).getJSONObject(code);
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>");
            xml.append("<title>").append(esc(feed.getString("title"))).append("</title><link>").append(HOST)
                    .append("/rss/").append(code).append(".xml</link>\n");
            JSONArray items = feed.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.getJSONObject(i);
                xml.append("<item><guid>").append(code).append('-').append(i + 1).append("</guid><title>")
                        .append(esc(it.getString("title"))).append("</title><link>").append(link(code, i))
                        .append("</link><description>").append(esc(it.getString("description")))
                        .append("</description><pubDate>").append(it.getString("pubDate"))
                        .append("</pubDate><enclosure url=\"").append(picture(code, i))
                        .append("\" type=\"image/jpeg\"/></item>\n");
            }
            return xml.append("</channel></rss>\n").toString();
        });
        // a column's feed as JSON, by column id: the items with contentKey and rssId (the column id)
        s.route("/api/rss/articles", c -> {
            JSONObject col = null;
            for (JSONObject o : list("rssColumns")) {
                if (o.getString("id").equals(c.param("columnId"))) col = o;
            }
            String code = col.getString("code");
            JSONArray items = ((JSONObject) Data.get("rssFeeds")).getJSONObject(code).getJSONArray("items");
            JSONArray out = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject it = items.getJSONObject(i);
                out.put(new JSONObject().put("title", it.get("title")).put("description", it.get("description"))
                        .put("pubDate", it.get("pubDate")).put("picurl", picture(code, i)).put("newsUrl", link(code, i))
                        .put("contentKey", code + "-" + (i + 1)).put("rssId", col.get("id")));
            }
            return out.toString();
        });
        // the ten most read posts
        s.route("/api/top10/list", c -> {
            List<JSONObject> posts = list("posts");
            posts.sort((a, b) -> b.optInt("hit") - a.optInt("hit"));
            JSONArray out = new JSONArray();
            for (JSONObject p : posts.subList(0, Math.min(10, posts.size()))) {
                out.put(new JSONObject().put("threadID", p.get("threadID")).put("forumID", p.get("forumID"))
                        .put("forumName", p.get("forumName")).put("title", p.get("title")).put("userName", p.get("userName"))
                        .put("hit", String.valueOf(p.get("hit"))).put("joins", joins(p))
                        .put("commentNum", String.valueOf(p.getJSONArray("comments").length()))
                        .put("favoriteID", p.get("favoriteID")));
            }
            return out.toString();
        });
        s.route("/api/top10/detail", c -> {
            JSONObject p = find("posts", c.param("threadID"), c.param("forumID"));
            return details(p, p.getString("userName")).put("joins", joins(p)).toString();
        });
        // an ad by its code
        s.route("/user/AdInfoAction.do", c -> {
            if (!"getADInfo".equals(c.param("processID"))) throw new IllegalArgumentException("processID");
            return ((JSONObject) Data.get("ads")).getJSONObject(c.param("adcode")).toString();
        });
        // photo posts, newest first, paged (page from 1)
        s.route("/api/photo/list", c -> {
            List<JSONObject> posts = newestFirst();
            int size = Integer.parseInt(c.param("pageSize"));
            int from = (Integer.parseInt(c.param("page")) - 1) * size;
            JSONArray out = new JSONArray();
            for (int i = from; i < Math.min(from + size, posts.size()); i++) out.put(summary(posts.get(i)));
            return out.toString();
        });
        s.route("/api/photo/detail", c -> {
            JSONObject p = find("photoPosts", c.param("threadID"), c.param("forumID"));
            JSONObject user = user(p.getString("userID"));
            StringBuilder html = new StringBuilder(p.getString("content"));
            JSONArray images = p.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) html.append("<p><img src=\"").append(images.get(i)).append("\"/></p>");
            return details(p, user.getString("nickname")).put("threadContent", html.toString())
                    .put("modifiedDate", p.get("modifiedDate")).put("headPic", user.get("headPic")).toString();
        });
        // publishing needs a session and a title; each photo comes Base64-encoded (comma separated)
        s.route("/api/photo/post", c -> {
            JSONObject user = Accounts.userBySession(c.param("sessionID"));
            if (user == null) return result(false, "请先登录").toString();
            if (c.param("title") == null || c.param("title").trim().isEmpty()) return result(false, "标题不能为空").toString();
            JSONArray posts = Data.get("photoPosts");
            String threadID = "p" + (posts.length() + 1);
            JSONArray images = new JSONArray();
            String photos = c.param("photos");
            if (photos != null && !photos.isEmpty()) {
                for (String photo : photos.split(",")) {
                    if (Base64.getDecoder().decode(photo).length == 0) return result(false, "图片无效").toString();
                    images.put("http://images.news.example/upload/" + threadID + "-" + (images.length() + 1) + ".jpg");
                }
            }
            posts.put(new JSONObject().put("threadID", threadID).put("forumID", "photo").put("title", c.param("title"))
                    .put("content", "<p>" + esc(c.param("content") == null ? "" : c.param("content")) + "</p>")
                    .put("userID", user.get("userID")).put("images", images).put("comments", new JSONArray())
                    .put("modifiedDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return result(true, "发布成功").put("threadID", threadID).toString();
        });
        // the signed-in user's own photo posts
        s.route("/api/photo/my", c -> {
            JSONObject user = Accounts.userBySession(c.param("sessionID"));
            JSONArray out = new JSONArray();
            for (JSONObject p : newestFirst()) {
                if (user != null && p.getString("userID").equals(user.getString("userID"))) out.put(summary(p));
            }
            return out.toString();
        });
    }

    private static List<JSONObject> list(String key) throws Exception {
        JSONArray array = Data.get(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    private static JSONObject find(String key, String threadID, String forumID) throws Exception {
        for (JSONObject p : list(key)) {
            if (p.getString("threadID").equals(threadID) && p.getString("forumID").equals(forumID)) return p;
        }
        throw new IllegalArgumentException("no post " + threadID);
    }

    /** A user of server.json's "users" by userID. */
    private static JSONObject user(String userID) throws Exception {
        JSONArray users = Data.get("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("userID").equals(userID)) return users.getJSONObject(i);
        }
        return null;
    }

    private static List<JSONObject> newestFirst() throws Exception {
        List<JSONObject> posts = list("photoPosts");
        Collections.reverse(posts); // the later stored first among posts of one second (the sort is stable)
        posts.sort((a, b) -> b.optString("modifiedDate").compareTo(a.optString("modifiedDate")));
        return posts;
    }

    /** A post as PhotoEntity/MyphotoEntity: ids, title and its first picture. */
    private static JSONObject summary(JSONObject p) throws Exception {
        JSONArray images = p.getJSONArray("images");
        return new JSONObject().put("threadID", p.get("threadID")).put("forumID", p.get("forumID"))
                .put("title", p.get("title")).put("url", images.length() > 0 ? images.get(0) : "");
    }

    /** A post as PostDetailsEntity, its comments numbered by floor. */
    private static JSONObject details(JSONObject p, String author) throws Exception {
        JSONArray comments = p.getJSONArray("comments");
        JSONArray list = new JSONArray();
        for (int i = 0; i < comments.length(); i++) {
            JSONObject cm = comments.getJSONObject(i);
            list.put(new JSONObject().put("floor", (i + 1) + "楼").put("userName", cm.get("userName"))
                    .put("commentContent", cm.get("content")));
        }
        return new JSONObject().put("threadTile", p.get("title")).put("userName", author)
                .put("threadContent", p.get("content")).put("commentNum", String.valueOf(comments.length()))
                .put("commentList", list);
    }

    /** The author and everyone who commented. */
    private static String joins(JSONObject p) throws Exception {
        Set<Object> names = new HashSet<>();
        names.add(p.get("userName"));
        JSONArray comments = p.getJSONArray("comments");
        for (int i = 0; i < comments.length(); i++) names.add(comments.getJSONObject(i).get("userName"));
        return String.valueOf(names.size());
    }

    private static JSONObject result(boolean ok, String message) throws Exception {
        return new JSONObject().put("result", ok).put("message", message);
    }

    private static String link(String code, int i) {
        return HOST + "/rss/" + code + "/" + (i + 1) + ".html";
    }

    private static String picture(String code, int i) {
        return "http://images.news.example/rss-" + code + "-" + (i + 1) + ".jpg";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
