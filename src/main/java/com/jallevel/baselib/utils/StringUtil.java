/*
 * Checks for empty strings, trims trailing zeros from decimals, and builds Spanned text in which
 * one part is shown in the theme color, bold or not. Every text part is HTML-escaped before it
 * goes into markup, so characters like < or & display literally.
 */
package com.jallevel.baselib.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtil {

    /** 系统主题色，用于高亮文字 */
    private static final String SYS_COLOR = "#FF6A00";

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 去掉小数末尾多余的 0 和小数点，如 "12.50" -> "12.5"，"3.00" -> "3"
     */
    public static String subZeroAndDot(String number) {
        // indexOf > 0 trims only when a dot follows at least one character: "100" keeps its zeros
        // and ".50" is left as it is; a null argument throws.
        if (number.indexOf('.') > 0) {
            // "12.50" becomes "12.5"; "3.00" becomes "3.", and the next line removes the dot,
            // giving "3".
            number = number.replaceAll("0+$", "");
            number = number.replaceAll("\\.$", "");
        }
        return number;
    }

    /**
     * 前半段主题色加粗，后半段普通
     */
    public static Spanned sysColorHtmlString(String label, String value) {
        return Html.fromHtml(strong(label) + encode(value));
    }

    /**
     * 前半段主题色不加粗，后半段普通
     */
    public static Spanned sysColorHtmlStringNoStrong(String label, String value) {
        // The label is colored but not wrapped in strong, so it is not bold.
        return Html.fromHtml(color(encode(label)) + encode(value));
    }

    /**
     * 前半段普通，后半段主题色加粗
     */
    public static Spanned sysColorHtmlStringRight(String label, String value) {
        return Html.fromHtml(encode(label) + strong(value));
    }

    /**
     * 前后普通，中间主题色加粗
     */
    public static Spanned sysColorHtmlStringCenter(String before, String value, String after) {
        return Html.fromHtml(encode(before) + strong(value) + encode(after));
    }

    private static String strong(String text) {
        // Escapes the text before adding tags, so only the added tags are markup.
        return color("<strong>" + encode(text) + "</strong>");
    }

    private static String color(String html) {
        return "<font color='" + SYS_COLOR + "'>" + html + "</font>";
    }

    private static String encode(String text) {
        // String.valueOf turns null into the literal text "null".
        return TextUtils.htmlEncode(String.valueOf(text));
    }
}
