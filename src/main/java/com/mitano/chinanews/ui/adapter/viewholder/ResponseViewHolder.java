/*
 * Renders one comment row: a circular avatar, a nickname, a time, HTML content with inline images,
 * and a location line taken from the IP field. bind fills it from a ResponseEntity. bindMyComment
 * fills it from the first item of a MyCommentEntity and also shows the source article's title.
 * Inline images in the content load through one GlideImageGetter made per holder. The row has no
 * click handling.
 */
package com.mitano.chinanews.ui.adapter.viewholder;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mitano.chinanews.AppController;
import com.mitano.chinanews.R;
import com.mitano.chinanews.util.CommonUtils;
import com.mitano.chinanews.util.GlideImageGetter;
import com.mitano.chinanews.data.entity.comment.MyCommentEntity;
import com.mitano.chinanews.data.entity.comment.MyCommentItemEntity;
import com.mitano.chinanews.data.entity.comment.ResponseEntity;

public class ResponseViewHolder extends RecyclerView.ViewHolder {

    private ImageView avatar;
    private TextView nickname;
    private TextView time;
    private TextView content;
    private TextView from;
    private TextView newsTitle;
    /**
     * Created once, around the content TextView, and passed to every Html.fromHtml call, so img
     * tags in comment text load into that view.
     */
    private GlideImageGetter glideImageGetter;

    private ResponseViewHolder(android.view.View itemView, ImageView avatar, TextView nickname, TextView time, TextView content, TextView from, TextView newsTitle) {
        super(itemView);
        this.avatar = avatar;
        this.nickname = nickname;
        this.time = time;
        this.content = content;
        this.from = from;
        this.newsTitle = newsTitle;
        glideImageGetter = new GlideImageGetter(this.content);
    }

    public static ResponseViewHolder newInstance(android.view.View parent) {
        return new ResponseViewHolder(parent, (ImageView) parent.findViewById(R.id.user_avatar),
                (TextView) parent.findViewById(R.id.text_nickname),
                (TextView) parent.findViewById(R.id.text_post_time),
                (TextView) parent.findViewById(R.id.text_content),
                (TextView) parent.findViewById(R.id.text_from),
                (TextView) parent.findViewById(R.id.newsTitle));

    }

    public void bind(ResponseEntity responseEntity) {
        // The avatar is decoded as a bitmap and center-cropped. The overridden setResource then
        // wraps it in a RoundedBitmapDrawable with setCircular(true), instead of placing the
        // square bitmap in the view.
        Glide.with(AppController.getInstance())
                .load(responseEntity.getUserIcon())
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(AppController.getInstance().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        avatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
        nickname.setText(responseEntity.getNickName());
        time.setText(CommonUtils.formatCommentTime(responseEntity.getCreateTime()));
        // The tag handler argument is null, so Html.fromHtml drops tags it does not support.
        content.setText(Html.fromHtml(responseEntity.getContent(), glideImageGetter, null));
        // The pattern is escaped because a bare | means alternation in a regex. A value with no |
        // splits into a one-element array, so index 0 is then the whole string.
        try {
            // Only the part before the first '|' is shown
            String[] ipInfo = responseEntity.getIp().split("\\|");
            from.setText(ipInfo[0]);
        } catch (Exception e) {
            // On any exception, the raw IP value is set instead.
            e.printStackTrace();
            from.setText(responseEntity.getIp());
        }

    }

    public void bindMyComment(MyCommentEntity myCommentEntity) {
        // Nothing is bound when the entity is null or its comment list is null or empty. The row
        // then keeps what the holder showed before.
        if (myCommentEntity != null && myCommentEntity.getComment() != null && myCommentEntity.getComment().size() > 0) {
            // Only the first comment item is used, and it is cast to MyCommentItemEntity.
            MyCommentItemEntity myCommentItemEntity = (MyCommentItemEntity) myCommentEntity.getComment().get(0);
            Glide.with(AppController.getInstance())
                    .load(myCommentItemEntity.getUserIcon())
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(avatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(AppController.getInstance().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            nickname.setText(myCommentItemEntity.getNickName());
            // The time comes from the outer entity, while the avatar, nickname, content and IP
            // come from the first item.
            time.setText(CommonUtils.formatCommentTime(myCommentEntity.getCreateTime()));
            content.setText(Html.fromHtml(myCommentItemEntity.getContent(), glideImageGetter, null));
            try {
                // Same split as in bind: only the text before the first | is shown.
                String[] ipInfo = myCommentItemEntity.getIp().split("\\|");
                from.setText(ipInfo[0]);
            } catch (Exception e) {
                e.printStackTrace();
                from.setText(myCommentItemEntity.getIp());
            }
            // bind never changes newsTitle, so outside this method its visibility stays as the
            // layout or an earlier bindMyComment left it.
            newsTitle.setText("原文:" + myCommentEntity.getTitle());
            newsTitle.setVisibility(View.VISIBLE);
        }
    }
}
