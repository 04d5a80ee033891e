/*
 * Sets up every activity derived from it in the same way: no title bar, portrait only, registered
 * in ActivityStack, with a shared loading dialog and Umeng tracking. On top of that it tints the
 * status and navigation bars with the top-bar title colour. Subclasses provide initViews and
 * initData and call them themselves.
 */
package com.mitano.chinanews.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.ActivityStack;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 基础类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * Static and shared by all subclasses, this is overwritten on each onCreate. Code that shows
     * it gets the dialog of the most recently created activity.
     */
    public static ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature is called before super.onCreate and before any subclass
        // setContentView, as Android requires it to precede content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityStack.addActivity(this);
        super.onCreate(savedInstanceState);
        // 状态栏着色
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(getResources().getColor(R.color.bg_top_bar_page_color$title));

        initProgressDialog();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.load_tips));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // The cancel listener receives this activity, so cancelling with back is handled for the
        // screen that owns the dialog.
        progressDialog.setOnCancelListener(new BaseCancelListener(this));
    }

    // 视图初始化
    protected abstract void initViews();

    /**
     * 进行处理程序的初始化
     */
    protected abstract void initData();
}
