/*
 * Talks to the news server in two ways. The instance methods queue GETs on a FinalHttp and hand
 * the body to an AjaxCallBack, so they return at once. The static get and post block the calling
 * thread on an HttpURLConnection and either return the body or throw. encode, open and read are
 * the shared steps of the blocking path: they build the form-encoded pairs, set 10-second
 * timeouts, then check the status and read the whole body as UTF-8.
 */
package com.mitano.chinanews.module.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.tsz.afinal.FinalHttp;
import com.tsz.afinal.http.AjaxCallBack;

/**
 * 新闻服务器请求
 */
public class ArticleRequester {
    public static final String HOST = "http://admin.wap.newsportal.example";

    /**
     * Each ArticleRequester has its own FinalHttp; the static methods never use it.
     */
    private final FinalHttp http = new FinalHttp();

    /** 首页顶部按钮配置: a JSON array of IndexTopBtEntity, to the callback on the main thread. */
    public void loadIndexConfig(AjaxCallBack<String> callback) {
        http.get(HOST + "/api/config/index", callback);
    }

    /** 资讯顶部按钮配置 */
    public void loadZixunConfig(AjaxCallBack<String> callback) {
        http.get(HOST + "/api/config/zixun", callback);
    }

    /** 图片新闻列表: params page, code, pageSize, parentid, type; a JSON array of PicNewEntity. */
    public void loadPicNewsList(com.tsz.afinal.http.AjaxParams params, AjaxCallBack<String> callback) {
        http.get(HOST + "/api/picnews/list", params, callback);
    }

    /** 文章内容 of the entity's newsId (with its categoryId and columnCode): an ArticleContentEntity. */
    public void loadArticle(AjaxCallBack<String> callback, ArticleContentEntity entity) {
        // The three ids go as query parameters, so the entity only needs them set, not its
        // content.
        com.tsz.afinal.http.AjaxParams params = new com.tsz.afinal.http.AjaxParams();
        params.put("newsId", entity.getNewsId());
        params.put("categoryId", entity.getCategoryId());
        params.put("columnCode", entity.getColumnCode());
        http.get(HOST + "/api/article/content", params, callback);
    }

    /** GET HOST+path with the key/value pairs as query; the UTF-8 body. */
    public static String get(String path, String... keyValues) throws IOException {
        String query = encode(keyValues);
        // With no non-null pairs the query is empty and no '?' is added, so get("/x") asks HOST
        // followed by /x.
        return read(open(HOST + path + (query.length() > 0 ? "?" + query : "")));
    }

    /** Form POST of the key/value pairs to HOST+path; the UTF-8 body. */
    public static String post(String path, String... keyValues) throws IOException {
        HttpURLConnection conn = open(HOST + path);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(encode(keyValues).getBytes("UTF-8"));
        out.close();
        return read(conn);
    }

    /**
     * Reads the arguments as key, value, key, value. A pair whose value is null is left out, and
     * the i + 1 bound drops an odd last key that has no value. Both parts are URL-encoded, a space
     * becoming '+'. For example ("page", "1", "code", null, "q", "a b") gives page=1&q=a+b.
     */
    private static String encode(String... keyValues) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        return sb.toString();
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        return conn;
    }

    private static String read(HttpURLConnection conn) throws IOException {
        try {
            // Any status but 200 becomes an IOException naming the code and URL, so callers never
            // parse an error page as data.
            if (conn.getResponseCode() != 200) throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getURL());
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // Runs on success and on failure, so each blocking call releases its connection.
            conn.disconnect();
        }
    }
}
