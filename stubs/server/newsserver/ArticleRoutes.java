// Part of the news server stand-in: columns, articles, picture articles, search and the foreign-language
// stand, answered from data/articles.json ("columns", "articles", "picArticles", "hotKeywords", "forlan").
package newsserver;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleRoutes {

    public static void register(NewsServer s) {
        s.route("/api/column/list", call -> page(columnRows(call.param("code")), call));
        s.route("/api/article/content", call -> article(call.param("newsId")).toString());
        s.route("/api/picnews/list", call -> page(picRows(call.param("code")), call));
        s.route("/api/search/hotkeywords", call -> Data.get("hotKeywords").toString());
        s.route("/api/search/list", call -> page(searchRows(call.param("keyword")), call));
        s.route("/api/forlan/list", call -> forlanColumns().toString());
        s.route("/api/forlan/column", call -> forlanRows(call.param("columncode")).toString());
        s.route("/api/forlan/content", call -> forlanArticle(call.param("newsid")).toString());
    }

    /** Page "page" (from 1) of "pageSize" items; past the end an empty list. */
    static String page(JSONArray all, NewsServer.Call call) {
        int page = Integer.parseInt(call.param("page") == null ? "1" : call.param("page"));
        int size = Integer.parseInt(call.param("pageSize") == null ? "20" : call.param("pageSize"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
            out.put(all.opt(i));
        }
        return out.toString();
    }

    static JSONObject column(String code) {
        JSONArray columns = Data.get("columns");
        for (int i = 0; i < columns.length(); i++) {
            if (columns.optJSONObject(i).optString("code").equalsIgnoreCase(code)) return columns.optJSONObject(i);
        }
        return new JSONObject();
    }

    /** The article with its column's name and category (from "articles" or "picArticles"). */
    static JSONObject article(String newsId) throws Exception {
        for (String key : new String[] {"articles", "picArticles"}) {
            JSONArray list = Data.get(key);
            for (int i = 0; i < list.length(); i++) {
                JSONObject a = list.getJSONObject(i);
                if (a.optString("newsId").equals(newsId)) {
                    JSONObject out = new JSONObject(a.toString());
                    JSONObject column = column(a.optString("columnCode"));
                    out.put("columnName", column.optString("columnName"));
                    out.put("navigateTitle", column.optString("columnName"));
                    out.put("categoryId", column.optString("categoryId"));
                    return out;
                }
            }
        }
        throw new IllegalArgumentException("no article " + newsId);
    }

    /** An article as a list row (ColumnListEntity / SearchHotKeywordResultEntity field names). */
    static JSONObject row(JSONObject a) throws Exception {
        JSONObject column = column(a.optString("columnCode"));
        JSONArray imgs = a.optJSONArray("newsImg");
        String pic = imgs != null && imgs.length() > 0 ? imgs.getJSONObject(0).optString("imgUrl") : "";
        String content = a.optString("newsContent").replaceAll("<[^>]*>", "");
        return new JSONObject()
                .put("newsid", a.optString("newsId")).put("newsId", a.optString("newsId"))
                .put("categoryid", column.optString("categoryId")).put("categoryId", column.optString("categoryId"))
                .put("code", a.optString("columnCode")).put("navigateTitle", column.optString("columnName"))
                .put("title", a.optString("newsTitle")).put("newsTitle", a.optString("newsTitle"))
                .put("description", content).put("newsUrl", a.optString("newsUrl"))
                .put("pubDate", a.optString("publishTime")).put("publishTime", a.optString("publishTime"))
                .put("picurl", pic).put("imgURL", pic);
    }

    static JSONArray columnRows(String code) throws Exception {
        JSONArray list = Data.get("articles"), out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString("columnCode").equalsIgnoreCase(code)) out.put(row(list.getJSONObject(i)));
        }
        return out;
    }

    /** Picture articles as PicNewEntity rows: the first image and the number of images. */
    static JSONArray picRows(String code) throws Exception {
        JSONArray list = Data.get("picArticles"), out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject a = list.getJSONObject(i);
            if (!a.optString("columnCode").equalsIgnoreCase(code)) continue;
            JSONObject row = row(a);
            out.put(new JSONObject().put("newsid", row.get("newsid")).put("categoryid", row.get("categoryid"))
                    .put("code", row.get("code")).put("navigateTitle", row.get("navigateTitle"))
                    .put("title", row.get("title")).put("time", row.get("pubDate")).put("picurl", row.get("picurl"))
                    .put("imageNum", String.valueOf(a.getJSONArray("newsImg").length())));
        }
        return out;
    }

    /** Articles whose title or text as the row shows it (no markup) holds the keyword, newest first as stored. */
    static JSONArray searchRows(String keyword) throws Exception {
        JSONArray list = Data.get("articles"), out = new JSONArray();
        for (int i = 0; keyword != null && !keyword.isEmpty() && i < list.length(); i++) {
            JSONObject r = row(list.getJSONObject(i));
            if (r.optString("newsTitle").contains(keyword) || r.optString("description").contains(keyword)) out.put(r);
        }
        return out;
    }

    /** The stand's entries (ForlanEntity field names), without their article lists. */
    static JSONArray forlanColumns() throws Exception {
        JSONArray list = Data.get("forlan"), out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = new JSONObject(list.getJSONObject(i).toString());
            entry.remove("articles");
            out.put(entry);
        }
        return out;
    }

    static JSONArray forlanRows(String columnCode) throws Exception {
        JSONArray list = Data.get("forlan");
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            if (entry.optString("columnCode").equals(columnCode)) {
                JSONArray rows = entry.optJSONArray("articles");
                JSONArray out = new JSONArray();
                for (int j = 0; rows != null && j < rows.length(); j++) {
                    out.put(new JSONObject(rows.getJSONObject(j).toString()).put("code", columnCode));
                }
                return out;
            }
        }
        return new JSONArray();
    }

    /** A stand article by id: a single-article entry, or an article of a column. */
    static JSONObject forlanArticle(String newsId) throws Exception {
        JSONArray list = Data.get("forlan");
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.getJSONObject(i);
            if (entry.optString("newsId").equals(newsId)) return forlanColumns().getJSONObject(i);
            JSONArray rows = entry.optJSONArray("articles");
            for (int j = 0; rows != null && j < rows.length(); j++) {
                JSONObject a = rows.getJSONObject(j);
                if (a.optString("newsid").equals(newsId)) {
                    return new JSONObject().put("newsId", newsId).put("newsTitle", a.optString("title"))
                            .put("newsContent", a.optString("newsContent")).put("columnCode", entry.optString("columnCode"))
                            .put("columnName", entry.optString("columnName")).put("columnId", entry.optString("columnId"));
                }
            }
        }
        throw new IllegalArgumentException("no article " + newsId);
    }
}
