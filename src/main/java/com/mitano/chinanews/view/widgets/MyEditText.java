/*
 * A single-line input that treats both the keyboard's search action and a hardware Enter key-down
 * as a search request, and passes it to the listener set with setSearchListener.
 */
package com.mitano.chinanews.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mitano.chinanews.view.search.SearchListener;

/**
 * A one-line search input: the keyboard's search key (or Enter) tells the SearchListener.
 */
public class MyEditText extends EditText {
    private SearchListener searchListener;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single line lets the keyboard show an action key instead of a newline key, so the
        // search action set next can appear.
        setSingleLine();
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for actions that come from a soft keyboard, so Enter is checked
                // only when there is an event. Only ACTION_DOWN counts, so one press fires once
                // rather than on both down and up.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                // With no listener set, nothing is consumed and the editor's default handling
                // runs; returning true stops further handling of the action.
                if (searchListener != null && (actionId == EditorInfo.IME_ACTION_SEARCH || enter)) {
                    searchListener.onSearch();
                    return true;
                }
                return false;
            }
        });
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public CharSequence getInputText() {
        // Returns the live Editable, not a copy, so call toString() to keep the text.
        return getText();
    }
}
