/*
 * Lets the user write a comment for the article held in the PublishCommentEntity passed in the
 * intent and submit it through PublishCommentTask. onCreate reads the entity before it binds
 * views, so it exists before any click, and a CommentTextWatcher watches the input. A submit is
 * checked first for empty text and then for length, and only valid text is stored in the entity
 * and sent.
 */
package com.mitano.chinanews.view.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.module.entity.PublishCommentEntity;
import com.mitano.chinanews.view.BaseActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * 发表评论
 */
public class PublishCommentActivity extends BaseActivity {

    private ImageView backButton;
    private EditText contentInput;
    TextView wordCountView;
    Button submitButton;
    PublishCommentEntity commentEntity;

    private void readIntent() {
        commentEntity = (PublishCommentEntity) getIntent().getSerializableExtra("entity");
    }

    private void submitComment() {
        // Disabling first blocks double submits while a task may be running. The button is enabled
        // again here only when the check fails, and nothing in this class enables it after the
        // task starts.
        submitButton.setEnabled(false);
        String content = contentInput.getText().toString();
        if (StringUtils.isEmpty(content)) {
            Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            submitButton.setEnabled(true);
        } else if (RequestHelper.isLengthInRange(content, 1, 2000)) {
            commentEntity.setContent(content);
            new PublishCommentTask(this).start();
        } else {
            Toast.makeText(this, "评论内容长度限制为1000汉字或2000个英文字符", Toast.LENGTH_SHORT)
                    .show();
            submitButton.setEnabled(true);
        }
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.button_back);
        contentInput = (EditText) findViewById(R.id.edit_comment_content);
        wordCountView = (TextView) findViewById(R.id.text_count_hint);
        submitButton = (Button) findViewById(R.id.button_submit_comment);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contentInput.addTextChangedListener(new CommentTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        switch (resId) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_submit_comment:
                submitComment();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_comment);
        readIntent();
        initViews();
        initData();
    }
}
