package com.mitano.chinanews.view.fav;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.dao.FavoriteDao;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.FavEntity;
import com.mitano.chinanews.view.information.ArticleContentActivity;
import com.mitano.chinanews.view.picnew.PicNewDetailActivity;

/**
 * 收藏的操作：点标题按收藏的类型打开（"2" 图片新闻，其余为文章）；点“删除”从本地和服务器删除
 */
class FavItemListener implements View.OnClickListener {
    private final MyFavFragment f;

    FavItemListener(MyFavFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        final FavEntity fav = f.favorites.get((Integer) v.getTag());
        if (v.getId() == R.id.swipe_action) {
            FavoriteStore.delete(fav.getNewsId());
            f.favorites.remove(fav);
            f.adapter.notifyDataSetChanged();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FavoriteDao.removeFavorite(fav.getNewsId());
                }
            }).start();
            Toast.makeText(f.getActivity(), "已取消收藏", Toast.LENGTH_SHORT).show();
            return;
        }
        ArticleContentEntity article = new ArticleContentEntity();
        article.setNewsId(fav.getNewsId());
        article.setCategoryId(fav.getCategoryId());
        article.setColumnCode(fav.getColumnCode());
        article.setNavigateTitle(fav.getColumnName());
        Intent intent = new Intent();
        if ("2".equals(fav.getType())) {
            intent.setClass(f.getActivity(), PicNewDetailActivity.class);
        } else {
            intent.setClass(f.getActivity(), ArticleContentActivity.class);
            intent.setAction("-1");
        }
        intent.putExtra("entity", article);
        f.startActivity(intent);
    }
}
