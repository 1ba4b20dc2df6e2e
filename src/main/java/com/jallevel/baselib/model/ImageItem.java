package com.jallevel.baselib.model;

/**
 * 选图列表中的一张图片
 */
public class ImageItem {
    /** 本地文件路径 */
    public String filePath;
    /** 是否原图 */
    public boolean isRaw;
}
