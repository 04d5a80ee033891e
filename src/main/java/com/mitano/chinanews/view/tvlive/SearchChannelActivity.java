/*
 * Builds a channel search screen from fixed channel names. onCreate sets up the header, then
 * fillGrid lays the names out three to a row as colored tiles. Tapping a tile shows its name in a
 * toast and calls fillList, which hides the grid and fills the main list and the short
 * most-visited list with rows that alternate white and a second color. Tile ids are set to channel
 * indexes, and onClick uses them to find the tapped tile; the close image on the right ends the
 * activity. initViews must set colorArray and colorCount before fillGrid calls pickColor.
 */
package com.mitano.chinanews.view.tvlive;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchChannelActivity extends BaseActivity {
	private LinearLayout gridLayout; // 网格视图
	private LinearLayout listLayout; // 列表视图
	private LinearLayout firstListLayout; // 最常访问列表
	private RelativeLayout loadingLayout; // 加载中图片
	private ImageView logoView;
	private ImageView closeButton; // 关闭按钮
	private TextView titleText;    // 标题
	private TextView emptyText;    // 右侧空文字
	private TypedArray colorArray; // 颜色array
	private int colorCount; // 颜色个数

	/**
	 * Maps an index onto the color array in a cycle: with 5 colors, key 7 gives 7 % 5 = 2, and
	 * keys under 5 are used as they are. An entry with no color gives 0.
	 */
	private int pickColor(int key) {
		int index = key >= colorCount ? key % colorCount : key;
		return colorArray.getColor(index, 0);
	}

	/** 填充最常访问列表 */
	private void fillShortList() {
		// Four fixed names; each row's first child must be a TextView, which receives the name.
		List<String> items = new ArrayList<String>();
		items.add("吉林卫视");
		items.add("山东卫视");
		items.add("北京卫视");
		items.add("哈哈卫视");
		int length = items.size();
		for (int i = 0; i < length; i++) {
			String channelname = items.get(i);
			RelativeLayout infoLayout = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.search_result_item0, null);
			// Even rows are white and odd rows use the liveback color, e.g. rows 0 and 2 white,
			// rows 1 and 3 colored.
			if (i%2 == 0) {
				infoLayout.setBackgroundColor(Color.WHITE);
			} else {
				infoLayout.setBackgroundColor(getResources().getColor(R.color.liveback));
			}
			TextView channelnametext = (TextView) infoLayout.getChildAt(0);
			channelnametext.setText(channelname);
			firstListLayout.addView(infoLayout);
		}
	}
	
	/** 填充列表视图 */
	private void fillList() {
		loadingLayout.setVisibility(View.VISIBLE);
		List<String> items = new ArrayList<String>();
		items.add("吉林卫视");
		items.add("山东卫视");
		items.add("北京卫视");
		items.add("浙江卫视");
		items.add("上海卫视");
		items.add("天津卫视");
		items.add("内蒙古卫视");
		items.add("齐齐哈尔卫视");
		loadingLayout.setVisibility(View.GONE);
		// Switches from grid to list mode: the grid is hidden and both list containers are shown.
		gridLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
		firstListLayout.setVisibility(View.VISIBLE);
		// 生成填充列表View项
		int length = items.size();
		// Rows are appended to listLayout, and views already there stay.
		for (int i = 0; i < length; i++) {
			String channelname = items.get(i);
			RelativeLayout infoLayout = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.search_result_item1, null);
			if (i%2 == 0) {
				infoLayout.setBackgroundColor(Color.WHITE);
			} else {
				infoLayout.setBackgroundColor(getResources().getColor(R.color.liveback));
			}
			TextView channelnametext = (TextView) infoLayout.getChildAt(0);
			channelnametext.setText(channelname);
			listLayout.addView(infoLayout);
		}
		// The short list is filled after the main list, into its own container.
		fillShortList();
	}
	
	/** 填充网状视图 */
	private void fillGrid() {
		loadingLayout.setVisibility(View.VISIBLE);
		List<String> channels = new ArrayList<String>();
		channels.add("吉林卫视");
		channels.add("山东卫视");
		channels.add("北京卫视");
		channels.add("浙江卫视");
		channels.add("上海卫视");
		channels.add("天津卫视");
		channels.add("内蒙古卫视");
		channels.add("齐齐哈尔卫视");
		channels.add("北京卫视");
		channels.add("上海卫视");
		channels.add("湖北卫视");
		loadingLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.GONE);
		firstListLayout.setVisibility(View.GONE);
		gridLayout.setVisibility(View.VISIBLE);
		// Three tiles per row, so 11 channels give ceil(11 / 3.0) = 4 rows.
		int rowCount = (int) Math.ceil(channels.size() / 3.0); // 行数
		int row = 0;
		int index = 0;
		// Each row fills left, center and right with consecutive indexes, and each tile's view id
		// is set to its index for onClick. On the last row, indexes 9 and 10 fill left and center,
		// then channels.get(11) throws and the catch returns.
		while (row < rowCount) {
			LinearLayout colLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.search_grid_row, null);
			// Padding is in pixels: 10 below each row.
			colLayout.setPadding(0, 0, 0, 10);
			TextView left = (TextView) colLayout.getChildAt(0);
			TextView center = (TextView) colLayout.getChildAt(1);
			TextView right = (TextView) colLayout.getChildAt(2);
			// Assigned only once all three tiles have succeeded, so it is read below only after a
			// full row.
			int rightIndex;
			try {
				String title1 = channels.get(index);
				left.setId(index);
				left.setText(title1);
				left.setBackgroundColor(pickColor(index));
				left.setOnClickListener(this);
				left.setVisibility(View.VISIBLE);
				int centerIndex = index + 1;
				String title2 = channels.get(centerIndex);
				center.setId(centerIndex);
				center.setText(title2);
				center.setBackgroundColor(pickColor(centerIndex));
				center.setOnClickListener(this);
				center.setVisibility(View.VISIBLE);
				rightIndex = centerIndex + 1;
				String title3 = channels.get(rightIndex);
				right.setId(rightIndex);
				right.setText(title3);
				right.setBackgroundColor(pickColor(rightIndex));
				right.setOnClickListener(this);
				right.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				// 频道已全部填充，最后一行不满
				return;
			} finally {
				// Runs on both paths, so each full row and the partial last row are added before
				// the loop continues or returns.
				gridLayout.addView(colLayout);
			}
			row++;
			// The next row starts right after this row's right tile, e.g. after index 2 comes 3.
			index = rightIndex + 1;
		}
	}
	
	/** 初始化显示关闭按钮 */
	private void setupHeader() {
		// The left header image is hidden and the right image becomes the close button.
		logoView.setVisibility(View.GONE);
		titleText.setText(R.string.search_title);
		emptyText.setVisibility(View.GONE);
		closeButton.setImageResource(R.drawable.btn_close);
	}

	@Override
	protected void initViews() {
		logoView = (ImageView) findViewById(R.id.back_image);
		titleText = (TextView) findViewById(R.id.title_text);
		emptyText = (TextView) findViewById(R.id.empty_text);
		closeButton = (ImageView) findViewById(R.id.right_image);
		gridLayout = (LinearLayout) findViewById(R.id.grid_layout);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		firstListLayout = (LinearLayout) findViewById(R.id.first_list_layout);
		loadingLayout = (RelativeLayout) findViewById(R.id.search_loading_layout);
		// Kept open so pickColor can read it; colorCount is its number of entries.
		colorArray = getResources().obtainTypedArray(R.array.grid_colorarry);
		colorCount = colorArray.length();
	}

	@Override
	protected void initData() {
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.right_image: 
			finish();
			break;
		default:
			// Any other id is taken as a tile, whose id is its channel index, e.g. 0 for the first
			// tile. Its text is shown in a toast before the screen switches to list mode.
			TextView tileView = (TextView) findViewById(v.getId());
			Toast.makeText(this, tileView.getText(), Toast.LENGTH_SHORT)
					.show();
			fillList();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		// Views and colors must exist before setupHeader and fillGrid use them.
		initViews();
		initData();
		setupHeader();
		fillGrid();
	}
}
