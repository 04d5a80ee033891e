/*
 * Binds a forum post to a row with a title, an author and one picture, and passes row taps to the
 * listener by adapter position. Only the first entry of the post's image list is shown, and any
 * other entries are ignored.
 */
package com.mitano.chinanews.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mitano.chinanews.AppController;
import com.mitano.chinanews.R;
import com.mitano.chinanews.listener.ItemClickListener;
import com.mitano.chinanews.data.entity.BBSEntity;
import com.mitano.chinanews.data.entity.photo.ImageEntity;

public class BBSPhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView bbsImageView;
    private TextView bbsTitle;
    private TextView bbsAuthor;
    private ItemClickListener onItemClick;

    private BBSPhotoViewHolder(android.view.View itemView, ItemClickListener onItemClick, TextView bbsTitle, ImageView bbsImageView, TextView bbsAuthor) {
        super(itemView);
        this.bbsTitle = bbsTitle;
        this.bbsImageView = bbsImageView;
        this.bbsAuthor = bbsAuthor;
        this.onItemClick = onItemClick;
        itemView.setOnClickListener(this);
    }


    /**
     * The view must contain bbs_text_view, bbs_image_view and bbs_author_text_view. The
     * constructor takes them in the order title, image, author, which differs from the field
     * order.
     */
    public static BBSPhotoViewHolder newInstance(View view, ItemClickListener itemClickListener) {
        return new BBSPhotoViewHolder(view, itemClickListener, (TextView) view.findViewById(R.id.bbs_text_view), (ImageView) view.findViewById(R.id.bbs_image_view), (TextView) view.findViewById(R.id.bbs_author_text_view));
    }

    public void bindBBS(BBSEntity bbsEntity) {
        // A null entity is skipped, so the row keeps whatever an earlier bind left in it.
        if (bbsEntity != null) {
            bbsTitle.setText(bbsEntity.getTitle());
            bbsAuthor.setText(bbsEntity.getUsername());
            // A null or empty image list falls through to the clearing branch.
            if (bbsEntity.getImageList() != null && bbsEntity.getImageList().size() > 0) {
                // Element 0 is cast to ImageEntity, so the list's first item must be of that type.
                Glide.with(AppController.getInstance())
                        .load(((ImageEntity) bbsEntity.getImageList().get(0)).getImgUrl())
                        .into(bbsImageView);
            } else {
                // Clearing cancels any pending load and removes the image left by the recycled
                // row's earlier binding, so a post without pictures does not show another post's
                // image.
                Glide.clear(bbsImageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClick != null) {
            onItemClick.onItemClick(getAdapterPosition());
        }
    }
}
