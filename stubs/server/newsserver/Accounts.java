// Part of the news server stand-in: users ("users" in server.json, registered ones added in memory),
// SMS codes, sessions, third-party ids bound to accounts, and server-side favourites per session.
// Every answer is a UserEntity-shaped JSON object: state (1 ok, 0 refused, 2 third-party id not
// bound yet), message, and for a signed-in user sessionID, userID, userName, nickname, headPic.
package newsserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {
    private static final Map<String, String> sessions = new ConcurrentHashMap<>(); // sessionID -> userID
    private static final Map<String, String> codes = new ConcurrentHashMap<>(); // phone -> last code issued
    private static final Set<String> verified = ConcurrentHashMap.newKeySet(); // phones whose code was checked
    private static final Random random = new Random();

    static void register(NewsServer s) {
        s.route("/api/user/login", c -> {
            JSONObject u = find("userName", c.param("userName"));
            if (u == null || !u.getString("passWord").equals(c.param("passWord"))) return answer(0, "用户名或密码错误");
            return signIn(u, "登录成功");
        });
        s.route("/api/user/sendCode", c -> {
            String phone = c.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return answer(0, "手机号码不正确");
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            System.out.println("SMS code for " + phone + ": " + codes.get(phone));
            verified.remove(phone);
            return answer(1, "验证码已发送");
        });
        s.route("/api/user/verifyCode", c -> {
            if (!checkCode(c.param("phone"), c.param("code"))) return answer(0, "验证码错误");
            verified.add(c.param("phone"));
            return answer(1, "验证成功");
        });
        s.route("/api/user/register", c -> {
            String name = c.param("userName"), phone = c.param("phone");
            // the code comes with the request, or was checked before through verifyCode
            if (!verified.contains(phone) && !checkCode(phone, c.param("code"))) return answer(0, "验证码错误");
            if (name == null || c.param("passWord") == null) return answer(0, "用户名和密码不能为空");
            if (find("userName", name) != null) return answer(0, "用户名已存在");
            if (find("phone", phone) != null) return answer(0, "该手机号已注册");
            JSONArray users = Data.get("users");
            JSONObject u = new JSONObject().put("userID", String.valueOf(users.length() + 1)).put("userName", name)
                    .put("passWord", c.param("passWord")).put("nickname", name).put("phone", phone)
                    .put("headPic", "http://images.news.example/head0.jpg").put("thirdIds", new JSONObject());
            users.put(u);
            codes.remove(phone);
            verified.remove(phone);
            return user(u, answer(1, "注册成功")).toString();
        });
        s.route("/api/user/thirdLogin", c -> {
            JSONObject u = byThirdId(c.param("type"), c.param("openId"));
            if (u == null) return answer(2, "该账号尚未绑定");
            return signIn(u, "登录成功");
        });
        s.route("/api/user/bind", c -> {
            JSONObject u = find("userName", c.param("userName"));
            if (u == null || !u.getString("passWord").equals(c.param("passWord"))) return answer(0, "用户名或密码错误");
            if (c.param("type") == null || c.param("openId") == null) return answer(0, "缺少第三方账号");
            JSONObject other = byThirdId(c.param("type"), c.param("openId"));
            if (other != null && other != u) return answer(0, "该第三方账号已绑定其他用户");
            u.getJSONObject("thirdIds").put(c.param("type"), c.param("openId"));
            return signIn(u, "绑定成功");
        });
        s.route("/api/user/logout", c -> {
            sessions.remove(c.param("sessionID"));
            return answer(1, "已退出登录");
        });
        s.route("/api/favorite/add", c -> {
            JSONObject u = userBySession(c.param("sessionID"));
            if (u == null) return answer(0, "请先登录");
            if (favorite(u, c.param("newsId")) < 0) {
                ((JSONArray) Data.get("favorites")).put(new JSONObject().put("userID", u.get("userID")).put("newsId", c.param("newsId")));
            }
            return answer(1, "收藏成功");
        });
        s.route("/api/favorite/remove", c -> {
            JSONObject u = userBySession(c.param("sessionID"));
            if (u == null) return answer(0, "请先登录");
            int i = favorite(u, c.param("newsId"));
            if (i < 0) return answer(0, "未收藏该新闻");
            ((JSONArray) Data.get("favorites")).remove(i);
            return answer(1, "已取消收藏");
        });
    }

    /** The user JSONObject of an open session, or null. */
    public static JSONObject userBySession(String sessionId) {
        String id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : find("userID", id);
    }

    /** The SMS code last issued to that phone (for tests), or null. */
    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    private static boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    private static JSONObject find(String field, String value) {
        JSONArray users = Data.get("users");
        for (int i = 0; value != null && i < users.length(); i++) {
            if (value.equals(users.optJSONObject(i).optString(field))) return users.optJSONObject(i);
        }
        return null;
    }

    private static JSONObject byThirdId(String type, String openId) {
        JSONArray users = Data.get("users");
        for (int i = 0; type != null && openId != null && i < users.length(); i++) {
            if (openId.equals(users.optJSONObject(i).optJSONObject("thirdIds").optString(type))) return users.optJSONObject(i);
        }
        return null;
    }

    private static int favorite(JSONObject u, String newsId) {
        JSONArray favs = Data.get("favorites");
        for (int i = 0; i < favs.length(); i++) {
            JSONObject f = favs.optJSONObject(i);
            if (f.optString("userID").equals(u.optString("userID")) && f.optString("newsId").equals(newsId)) return i;
        }
        return -1;
    }

    private static String signIn(JSONObject u, String message) throws Exception {
        String session = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        sessions.put(session, u.getString("userID"));
        return user(u, answer(1, message)).put("sessionID", session).toString();
    }

    private static JSONObject user(JSONObject u, String answer) throws Exception {
        JSONObject o = new JSONObject(answer);
        for (String k : new String[] {"userID", "userName", "nickname", "headPic"}) o.put(k, u.opt(k));
        return o;
    }

    private static String answer(int state, String message) throws Exception {
        return new JSONObject().put("state", state).put("message", message).toString();
    }
}
