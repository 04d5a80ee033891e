/*
 * Handles taps on the favourites list. Row taps and the swipe delete button both end in onClick,
 * which reads the view's tag as the item's index in fragment.favorites. Delete removes the
 * favourite from the local FavoriteStore and from the shown list at once, then removes it on the
 * server through FavoriteDao on a background thread. Any other tap builds an entity from the
 * favourite and opens the detail screen its type calls for.
 */
package com.mitano.chinanews.view.fav;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.dao.FavoriteDao;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.CityNewsEntity;
import com.mitano.chinanews.module.entity.FavEntity;
import com.mitano.chinanews.view.city.CityArticleContentActivity;
import com.mitano.chinanews.view.information.ArticleContentActivity;
import com.mitano.chinanews.view.picnew.PicNewDetailActivity;

/**
 * 收藏的操作：点行按收藏的类型打开（城市新闻、"2" 图片新闻、文章）；点“删除”从本地和服务器删除
 */
class FavItemListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final MyFavFragment fragment;

    FavItemListener(MyFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        // The row's position argument is ignored, so the row view must carry the same Integer
        // index tag as the delete button.
        onClick(row);
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to Integer, so a tag of any other type throws ClassCastException.
        final FavEntity fav = fragment.favorites.get((Integer) v.getTag());
        if (v.getId() == R.id.swipe_action) {
            // The local store and the shown list change right away. The server removal runs
            // afterwards on its own thread, and the screen neither waits for it nor checks its
            // result.
            FavoriteStore.delete(fav.getNewsId());
            // Removes by object, not by index, so the index taken from the tag is not reused here.
            fragment.favorites.remove(fav);
            fragment.adapter.notifyDataSetChanged();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FavoriteDao.removeFavorite(fav.getNewsId());
                }
            }).start();
            Toast.makeText(fragment.getActivity(), "已取消收藏", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // A null type sends the favourite to the city article screen with only its id, category
        // and title; the article itself is fetched there by id.
        if (fav.getType() == null) {
            // 城市新闻的收藏没有类型
            CityNewsEntity cityNews = new CityNewsEntity();
            cityNews.setNewsId(fav.getNewsId());
            cityNews.setCategoryId(fav.getCategoryId());
            cityNews.setTitle(fav.getNewsTitle());
            intent.setClass(fragment.getActivity(), CityArticleContentActivity.class);
            intent.putExtra("entity", cityNews);
            fragment.startActivity(intent);
            return;
        }
        ArticleContentEntity article = new ArticleContentEntity();
        article.setNewsId(fav.getNewsId());
        article.setCategoryId(fav.getCategoryId());
        article.setColumnCode(fav.getColumnCode());
        article.setColumnName(fav.getColumnName());
        // The column name doubles as the navigation title.
        article.setNavigateTitle(fav.getColumnName());
        article.setNewsTitle(fav.getNewsTitle());
        article.setPublishTime(fav.getPublishTime());
        // Type "2" opens the picture news screen, and no news content is attached.
        if ("2".equals(fav.getType())) {
            intent.setClass(fragment.getActivity(), PicNewDetailActivity.class);
        } else {
            // "1" 本地（RSS）文章带着正文打开，其余从服务器加载
            intent.setClass(fragment.getActivity(), ArticleContentActivity.class);
            intent.setAction("1".equals(fav.getType()) ? "1" : "-1");
            // The stored content goes with the article for both action values; only the action
            // differs.
            article.setNewsContent(fav.getNewsContent());
        }
        intent.putExtra("entity", article);
        fragment.startActivity(intent);
    }
}
