/*
 * Gives its subclasses one shared setup: no title bar, portrait lock, entry in ActivityStack, and
 * a loading dialog. It also adds Umeng page and session tracking in onResume and onPause.
 * Subclasses implement initViews and initData and call them themselves, since onCreate here does
 * not call them.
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
import com.umeng.analytics.MobclickAgent;

/**
 * 基础类
 */
public abstract class Base2Activity extends Activity implements View.OnClickListener {
    /**
     * The field is static, so every subclass shares one dialog. Each onCreate replaces it with a
     * dialog bound to the newest activity.
     */
    public static ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set. This works because
        // subclasses call setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registered before the dialog is built and removed in onDestroy, so each live instance of
        // a subclass appears in ActivityStack.
        ActivityStack.addActivity(this);
        super.onCreate(savedInstanceState);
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
        // The page name is the runtime subclass's simple name, so each screen is tracked
        // separately. It pairs with the onPageStart in onResume.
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
        // The listener is handed this activity, so cancelling the dialog is handled per screen.
        progressDialog.setOnCancelListener(new Base2CancelListener(this));
    }

    // 视图初始化
    protected abstract void initViews();

    /**
     * 进行处理程序的初始化
     */
    protected abstract void initData();
}
