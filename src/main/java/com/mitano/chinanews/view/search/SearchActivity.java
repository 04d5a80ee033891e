/*
 * Runs the search screen: it shows hot keywords as tappable coloured labels and opens the results
 * screen for a typed or tapped keyword. onCreate sets the layout, then initViews looks up the
 * views and caches the colour array, initData wires the click and search listeners, resetEmptyView
 * sets the empty-state views, and a HotKeywordTask is started last. showHotKeywords lays the
 * labels out in rows, giving each label its list position as view id. onClick then sends any id it
 * does not know to the keyword branch, which reads the label text. Before a search, the default
 * hint text is cleared so it is never searched for.
 */
package com.mitano.chinanews.view.search;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.SearchHotKeywordEntity;
import com.mitano.chinanews.view.BaseActivity;
import com.mitano.chinanews.view.widgets.MyEditText;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchActivity extends BaseActivity {

    private ImageView backButton;
    private TextView emptyText;
    private TextView tipText;
    private ImageView tipImage;
    private MyEditText searchInput;
    private LinearLayout keywordContainer;
    RelativeLayout rootLayout;
    private TextView searchButton;
    static String tag = SearchActivity.class.getSimpleName();

    /**
     * Created with this activity and handed to searchInput in initData.
     */
    private SearchListener searchListener = new SearchInputListener(this);
    private TypedArray colorArray;
    private int colorCount;
    private static final View placeholderView = null;

    private int getItemColor(int position) {
        // Wraps positions past the end of the colour array so colours repeat. With colorCount 5,
        // position 7 uses index 2. Needs a non-empty keyword_colors array, since the modulo
        // divides by colorCount. getColor falls back to 0 if the entry is not a colour.
        int index = (position >= colorCount) ? (position % colorCount) : position;
        return colorArray.getColor(index, 0);
    }

    private void openSearchResult(String keyWord) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        // SearchResultActivity.readIntent reads the same "keyword" extra.
        intent.putExtra("keyword", keyWord);
        this.startActivity(intent);
    }

    void showHotKeywords(List<SearchHotKeywordEntity> keywords) {
        // Three keywords per row; running past the end of the list closes the last row.
        int rowCount = (int) Math.ceil(keywords.size() / 3.0);
        // position counts across rows and is not reset per row. With 7 keywords, rowCount is 3:
        // rows 0 and 1 take positions 0–2 and 3–5, and row 2 fills label1 from position 6.
        for (int i = 0, position = i; i < rowCount; i++) {
            LinearLayout lineLayout = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.hotkeyword_line, null);
            SearchHotKeywordEntity keyword;
            lineLayout.setPadding(0, 0, 0, 10);

            TextView label1 = (TextView) lineLayout.getChildAt(0);
            TextView label2 = (TextView) lineLayout.getChildAt(1);
            TextView label3 = (TextView) lineLayout.getChildAt(2);
            try {

                keyword = keywords.get(position);
                // The id equals the list position, which is how onClick's default branch finds
                // this label again.
                label1.setId(position);
                label1.setText(keyword.getKeyWord());
                label1.setBackgroundColor(getItemColor(position));
                label1.setOnClickListener(this);
                label1.setVisibility(View.VISIBLE);

                // Past the end of the list, get throws, and catch breaks the loop. With 7 keywords
                // this happens at position 7, so only the last row can be partly filled. Its
                // unused labels keep their state from the inflated layout.
                keyword = keywords.get(++position);
                label2.setId(position);
                label2.setText(keyword.getKeyWord());
                label2.setBackgroundColor(getItemColor(position));
                label2.setOnClickListener(this);
                label2.setVisibility(View.VISIBLE);

                keyword = keywords.get(++position);
                label3.setId(position);
                label3.setText(keyword.getKeyWord());
                label3.setBackgroundColor(getItemColor(position));
                label3.setOnClickListener(this);
                label3.setVisibility(View.VISIBLE);

                // Moves past the third label so the next row starts at the next keyword.
                position++;
            } catch (Exception e) {
                break;
            } finally {
                // Runs even when catch breaks, so a partly filled last row is still added before
                // the loop exits.
                keywordContainer.addView(lineLayout);
            }
        }
        searchInput.setFocusableInTouchMode(true);
    }

    private void resetEmptyView() {
        // Sets the empty-state views: light back icon and waiting text, with tip text and image
        // hidden.
        backButton.setImageResource(R.drawable.ic_action_back_light);

        emptyText.setText(R.string.activity_information_empty_wait_tips);
        tipText.setVisibility(View.GONE);
        tipImage.setVisibility(View.GONE);
    }

    final void doSearch() {
        // Clears the default hint first, so that unchanged hint text counts as empty and is not
        // searched.
        clearDefaultText();
        String searchKey = searchInput.getInputText().toString();
        // isEmpty is true for both null and "", and either one shows the toast instead of opening
        // results.
        if (StringUtils.isEmpty(searchKey)) {
            Toast.makeText(this, R.string.searchkey_empty_tips, Toast.LENGTH_SHORT).show();
        } else {
            openSearchResult(searchKey);
        }
    }

    private void clearDefaultText() {
        String keyword = searchInput.getInputText().toString();
        // Clears the field only when it holds exactly the default string. Any other text is left
        // as typed.
        if (getResources().getString(R.string.searchkey_default).equals(keyword)) {
            searchInput.setText("");
        }
    }


    @Override
    protected void initViews() {
        backButton = ((ImageView) this.findViewById(R.id.ic_empty_back));
        emptyText = ((TextView) this.findViewById(R.id.txt_empty));
        tipText = ((TextView) this.findViewById(R.id.txt_tips));
        tipImage = ((ImageView) this.findViewById(R.id.img_try));
        keywordContainer = (LinearLayout) this.findViewById(R.id.keyword_container);
        rootLayout = (RelativeLayout) this.findViewById(R.id.layout_root);
        searchButton = (TextView) this.findViewById(R.id.btn_search);
        searchInput = (MyEditText) this.findViewById(R.id.input_search);

        colorArray = getResources().obtainTypedArray(R.array.keyword_colors);
        // Cached once here, because getItemColor needs the length for every label.
        colorCount = colorArray.length();
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchInput.setOnClickListener(this);

        searchInput.setSearchListener(searchListener);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Search button, back icon and input field have fixed ids. Anything else routed here is a
        // hot keyword label whose id is its list position.
        switch (view.getId()) {
            case R.id.ic_empty_back:
                finish();
                break;
            case R.id.btn_search:
                doSearch();
                break;
            case R.id.input_search:
                clearDefaultText();
                break;
            default:
                TextView keyword = (TextView) findViewById(view.getId());
                // Opens results for the tapped label's shown text, not its list entry.
                openSearchResult(keyword.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initViews must come before initData and resetEmptyView, because both use the fields it
        // sets. The keyword task starts only once the views exist.
        initViews();
        initData();
        resetEmptyView();
        new HotKeywordTask(this).execute();
    }
}
