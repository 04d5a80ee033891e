/*
 * Builds a ColorPalette from index 0, the width, of DeviceUtil's screen size.
 */
package com.mitano.chinanews.util;

import android.content.Context;

public class ScreenInfoFactory {

    public static ColorPalette create(Context context) {
        return new ColorPalette(DeviceUtil.getScreenSize(context)[0]);
    }
}
