// Part of the news server stand-in: the routes of area "comments" (an article's comments, posting one
// with the session, and the signed-in user's own comments: list and delete). Stored comments live in
// Data key "comments"; answers use the field names of the app's entities.
package newsserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentRoutes {
    static void register(NewsServer s) {
        s.route("/api/comment/list", CommentRoutes::list);
        s.route("/api/comment/publish", CommentRoutes::publish);
        s.route("/api/comment/my", CommentRoutes::mine);
        s.route("/api/comment/delete", CommentRoutes::delete);
    }

    /** An article's comments, newest first: newsObjectId (matches the comment's newsObjectId or newsId),
     *  paged by lastId (the last id the app holds) and pageSize (default 20). NewsCommentEntity fields. */
    static String list(NewsServer.Call c) throws Exception {
        String id = c.param("newsObjectId");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : newestFirst()) {
            if (id != null && (id.equals(o.optString("newsObjectId")) || id.equals(o.optString("newsId")))) found.add(o);
        }
        JSONArray list = new JSONArray();
        for (JSONObject o : page(found, c.param("lastId"), c.param("pageSize"))) {
            list.put(new JSONObject().put("id", o.getString("id")).put("content", o.getString("content"))
                    .put("createTime", o.getLong("createTime")).put("nickName", o.optString("nickName"))
                    .put("userIcon", o.optString("userIcon")).put("userId", o.optString("userId"))
                    .put("newsId", o.optString("newsId")).put("newsobjectid", o.optString("newsObjectId"))
                    .put("parentId", o.optInt("parentId")));
        }
        return new JSONObject().put("state", 1).put("total", found.size()).put("list", list).toString();
    }

    /** Stores a comment of the session's user; the PublishCommentEntity fields are the form. */
    static String publish(NewsServer.Call c) throws Exception {
        JSONObject user = Accounts.userBySession(c.param("sessionID"));
        String content = c.param("content");
        if (user == null) return answer(0, "请先登录");
        if (content == null || content.trim().isEmpty() || c.param("newsObjectId") == null) return answer(0, "评论内容不能为空");
        JSONArray all = Data.get("comments");
        int max = 0;
        for (int i = 0; i < all.length(); i++) max = Math.max(max, Integer.parseInt(all.getJSONObject(i).getString("id")));
        // url is the page address without ".html": its last segment is the news id, the third from the
        // end the channel, as the comment screen reads them.
        String url = c.param("url") == null ? "" : c.param("url");
        String[] seg = url.split("/");
        all.put(new JSONObject().put("id", String.valueOf(max + 1)).put("newsObjectId", c.param("newsObjectId"))
                .put("newsId", seg[seg.length - 1]).put("channelId", seg.length >= 3 ? seg[seg.length - 3] : "")
                .put("newsTitle", c.param("title")).put("newsURL", url + ".html")
                .put("typeObjectID", c.param("typeObjId")).put("typeName", c.param("typeName"))
                .put("parentId", parseInt(c.param("parentId"))).put("userId", user.optString("userID"))
                .put("nickName", user.optString("nickname")).put("userIcon", user.optString("headPic"))
                .put("content", content).put("createTime", System.currentTimeMillis()));
        return answer(1, "评论成功");
    }

    /** The session user's comments, newest first, count of them after lastCommentId. CommentEntity fields. */
    static String mine(NewsServer.Call c) throws Exception {
        JSONObject user = Accounts.userBySession(c.param("sessionID"));
        if (user == null) return answer(0, "请先登录");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : newestFirst()) {
            if (user.optString("userID").equals(o.optString("userId"))) found.add(o);
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        JSONArray list = new JSONArray();
        for (JSONObject o : page(found, c.param("lastCommentId"), c.param("count"))) {
            list.put(new JSONObject().put("commentId", o.getString("id")).put("commentContent", o.getString("content"))
                    .put("newsObjectId", o.optString("newsObjectId")).put("newsId", o.optString("newsId"))
                    .put("channelId", o.optString("channelId")).put("newsTitle", o.optString("newsTitle"))
                    .put("newsURL", o.optString("newsURL")).put("typeObjectID", o.optString("typeObjectID"))
                    .put("pubDate", fmt.format(new Date(o.getLong("createTime")))).put("userId", o.optString("userId"))
                    .put("userName", user.optString("userName")).put("headPic", user.optString("headPic")));
        }
        return new JSONObject().put("state", 1).put("total", found.size()).put("list", list).toString();
    }

    /** Deletes one of the session user's comments by commentId. */
    static String delete(NewsServer.Call c) throws Exception {
        JSONObject user = Accounts.userBySession(c.param("sessionID"));
        if (user == null) return answer(0, "请先登录");
        JSONArray all = Data.get("comments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (o.getString("id").equals(c.param("commentId")) && user.optString("userID").equals(o.optString("userId"))) {
                all.remove(i);
                return answer(1, "删除成功");
            }
        }
        return answer(0, "评论不存在");
    }

    private static List<JSONObject> newestFirst() throws Exception {
        JSONArray all = Data.get("comments");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) out.add(all.getJSONObject(i));
        out.sort((a, b) -> Long.compare(b.optLong("createTime"), a.optLong("createTime")));
        return out;
    }

    /** The items after the one with id lastId (from the start when lastId is null), at most size of them. */
    private static List<JSONObject> page(List<JSONObject> items, String lastId, String size) {
        int from = 0;
        for (int i = 0; lastId != null && i < items.size(); i++) {
            if (lastId.equals(items.get(i).optString("id"))) from = i + 1;
        }
        int n = size == null ? 20 : parseInt(size);
        return items.subList(Math.min(from, items.size()), Math.min(from + n, items.size()));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String answer(int state, String message) throws Exception {
        return new JSONObject().put("state", state).put("message", message).toString();
    }
}
