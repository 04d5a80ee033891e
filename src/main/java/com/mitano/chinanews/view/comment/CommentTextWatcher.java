/*
 * After every edit, sets the word-count label to the current text length; the other two callbacks
 * do nothing.
 */
package com.mitano.chinanews.view.comment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 显示已输入的字数
 */
class CommentTextWatcher implements TextWatcher {

    private final PublishCommentActivity activity;

    CommentTextWatcher(PublishCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length() counts chars, so each Chinese character counts as one, and a character outside
        // the BMP, such as many emoji, counts as two.
        activity.wordCountView.setText("已输入" + s.length() + "字");
    }
}
