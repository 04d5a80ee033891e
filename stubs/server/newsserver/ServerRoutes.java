// Part of the news server stand-in: the routes of area "server" (top-button configs, accounts).
package newsserver;

public class ServerRoutes {
    static void register(NewsServer s) {
    }
}
