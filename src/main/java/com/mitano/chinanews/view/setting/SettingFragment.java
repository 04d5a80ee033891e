/*
 * Builds the settings screen: a brightness slider, a big-font switch, a clear-cache dialog, an
 * update check and a menu button. onAttach keeps the host as context. onCreate inflates the view
 * once, fills it from system settings and preferences, and binds listeners. onCreateView then
 * hands back that same view, detaching it from any old parent first. The big-font state is kept in
 * the bigFont field and stored in AppPreferences under "isbigfont", and the switch drawable
 * mirrors it. onResume and onPause report page start and end to MobclickAgent, and each resume
 * runs a DataLoadTask.
 */
package com.mitano.chinanews.view.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mitano.chinanews.R;
import com.mitano.chinanews.util.AppPreferences;
import com.mitano.chinanews.view.index.IndexActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private ImageView menuIcon;
    private ImageButton bigFontToggle;
    private RelativeLayout confirmLayout;
    TextView cacheSizeText;
    private SeekBar brightnessBar;
    private TextView versionText;
    private RelativeLayout updateLayout;

    private View rootView;

    Context context;
    long lastBackPress = 0;
    /**
     * Replaced from preferences in refreshViews, so this initial value is never shown.
     */
    private boolean bigFont = true;

    private void initViews() {
        // Inflated with no parent during onCreate, before onCreateView. getActivity is set by
        // then, because onAttach runs first.
        rootView = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_setting, null);

        menuIcon = (ImageView) this.rootView.findViewById(R.id.ic_menu);
        this.bigFontToggle = (ImageButton) this.rootView.findViewById(R.id.toggle_big_font);
        this.confirmLayout = (RelativeLayout) this.rootView.findViewById(R.id.layout_confirm_clean_cache);
        this.cacheSizeText = (TextView) this.rootView.findViewById(R.id.label_clean_cache);
        this.updateLayout = (RelativeLayout) this.rootView.findViewById(R.id.layout_check_update);
        this.brightnessBar = (SeekBar) this.rootView.findViewById(R.id.seek_brightness);
        this.versionText = (TextView) this.rootView.findViewById(R.id.txt_version);

        this.refreshViews();
    }

    private void refreshViews() {
        // Shows the system brightness, which reads as 0 if the setting cannot be read.
        this.brightnessBar.setProgress(getBrightness());
        // Defaults to false when no preference is stored, so the switch starts off.
        bigFont = AppPreferences.getInstance().getBoolean(getActivity(), "isbigfont", false);
        if (bigFont) {
            this.bigFontToggle.setBackgroundResource(R.drawable.abc_switch_on_holo_light);
        } else {
            this.bigFontToggle.setBackgroundResource(R.drawable.abc_switch_off_holo_light);
        }
        // The version name gets the "版" suffix, or uses the fallback from getVersionName.
        this.versionText.setText(getVersionName() + "版");
    }

    private void bindListeners() {
        this.menuIcon.setOnClickListener(this);
        this.bigFontToggle.setOnClickListener(this);
        this.confirmLayout.setOnClickListener(this);
        this.updateLayout.setOnClickListener(this);
        // brightnessListener is set by a field initializer, which runs at construction, so it is
        // ready here even though it is declared further down.
        this.brightnessBar.setOnSeekBarChangeListener(brightnessListener);
    }

    private void showConfirmDialog() {
        // Uses the context saved in onAttach. The cancel button has no listener and only closes
        // the dialog.
        new AlertDialog.Builder(context)
                .setTitle(getResources().getString(R.string.clean_cache_confirm_dialog_title))
                .setMessage(context.getResources().getString(R.string.clean_cache_confirm_dialog_message))
                .setPositiveButton(context.getString(R.string.clean_cache_confirm_dialog_ok),
                        new ConfirmClickListener(this))
                .setNegativeButton(context.getResources().getString(R.string.clean_cache_confirm_dialog_cancel),
                        null).show();
    }

    private void checkUpdate() {
        // The listener is set before forceUpdate, so that check reports to UpdateListener.
        UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
        UmengUpdateAgent.forceUpdate(context);
    }

    private SeekBar.OnSeekBarChangeListener brightnessListener = new BrightnessChangeListener(this);

    public int getBrightness() {
        // Any failure, such as a missing setting, is printed and 0 is returned. The platform value
        // ranges from 0 to 255.
        int value = 0;
        try {
            value = Settings.System.getInt(getActivity().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public boolean isAutoBrightness(ContentResolver resolver) {
        // Returns false when the mode setting does not exist.
        boolean autoBrightness = false;
        try {
            autoBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoBrightness;
    }

    public void setManualBrightness() {
        // Switches the system brightness mode to manual. Writing to Settings.System needs the
        // app's write-settings permission.
        Settings.System.putInt(getActivity().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public String getVersionName() {
        String versionName;
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Used when the package lookup fails, so the label always has a version.
            versionName = "1.1";
        }
        return versionName;
    }

    @Override
    public void onAttach(Activity holder) {
        super.onAttach(holder);
        this.context = holder;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView outlives view recreation. If it is still inside an old container, that
        // container is emptied so it can be returned again without already having a parent. This
        // removes all of the container's children, not only rootView.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toggle_big_font:
                // Flips the flag, saves it, and swaps the switch drawable to match.
                if (bigFont) {
                    bigFont = false;
                    AppPreferences.getInstance().putBoolean(getActivity(), "isbigfont", bigFont);
                    bigFontToggle.setBackgroundResource(R.drawable.abc_switch_off_holo_light);
                } else {
                    bigFont = true;
                    AppPreferences.getInstance().putBoolean(getActivity(), "isbigfont", bigFont);
                    bigFontToggle.setBackgroundResource(R.drawable.abc_switch_on_holo_light);
                }
                break;
            case R.id.layout_confirm_clean_cache:
                showConfirmDialog();
                break;
            case R.id.layout_check_update:
                checkUpdate();
                break;
            case R.id.ic_menu:
                // Opens the menu only when the host is an IndexActivity. Other hosts ignore the
                // tap.
                if (getActivity() != null && getActivity() instanceof IndexActivity) {
                    ((IndexActivity) getActivity()).showSecondaryMenu();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here, not in onCreateView. bindListeners must follow, because it uses
        // the views initViews finds.
        initViews();
        this.bindListeners();


    }

    @Override
    public void onResume() {
        super.onResume();

        // The same class name is passed to onPageEnd in onPause, so the pair matches.
        MobclickAgent.onPageStart(getClass().getSimpleName());

        // A new task runs on every resume, since a task instance can execute only once.
        DataLoadTask loadTask = new DataLoadTask(this);
        loadTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


}
