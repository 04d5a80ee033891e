// Part of the news server stand-in: the routes of area "server": the top-button configs and the
// accounts (Accounts).
package newsserver;

public class ServerRoutes {
    static void register(NewsServer s) {
        // the index page's and the information page's top buttons: a JSON array of IndexTopBtEntity
        s.route("/api/config/index", c -> Data.get("indexConfig").toString());
        s.route("/api/config/zixun", c -> Data.get("zixunConfig").toString());
        Accounts.register(s);
    }
}
