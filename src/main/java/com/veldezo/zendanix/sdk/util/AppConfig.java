/*
 * Holds the theme index in a static field and maps it to colours. The title and text colours are
 * the theme colour as well, and getResName maps float-menu keys to asset file names.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;

/**
 * The SDK's theme, set from sdk_init's surface: 0 default (orange), 1 blue, 2 green.
 */
public class AppConfig {

    public static int themeType = 0;

    /**
     * ARGB colours indexed by themeType.
     */
    private static final int[] THEME_COLORS = {0xffed741e, 0xff0da9df, 0xff3cb371};

    private static final AppConfig instance = new AppConfig();

    /**
     * Back to the default theme until sdk_init tells the theme.
     */
    public static void init(Context context) {
        themeType = 0;
    }

    public static AppConfig getInstance() {
        return instance;
    }


    public int getThemeColor() {
        // Any value but 1 or 2 falls back to orange, so a bad theme never indexes past the array:
        // 2 gives 0xff3cb371, while 5 gives 0xffed741e.
        return themeType == 1 || themeType == 2 ? THEME_COLORS[themeType] : THEME_COLORS[0];
    }

    public int getTitleColor() {
        return getThemeColor();
    }

    public int getTextColor() {
        return getThemeColor();
    }

    /**
     * The image, under the SDK's asset folder, for a part of the float menu.
     */
    public String getResName(String key) {
        // Unknown keys also get the float button's image.
        if ("floatuser".equals(key)) {
            return "floatview_user.png";
        } else if ("floathelp".equals(key)) {
            return "floatview_service.png";
        } else if ("floatleft".equals(key)) {
            return "floatview_bg_left.9.png";
        } else if ("floatright".equals(key)) {
            return "floatview_bg_right.9.png";
        }
        // "floatpoint": the float button itself
        return "appicon_hover.png";
    }
}
