/*
 * Turns a tapped row of the picture news list into an ArticleContentEntity and opens
 * PicNewDetailActivity. It copies the ids and the navigation title the detail screen needs and
 * passes the entity as the "entity" extra.
 */
package com.mitano.chinanews.view.picnew;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitano.chinanews.module.entity.ArticleContentEntity;
import com.mitano.chinanews.module.entity.PicNewEntity;

/**
 * A row opens the picture article; position 0 is the list's refresh header.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {

	private final PicNewsActivity activity;

	NewsItemClickListener(PicNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			return;
		}
		// Positions count the header, so position 1 maps to newsList index 0.
		PicNewEntity item = activity.newsList.get(position - 1);
		ArticleContentEntity entity = new ArticleContentEntity();
		entity.setNewsId(item.getNewsid());
		entity.setCategoryId(item.getCategoryid());
		entity.setColumnCode(item.getCode());
		entity.setNavigateTitle(item.getNavigateTitle());
		Intent intent = new Intent(activity, PicNewDetailActivity.class);
		intent.putExtra("entity", entity);
		activity.startActivity(intent);
	}
}
