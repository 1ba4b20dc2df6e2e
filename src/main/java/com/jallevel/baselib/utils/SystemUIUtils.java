/*
 * Puts a view into sticky immersive full-screen mode by adding flags to its current system UI
 * visibility.
 */
package com.jallevel.baselib.utils;

import android.view.View;

public class SystemUIUtils {
    /**
     * 使内容区域全屏显示
     * @param view
     */
    public static void setStickFullScreen(View view) {
        // The current flags are read first and the new ones are OR-ed in, so bits already set on
        // the view stay set.
        int uiFlags = view.getSystemUiVisibility();
        // 隐藏状态栏和虚拟按键，内容区域全屏显示，粘性全屏
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(uiFlags);
    }

}
