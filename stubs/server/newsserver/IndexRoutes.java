// Part of the news server stand-in: the home page's news list, the articles of every column
// (data/articles.json "articles") newest first, as list rows, paged by page/pageSize.
package newsserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IndexRoutes {

    public static void register(NewsServer s) {
        s.route("/api/index/list", call -> ArticleRoutes.page(homeRows(), call));
    }

    static JSONArray homeRows() throws Exception {
        JSONArray articles = Data.get("articles");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < articles.length(); i++) list.add(articles.getJSONObject(i));
        list.sort((a, b) -> b.optString("publishTime").compareTo(a.optString("publishTime")));
        JSONArray out = new JSONArray();
        for (JSONObject a : list) out.put(ArticleRoutes.row(a));
        return out;
    }
}
