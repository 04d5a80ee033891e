/*
 * Turns server JSON and saved config text into entities. readJsonFile and parseTopButtons never
 * throw: missing files and bad JSON come back as "" and an empty list, so a screen can always fall
 * back. parseArticleContent maps known keys by hand, while parseObject fills String and boolean
 * fields by reflection, walking up the class chain, and parseList applies it to each element of an
 * array. These three throw on bad JSON and leave the caller to decide.
 */
package com.mitano.chinanews.util;

import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.IndexTopBtEntity;
import com.mitano.chinanews.module.entity.NewsImgdataEntity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the top-button config files and parses the server's article JSON. JSON field names are
 * the entity field names.
 */
public class ArticleParser {

    /** The file's text, or "" when it is missing or cannot be read. */
    public static String readJsonFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try {
            // The file is read in 4 KB chunks until -1 and decoded as UTF-8 only at the end, so a
            // multi-byte character split across chunks still decodes whole.
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** The config's entries (a JSON array); an empty list for empty or unreadable text. */
    public static List<IndexTopBtEntity> parseTopButtons(String json) {
        List<IndexTopBtEntity> buttons = new ArrayList<IndexTopBtEntity>();
        // isEmpty is true for null and "", so a missing file from readJsonFile gives no buttons
        // without a parse error.
        if (StringUtils.isEmpty(json)) {
            return buttons;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                IndexTopBtEntity button = new IndexTopBtEntity();
                // A missing key gives null, not "", so callers can tell an absent value from an
                // empty one.
                button.setType(o.optString("type", null));
                button.setColumnName(o.optString("columnName", null));
                button.setColumnCode(o.optString("columnCode", null));
                button.setShowflag(o.optString("showflag", null));
                button.setInterfaceurl(o.optString("interfaceurl", null));
                button.setParentid(o.optString("parentid", null));
                button.setColumnId(o.optString("columnId", null));
                buttons.add(button);
            }
        } catch (JSONException e) {
            // One bad element discards the whole list, so callers never get a partial set of
            // buttons.
            buttons.clear();
        }
        return buttons;
    }

    public static ArticleContentEntity parseArticleContent(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        ArticleContentEntity article = new ArticleContentEntity();
        article.setCategoryId(o.optString("categoryId", null));
        article.setColumnCode(o.optString("columnCode", null));
        article.setColumnName(o.optString("columnName", null));
        article.setNavigateTitle(o.optString("navigateTitle", null));
        article.setNewsContent(o.optString("newsContent", null));
        article.setNewsId(o.optString("newsId", null));
        article.setNewsTitle(o.optString("newsTitle", null));
        article.setNewsUrl(o.optString("newsUrl", null));
        article.setPublishTime(o.optString("publishTime", null));
        article.setType(o.optString("type", null));
        JSONArray images = o.optJSONArray("newsImg");
        // With no newsImg array, the image list stays as the entity created it; each element must
        // be an object or getJSONObject throws.
        for (int i = 0; images != null && i < images.length(); i++) {
            NewsImgdataEntity image = new NewsImgdataEntity();
            image.setImgContent(images.getJSONObject(i).optString("imgContent", null));
            // Unlike imgContent, a missing imgUrl becomes "" rather than null.
            image.setImgUrl(images.getJSONObject(i).optString("imgUrl", ""));
            article.getNewsImg().add(image);
        }
        return article;
    }

    /**
     * A JSON array of objects as entities of that class, each through parseObject.
     */
    public static <T> List<T> parseList(String json, Class<T> cls) throws Exception {
        JSONArray array = new JSONArray(json);
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is turned back into text and parsed again by parseObject.
            list.add(parseObject(array.getJSONObject(i).toString(), cls));
        }
        return list;
    }

    /**
     * A JSON object as an entity of that class: each key fills the String or boolean field of the
     * same name, its superclasses' too; other keys are left out.
     */
    public static <T> T parseObject(String json, Class<T> cls) throws Exception {
        JSONObject o = new JSONObject(json);
        // Needs a no-argument constructor the caller can reach; otherwise newInstance throws.
        T entity = cls.newInstance();
        // Walks from the class up to Object, so a subclass such as PhotoEntity gets the fields it
        // inherits from MyphotoEntity.
        for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are skipped so that parsing never changes state shared by every
                // instance.
                if (!o.has(field.getName()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (field.getType() == String.class) {
                    field.set(entity, o.getString(field.getName()));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(entity, o.getBoolean(field.getName()));
                }
            }
        }
        return entity;
    }
}
