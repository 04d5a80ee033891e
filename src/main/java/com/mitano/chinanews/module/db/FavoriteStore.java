/*
 * Keeps favourites in the app's afinal database, which init opens once; every other method uses
 * the static db and throws a NullPointerException before that. Both public save methods copy an
 * article's fields into a new FavEntity and pass it to the private save, which stamps the time and
 * inserts it. Reading sorts on that stamp, and delete removes by newsId.
 */
package com.mitano.chinanews.module.db;

import android.app.Application;

import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.CityNewsContentEntity;
import com.mitano.chinanews.module.entity.FavEntity;
import com.mitano.chinanews.module.entity.NewsImgdataEntity;
import com.tsz.afinal.FinalDb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The local favourites (FavEntity, table news_fav, key newsId) in the app's database, which also
 * holds the RSS subscriptions (RssEntity) through getDb.
 */
public class FavoriteStore {
    private static final String DB_NAME = "chinanews.db";
    private static FinalDb db;

    public static void init(Application application) {
        db = FinalDb.create(application, DB_NAME);
    }

    public static FinalDb getDb() {
        return db;
    }

    /** The favourites, the latest saved first. */
    public static List<FavEntity> getFavorites() {
        // time is stored as zero-padded yyyy-MM-dd HH:mm:ss, so sorting the text in descending
        // order is the same as putting the newest first.
        return db.findAll(FavEntity.class, "time DESC");
    }

    /**
     * The ids in getFavorites order, newest first; empty when there are none.
     */
    public static List<String> getAllIds() {
        List<String> ids = new ArrayList<String>();
        for (FavEntity favorite : getFavorites()) {
            ids.add(favorite.getNewsId());
        }
        return ids;
    }

    /** Keeps the article with its type ("1" local, "2" pictures, "3" remote) and first image. */
    public static boolean save(ArticleContentEntity article) {
        FavEntity favorite = new FavEntity();
        favorite.setNewsId(article.getNewsId());
        favorite.setNewsTitle(article.getNewsTitle());
        favorite.setColumnCode(article.getColumnCode());
        favorite.setColumnName(article.getColumnName());
        favorite.setCategoryId(article.getCategoryId());
        favorite.setPublishTime(article.getPublishTime());
        favorite.setNewsContent(article.getNewsContent());
        favorite.setType(article.getType());
        // Only the first image is kept; an article with no images leaves imgUrl and imgContent
        // unset.
        if (article.getNewsImg() != null && !article.getNewsImg().isEmpty()) {
            NewsImgdataEntity image = article.getNewsImg().get(0);
            favorite.setImgUrl(image.getImgUrl());
            favorite.setImgContent(image.getImgContent());
        }
        return save(favorite);
    }

    /** Keeps a city article; it has no type. */
    public static boolean save(CityNewsContentEntity article) {
        FavEntity favorite = new FavEntity();
        favorite.setNewsId(article.getNewsId());
        favorite.setNewsTitle(article.getTitle());
        favorite.setCategoryId(article.getCategoryId());
        favorite.setPublishTime(article.getPublishTime());
        favorite.setNewsContent(article.getContent());
        favorite.setImgUrl(article.getPicUrl());
        return save(favorite);
    }

    private static boolean save(FavEntity favorite) {
        // The stamp is the save time, not the publish time, so the list follows the order in which
        // the user saved.
        favorite.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        try {
            db.save(favorite);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void delete(String newsId) {
        db.deleteById(FavEntity.class, newsId);
    }
}
