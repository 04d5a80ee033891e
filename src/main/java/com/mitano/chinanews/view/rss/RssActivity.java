/*
 * Lets the user pick news columns to subscribe to, on a grid of square colored cells three to a
 * row. onCreate sizes the cells from the screen width, shows the loading layout and starts an
 * RssFetchTask for the top-level columns. Clicking a read-only cell records its id and name and
 * starts a second RssFetchTask. renderReadonly and renderEditable rebuild the grid. In the
 * editable grid, cells already stored as RssEntity rows start out checked, and each tap toggles a
 * check mark. The edit button saves newly checked entries, deletes unchecked ones and closes the
 * screen.
 */
package com.mitano.chinanews.view.rss;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.db.FavoriteStore;
import com.mitano.chinanews.module.entity.RssEntity;
import com.mitano.chinanews.util.ColorPalette;
import com.mitano.chinanews.util.ScreenInfoFactory;
import com.mitano.chinanews.view.BaseActivity;
import com.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RssActivity extends BaseActivity {

	// 视图组件
	private ImageView backButton;
	private TextView titleText, subtitleText, editButton;
	private ImageView icon;

	// UI尺寸信息
	private ColorPalette screenMetrics;

	/**
	 * Side length of each square cell in pixels; computeCellSize sets it before any grid is built.
	 */
	private int cellSize;

	RelativeLayout loadingLayout;
	private LinearLayout gridLayout;

	// 一级栏目选中项信息
	String selectedId;
	private String selectedName;

	// 颜色
	private TypedArray colors;
	private int colorCount;

	// 视图缓存对象
	private Map<Integer, ImageView> selectedViews = new HashMap<Integer, ImageView>();

	// 视图对应的栏目信息
	private Map<String, String> subscribedRss = new HashMap<String, String>();
	/**
	 * Ids the user unchecked; deleteRemoved deletes each one from the database.
	 */
	private List<String> removedIds = new ArrayList<String>();
	/**
	 * Ids found in the database while cells are bound; they keep toggleSelection from queuing
	 * those columns to be saved again.
	 */
	private List<String> subscribedIds = new ArrayList<String>();

	// 数据库对象
	private FinalDb database = FavoriteStore.getDb();

	private void computeCellSize() {

		// 初始化UI尺寸信息
		screenMetrics = ScreenInfoFactory.create(this);

		int screenWidth = screenMetrics.getWidth();
		// Three cells share the width minus 40 pixels of spacing. For example, a 1080-pixel screen
		// gives (1080 - 40) / 3 = 346, with integer division dropping the remainder.
		cellSize = (screenWidth - 40) / 3;

	}

	private int pickColor(int position) {
		// Colors repeat once position passes the array length; for example, with 5 colors,
		// position 7 uses color 2. The color array must not be empty, since position % 0 would
		// throw.
		if (position >= colorCount) {
			position %= colorCount;
		}
		return colors.getColor(position, 0);
	}

	// 编辑二级栏目
	ImageView toggleSelection(View relativeView, RelativeLayout container) {

		// 选中效果（在图片右下角显示对勾）
		int viewId = relativeView.getId();
		String id = relativeView.getTag(R.id.tag_first).toString();
		String className = relativeView.getTag(R.id.tag_third).toString();
		String columnName = relativeView.getTag(R.id.tag_second).toString();

		// A cached check mark means the cell is checked, so this call unchecks it; with no cached
		// mark, it checks the cell.
		ImageView imageView = selectedViews.get(viewId);

		if (imageView == null) {

			// A 36 by 36 mark aligned to the cell's right and bottom edges and inset 10 pixels; it
			// uses the cell's id as its anchor.
			RelativeLayout.LayoutParams tipLayoutParams = new RelativeLayout.LayoutParams(36, 36);
			tipLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, viewId);
			tipLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewId);
			tipLayoutParams.setMargins(0, 0, 10, 10);

			imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.ic_rss_item_tip);

			container.addView(imageView, tipLayoutParams);

			selectedViews.put(relativeView.getId(), imageView);

			// Checking a cell again cancels an earlier uncheck.
			removedIds.remove(id);

			if (!subscribedIds.contains(id)) {
				// Stored as "columnName,className". saveSubscriptions splits at the last comma, so a
				// comma inside the column name stays in it.
				subscribedRss.put(id, columnName + "," + className);
			}

		} else {

			// Unchecking drops any pending save and queues the id for deletion, which also covers
			// columns already stored in the database.
			container.removeView(imageView);
			selectedViews.remove(relativeView.getId());
			subscribedRss.remove(id);
			removedIds.add(id);
		}

		// Returns the check-mark view, whether it was just added or just removed.
		return imageView;
	}

	private void addBadge(int viewId, RelativeLayout container) {
		// A 50 by 30 label pinned to the cell's top-left corner, 5 pixels in; viewId must be the
		// id the cell was given.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 30);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, viewId);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, viewId);
		layoutParams.setMargins(5, 0, 0, 0);

		// 显示订阅图标
		TextView subscribedTextView = new TextView(this);
		subscribedTextView.setTextSize(11f);
		subscribedTextView.setTextColor(getResources().getColor(R.color.secondary_dark_color));
		subscribedTextView.setGravity(Gravity.CENTER);
		subscribedTextView.setText(R.string.channel_item_subscribed_tip);
		subscribedTextView.setBackgroundResource(R.drawable.ic_rss_badges);
		container.addView(subscribedTextView, layoutParams);
	}

	// 获取了一级栏目对应的二级栏目
	private void onItemClicked(View view) {
		// The view is looked up again by its id, which in the read-only grid is its list position.
		TextView textView = (TextView) findViewById(view.getId());

		selectedId = textView.getTag(R.id.tag_first).toString();
		selectedName = textView.getTag(R.id.tag_third).toString();

		loadingLayout.setVisibility(View.VISIBLE);

		// 异步下载

		new RssFetchTask(this, "http://admin.wap.newsportal.example/user/RssSunInfoAction.do?processID=getRSSSunInfo",
				"栏目").execute();

	}

	private void bindItem(TextView textView, RssEntity column, int position, RelativeLayout gridView) {
		// 用于显示一级栏目
		styleItem(textView, column, position, gridView);

		// In the read-only grid a cell's id is its list position, starting at 0, and its clicks
		// reach the default branch of onClick.
		textView.setId(position);
		textView.setOnClickListener(this);
		textView.setTag(R.id.tag_first, column.getId());
		textView.setTag(R.id.tag_third, column.getColumnName());
	}

	// 设置二级栏目（根据数据库记录，修改二级栏目）
	void renderEditable(List<RssEntity> column) {

		gridLayout.removeAllViews();

		editButton.setVisibility(View.VISIBLE);
		editButton.setEnabled(true);

		int gridSize = column.size();

		// Enough rows for three cells each; for example, 7 columns give ceil(7 / 3.0) = 3 rows.
		int rowsCount = (int) Math.ceil(gridSize / 3d);

		int index = 0;

		for (int i = 0; i < rowsCount; i++) {

			RelativeLayout rowLinearLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.column_gridrow,
					null);

			RelativeLayout gridLeft = (RelativeLayout) rowLinearLayout.getChildAt(0);
			RelativeLayout gridCenter = (RelativeLayout) rowLinearLayout.getChildAt(1);
			RelativeLayout gridRight = (RelativeLayout) rowLinearLayout.getChildAt(2);

			TextView left = (TextView) gridLeft.getChildAt(0);
			TextView center = (TextView) gridCenter.getChildAt(0);
			TextView right = (TextView) gridRight.getChildAt(0);

			// index walks the list across rows. With 7 items, the third row binds item 6, then
			// get(7) throws; the catch breaks out, and finally still adds the partly filled row.
			// Any other exception while binding ends the grid the same way.
			try {
				bindSubscribedItem(left, column.get(index), index, gridLeft);

				bindSubscribedItem(center, column.get(++index), index, gridCenter);

				bindSubscribedItem(right, column.get(++index), index, gridRight);

			} catch (Exception e) {
				break;
			} finally {
				// Moves index past the right cell, so the next row starts at the following item.
				index++;
				gridLayout.addView(rowLinearLayout);
			}
		}
	}

	private void bindSubscribedItem(TextView textView, RssEntity column, int position, RelativeLayout gridView) {

		// 显示二级栏目
		styleItem(textView, column, position, gridView);

		// Ids are position + 1 so that the first cell does not get id 0, which RelativeLayout
		// cannot use as an anchor for the check mark or the badge.
		textView.setId(position + 1);
		textView.setOnClickListener(new RssItemClickListener(this, gridView));
		textView.setTag(R.id.tag_first, column.getId());
		textView.setTag(R.id.tag_third, selectedName);
		textView.setTag(R.id.tag_second, column.getColumnName());

		// A stored RssEntity with this id means the column is already subscribed. The id goes into
		// subscribedIds before toggleSelection, so the check mark appears without queuing another
		// save.
		RssEntity rssEntity = database.findById(column.getId(), RssEntity.class);

		if (rssEntity != null) {
			subscribedIds.add(column.getId());
			toggleSelection(textView, gridView);
		}

		// flag为1时添加角标
		if (column.getFlag() == 1)
			addBadge(position + 1, gridView);

	}

	// 设置一级栏目
	final void renderReadonly(List<RssEntity> data) {
		gridLayout.removeAllViews();

		editButton.setVisibility(View.GONE);

		int gridSize = data.size();

		int rowsCount = (int) Math.ceil(gridSize / 3d);
		int index = 0;

		for (int i = 0; i < rowsCount; i++) {
			RelativeLayout rowLinearLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.column_gridrow,
					null);

			RelativeLayout gridLeft = (RelativeLayout) rowLinearLayout.getChildAt(0);
			RelativeLayout gridCenter = (RelativeLayout) rowLinearLayout.getChildAt(1);
			RelativeLayout gridRight = (RelativeLayout) rowLinearLayout.getChildAt(2);

			TextView left = (TextView) gridLeft.getChildAt(0);
			TextView center = (TextView) gridCenter.getChildAt(0);
			TextView right = (TextView) gridRight.getChildAt(0);

			try {
				// Uses the same row walk as renderEditable, but these cells send their clicks to
				// onItemClicked and get no check marks or badges.
				bindItem(left, data.get(index), index, rowLinearLayout);

				bindItem(center, data.get(++index), index, rowLinearLayout);

				bindItem(right, data.get(++index), index, rowLinearLayout);

			} catch (Exception e) {
				break;
			} finally {
				index++;
				gridLayout.addView(rowLinearLayout);
			}
		}

	}

	// 设置栏目格子样式
	private void styleItem(TextView textView, RssEntity column, int position, RelativeLayout gridView) {
		// Cells are square, cellSize on each side, and colored by their position in the list.
		textView.setWidth(cellSize);
		textView.setHeight(cellSize);
		textView.setText(column.getColumnName());
		textView.setBackgroundColor(pickColor(position));
		textView.setVisibility(View.VISIBLE);
	}

	// 存储订阅的栏目
	private void saveSubscriptions() {
		// An exception stops the loop: rows already saved stay, the rest are not saved, and a
		// toast reports the failure. The order in which the map's entries are saved is not
		// defined.
		try {
			Iterator<String> iterator = subscribedRss.keySet().iterator();

			String id = null;
			String columnName = null;
			String className = null;
			while (iterator.hasNext()) {

				id = iterator.next();

				String names = subscribedRss.get(id);

				// Splits at the last comma; for example, "Sports,News" gives column name "Sports"
				// and class name "News".
				columnName = names.substring(0, names.lastIndexOf(','));
				className = names.substring(names.lastIndexOf(',') + 1);

				RssEntity column = new RssEntity();
				column.setId(id);
				column.setClassName(className);
				column.setColumnName(columnName);
				database.save(column);
			}
		} catch (Exception e) {
			Log.e("RssActivity", "订阅失败", e);
			Toast.makeText(this, R.string.toast_channel_subscribed_failure_tip, Toast.LENGTH_SHORT).show();
		}

	}

	private void clearAndExit() {
		selectedViews.clear();
		finish();
	}

	private void deleteRemoved() {
		for (String rssId : removedIds) {
			database.deleteById(RssEntity.class, rssId);
		}
	}

	private void showEmptyState() {
		backButton.setImageResource(R.drawable.ic_rss_left_arrow_state);
		titleText.setText(R.string.label_rss_activity_title);
		subtitleText.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.head_btn);
		titleText = (TextView) findViewById(R.id.head_label_title);
		subtitleText = (TextView) findViewById(R.id.head_label_sub_title);
		icon = (ImageView) findViewById(R.id.head_news_icon);
		loadingLayout = (RelativeLayout) findViewById(R.id.column_loading_layout);
		gridLayout = (LinearLayout) findViewById(R.id.column_containergrid);
		editButton = (TextView) findViewById(R.id.column_edit);
		colors = getResources().obtainTypedArray(R.array.background_colors);
		// pickColor wraps positions using this count.
		colorCount = colors.length();
	}

	@Override
	protected void initData() {
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head_btn:
			finish();
			break;
		case R.id.column_edit:
			// Disabled first, so a second tap cannot repeat the save and delete before the screen
			// closes.
			editButton.setEnabled(false);
			saveSubscriptions();
			deleteRemoved();
			clearAndExit();
			break;
		default:
			// Any other view id, such as a read-only cell's position id, is handled as a top-level
			// column click.
			onItemClicked(v);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rss);

		// computeCellSize runs before any grid is built, so styleItem has a cell size. initViews
		// loads the color array that pickColor needs. showEmptyState sets the header before any
		// data arrives.
		computeCellSize();
		initViews();
		initData();

		showEmptyState();

		loadingLayout.setVisibility(View.VISIBLE);
		// 异步获取一级栏目
		new RssFetchTask(this, "http://admin.wap.newsportal.example/user/RssInfoAction.do?processID=getRSSInfo", "分类")
				.execute();

	}

}
