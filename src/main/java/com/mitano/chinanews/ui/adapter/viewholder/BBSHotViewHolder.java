/*
 * Fills a ranked forum-list row from a BBSEntity: a rank number, the title and a line of counts.
 * The static factory looks up the three text views once, so binding never searches the layout
 * again. A tap anywhere on the row is passed to the listener as the holder's adapter position, and
 * the caller finds the entity from that position.
 */
package com.mitano.chinanews.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.listener.ItemClickListener;
import com.mitano.chinanews.data.entity.BBSEntity;

public class BBSHotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView pos;
    private TextView bbsTitle;
    private TextView bbsInfo;
    private ItemClickListener onItemClick;

    private BBSHotViewHolder(View itemView, ItemClickListener onItemClick, TextView pos, TextView bbsTitle, TextView bbsInfo) {
        super(itemView);
        this.onItemClick = onItemClick;
        this.pos = pos;
        this.bbsTitle = bbsTitle;
        this.bbsInfo = bbsInfo;
        itemView.setOnClickListener(this);
    }

    public static BBSHotViewHolder newInstance(View parent, ItemClickListener itemClickListener) {
        return new BBSHotViewHolder(parent, itemClickListener, (TextView) parent.findViewById(R.id.pos)
                , (TextView) parent.findViewById(R.id.bbs_title_text_view)
                , (TextView) parent.findViewById(R.id.bbs_info_text_view));
    }

    public void bindBBS(BBSEntity bbsEntity) {
        // The rank is the adapter position plus one, so the first row shows "1". It is read at
        // bind time, so it matches the holder's current place in the list.
        pos.setText(String.valueOf(getAdapterPosition()+1));
        bbsTitle.setText(bbsEntity.getTitle());
        // Joins the hit count and the comment count into one line, with two spaces between them;
        // e.g. 120 hits and 3 comments give "点击:120  回复:3".
        bbsInfo.setText("点击:" + bbsEntity.getHit() + "  回复:" + bbsEntity.getCommentNum());
    }


    @Override
    public void onClick(View v) {
        // With a null listener, taps do nothing.
        if (onItemClick != null) {
            onItemClick.onItemClick(getAdapterPosition());
        }
    }

}
