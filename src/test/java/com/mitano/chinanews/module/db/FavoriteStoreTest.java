/*
 * Saves one article favourite and one city favourite into FavoriteStore, then reads them back. It
 * checks that both sources map onto FavEntity fields, that a second save of the same id is
 * refused, and that deleting both leaves no ids.
 */
package com.mitano.chinanews.module.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.CityNewsContentEntity;
import com.mitano.chinanews.module.entity.FavEntity;
import com.mitano.chinanews.module.entity.NewsImgdataEntity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteStoreTest {

    @Test
    public void articleAndCityFavouritesAreListedUntilDeleted() {
        // The store must be initialised with the application before any save or read.
        FavoriteStore.init(RuntimeEnvironment.getApplication());

        // as ArticleContentActivity saves a remote article
        ArticleContentEntity article = new ArticleContentEntity();
        article.setNewsId("a1");
        article.setNewsTitle("国内要闻");
        article.setType("3");
        NewsImgdataEntity image = new NewsImgdataEntity();
        image.setImgUrl("http://images.news.example/a1.jpg");
        article.getNewsImg().add(image);
        assertTrue(FavoriteStore.save(article));
        // as CityArticleContentActivity saves a city article (URL-encoded text)
        CityNewsContentEntity city = new CityNewsContentEntity();
        city.setNewsId("c1");
        // The city title is stored URL-encoded. The read-back below expects its decoded text.
        city.setTitle("%E5%9F%8E%E5%B8%82");
        city.setContent("text");
        city.setPublishTime(0L);
        assertTrue(FavoriteStore.save(city));
        // The same news id again returns false, so an id is stored once.
        assertFalse(FavoriteStore.save(article));

        assertTrue(FavoriteStore.getAllIds().contains("a1"));
        assertTrue(FavoriteStore.getAllIds().contains("c1"));
        Map<String, FavEntity> byId = new HashMap<String, FavEntity>();
        for (FavEntity favorite : FavoriteStore.getFavorites()) {
            byId.put(favorite.getNewsId(), favorite);
        }
        assertEquals("3", byId.get("a1").getType());
        assertEquals("国内要闻", byId.get("a1").getNewsTitle());
        assertEquals("http://images.news.example/a1.jpg", byId.get("a1").getImgUrl());
        // City favourites carry no type, unlike the article's "3".
        assertNull(byId.get("c1").getType());
        assertEquals("城市", byId.get("c1").getNewsTitle());

        FavoriteStore.delete("a1");
        FavoriteStore.delete("c1");
        // Passes only if these two were the store's only favourites.
        assertTrue(FavoriteStore.getAllIds().isEmpty());
    }
}
