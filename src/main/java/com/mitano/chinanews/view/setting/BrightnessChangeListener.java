/*
 * Acts on every progress change, whether it comes from the user or from code, since fromUser is
 * not checked. The start and stop touch callbacks do nothing.
 */
package com.mitano.chinanews.view.setting;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * 拖动亮度条：关闭自动亮度，把亮度（0-255）写入系统设置并应用到当前窗口
 */
class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final SettingFragment fragment;

    BrightnessChangeListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ContentResolver resolver = fragment.getActivity().getContentResolver();
        // Manual mode is set first, so the stored level takes effect instead of being overridden
        // by auto brightness.
        if (fragment.isAutoBrightness(resolver)) {
            fragment.setManualBrightness();
        }
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, progress);
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        // The window takes a value from 0 to 1: progress 128 gives 128/255 ≈ 0.50, and progress 0
        // gives 1/255 ≈ 0.004 rather than 0.
        lp.screenBrightness = Math.max(progress, 1) / 255f;
        fragment.getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
