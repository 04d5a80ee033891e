/*
 * Shows the subscribed columns, stored RssEntity rows ordered by inputedTime, as a grid of square
 * cells, three to a row, coloured from a resource palette. The grid is rebuilt on every onResume.
 * The first empty cell becomes the entry for adding a column; when every row is full, a separate
 * empty view plays that part instead. A long press toggles a delete icon on the cell, shakes it
 * and swaps its click handler for CancelDeleteListener. itemViews records which cells currently
 * have an icon.
 */
package com.mitano.chinanews.view.rss;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.ColorPalette;
import com.mitano.chinanews.util.ScreenInfoFactory;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.RssEntity;
import com.tsz.afinal.FinalDb;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RssHasFragment extends Fragment implements View.OnLongClickListener {
    View rootView;
    LayoutInflater inflater;
    /**
     * Maps a cell's view id to the delete icon attached to it; a key is present only while that
     * cell shows its icon.
     */
    Map<Integer, ImageView> itemViews = new HashMap<Integer, ImageView>();
    private AddColumnClickListener addClickListener = new AddColumnClickListener(this);

    FinalDb db = FavoriteStore.getDb();
    
    private LinearLayout rowContainer;
    
    private RelativeLayout loadingView;
    private TextView emptyView;
    private int itemSize;
    private TypedArray colorArray;
    private int colorCount;
    /**
     * Counters for generated view ids, with delete icons starting at 2000 and cells at 1000; they
     * keep rising across rebuilds, so each populateGrid gives cells new ids.
     */
    private int nextDeleteIconId = 2000;
    private int nextCellId = 1000;
    private ColorPalette screenSize;
    
    /**
     * Wraps the index into the palette, e.g. with 5 colours, index 7 becomes 2. bindViews must run
     * first so that colorArray and colorCount are set.
     */
    private int getColorForIndex(int value) {
        if (value >= colorCount) {
            value %= colorCount;
        }
        return colorArray.getColor(value, 0);
    }

    /**
     * The first call on a cell creates a 36×36-pixel icon aligned to the subject view's right edge
     * and records it. The next call removes it and drops the record. Either way, the icon
     * concerned is returned.
     */
    private ImageView toggleDeleteIcon(View v, TextView subjectView) {
        int viewId = v.getId();
        
        RelativeLayout layout = (RelativeLayout)v;
        ImageView deleteIcon = this.itemViews.get(viewId);
        
        if(deleteIcon == null) {
            //生成删除按钮
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(36, 36);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, subjectView.getId());
            layoutParams.setMargins(0, 10, 10, 0);

            deleteIcon = new ImageView(getActivity());
            deleteIcon.setId(nextDeleteIconId++);
            deleteIcon.setBackgroundResource(R.drawable.channel_select);
            deleteIcon.setOnClickListener(new DeleteClickListener(this));
            
            layout.addView(deleteIcon, layoutParams);
            this.itemViews.put(viewId, deleteIcon);
        } else {
            layout.removeView(deleteIcon);
            this.itemViews.remove(viewId);
        }
        
        return deleteIcon;
    }
    
    private void initItemSize() {
        this.screenSize = ScreenInfoFactory.create(getActivity());
        // Three cells share the width left after 40 pixels, using integer division, e.g. width 720
        // gives 680 / 3 = 226.
        this.itemSize = ((this.screenSize.getWidth() - 40) / 3);
    }

    private void bindViews(View container) {
        this.loadingView = ((RelativeLayout)container.findViewById(R.id.loading_layout));
        this.rowContainer = ((LinearLayout)container.findViewById(R.id.row_layout_container));
        this.emptyView = ((TextView)container.findViewById(R.id.empty_text));
        
        this.colorArray = getResources().obtainTypedArray(R.array.subject_colors);
        this.colorCount = this.colorArray.length();
        
    }
    
    void populateGrid(View container, LayoutInflater inflater) {
        this.rowContainer.removeAllViews();
        this.emptyView.setVisibility(View.GONE);
        
        this.loadingView.setVisibility(View.VISIBLE);
        
        // The loading view is shown and hidden within this one call, so it always ends hidden.
        List<RssEntity> items = this.db.findAll(RssEntity.class, "inputedTime");
        
        this.loadingView.setVisibility(View.GONE);
        
        // Rounds up so a partial row is still built, e.g. 7 items give 3 rows.
        int rowCount = (int)Math.ceil(items.size() / 3.0);

        boolean addColumnCell = false;
        int index = 0;

        for (int i = 0; i < rowCount; i++) {
            RelativeLayout cellRow = (RelativeLayout) inflater.inflate(R.layout.subscribe_cell, null);
            RelativeLayout cell_1 = (RelativeLayout) cellRow.getChildAt(0);
            RelativeLayout cell_2 = (RelativeLayout) cellRow.getChildAt(1);
            RelativeLayout cell_3 = (RelativeLayout) cellRow.getChildAt(2);

            TextView subjectView_1 = (TextView) cell_1.getChildAt(0);
            TextView subjectView_2 = (TextView) cell_2.getChildAt(0);
            TextView subjectView_3 = (TextView) cell_3.getChildAt(0);

            // 第一个没有数据的格子用作添加入口
            TextView addCellView = subjectView_1;
            try {
                // items.get(index) is evaluated before index++, so each cell gets the item and
                // colour index of the same position.
                bindItem(subjectView_1, items.get(index), index++);
                cell_1.setId(this.nextCellId++);
                cell_1.setOnLongClickListener(this);
                cell_1.setOnClickListener(new ItemClickListener(this));

                addCellView = subjectView_2;
                bindItem(subjectView_2, items.get(index), index++);
                cell_2.setId(this.nextCellId++);
                cell_2.setOnLongClickListener(this);
                cell_2.setOnClickListener(new ItemClickListener(this));

                addCellView = subjectView_3;
                bindItem(subjectView_3, items.get(index), index++);
                cell_3.setId(this.nextCellId++);
                cell_3.setOnLongClickListener(this);
                cell_3.setOnClickListener(new ItemClickListener(this));
            } catch (Exception e) {
                addColumnCell = true;

                addCellView.setWidth(this.itemSize);
                addCellView.setHeight(this.itemSize);
                addCellView.setBackgroundResource(R.drawable.cell_bg);
                addCellView.setVisibility(View.VISIBLE);
                addCellView.setOnClickListener(this.addClickListener);
                
                return;
            } finally {
                // Runs even after the return in catch, so the partly filled row is still added to
                // the grid.
                this.rowContainer.addView(cellRow);
            }

        }

        // Reached only when every row was filled, which means the item count is a multiple of 3,
        // including zero; the separate empty view then serves as the add entry.
        if (!addColumnCell) {
            this.emptyView.setWidth(this.itemSize);
            this.emptyView.setHeight(this.itemSize);
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyView.setOnClickListener(this.addClickListener);
        }

    }
    
    private void bindItem(TextView subjectView, RssEntity entity, int index) {
        // The subject view id is index + 1, and the tag joins the entity id and class name with a
        // comma.
        subjectView.setId(index + 1);
        subjectView.setWidth(this.itemSize);
        subjectView.setHeight(this.itemSize);
        subjectView.setTag(entity.getId() + "," + entity.getClassName());
        subjectView.setText(entity.getColumnName());
        subjectView.setBackgroundColor(getColorForIndex(index));
        subjectView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.menu_subscribe, null);
        // The inflater is kept because populateGrid runs later, from onResume.
        this.inflater = inflater;
        initItemSize();
        // Views and palette must be bound here, before onResume calls populateGrid.
        bindViews(rootView);
        
        return this.rootView;
    }

    @Override
    public boolean onLongClick(View v) {
        RelativeLayout cell = (RelativeLayout)v;

        TextView subjectView = (TextView) cell.getChildAt(0);
        // Clearing the long-click listener below prevents a second long press on this cell from
        // toggling the icon again, until the grid is rebuilt.
        toggleDeleteIcon(v, subjectView);
        //抖动
        Animation shakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        shakeAnim.reset();
        // fillAfter keeps the cell in the animation's end state after it finishes.
        shakeAnim.setFillAfter(true);
        v.startAnimation(shakeAnim);
        
        v.setOnClickListener(new CancelDeleteListener(this));
        v.setOnLongClickListener(null);
        
        return true;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the analytics page time covers each visible
        // period.
        MobclickAgent.onPageEnd(RssHasFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(RssHasFragment.class.getSimpleName());
        // Rebuilding discards the old cells and their icons, so the icon map is cleared afterwards
        // to match.
        populateGrid(this.rootView, this.inflater);
        this.itemViews.clear();
    }

}
