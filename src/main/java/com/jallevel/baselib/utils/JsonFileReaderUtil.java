/*
 * Reads an asset file completely and decodes it as UTF-8; a missing file or a read error is logged
 * and gives "".
 */
package com.jallevel.baselib.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的 JSON 文件
 */
public class JsonFileReaderUtil {

    /**
     * 以 UTF-8 读取 assets 下文件的全部内容；读取失败时返回 ""
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                // Reads 4096-byte chunks into a growing buffer and decodes only once all bytes are
                // in, so a multi-byte UTF-8 character split across chunks stays intact.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // finally closes the stream even when a read throws; that IOException is still
                // caught below.
                in.close();
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("读取 assets/" + fileName + " 失败:" + e);
            return "";
        }
    }
}
