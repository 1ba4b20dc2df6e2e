/*
 * Builds raw ESC/POS printer command bytes. initLine2 returns a complete raster image command that
 * prints a dashed divider.
 */
package com.jallevel.huihuibusiness.utils;

/**
 * ESC/POS 指令字节
 */
public class BytesUtil {

    /**
     * 分隔线：宽 width 点、高 2 点的虚线位图(GS v 0 光栅位图指令)，每 8 点实、8 点空
     */
    public static byte[] initLine2(int width) {
        // Each row takes width/8 bytes rounded up; width 384 gives 48, and width 20 gives 3.
        int bytesPerRow = (width + 7) / 8;
        int rows = 2;
        byte[] data = new byte[8 + bytesPerRow * rows];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        // The width in bytes and the height in rows follow as little-endian 16-bit values.
        data[4] = (byte) (bytesPerRow & 0xFF);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        data[6] = (byte) (rows & 0xFF);
        data[7] = (byte) ((rows >> 8) & 0xFF);
        for (int row = 0; row < rows; row++) {
            for (int i = 0; i < bytesPerRow; i++) {
                byte b = (i % 2 == 0) ? (byte) 0xFF : 0x00;
                // 宽度不是 8 的倍数时，最后一个字节只保留有效的点
                if (i == bytesPerRow - 1 && width % 8 != 0) {
                    // For example, with width 20, 20 % 8 = 4, so the mask 0xF0 keeps only the four
                    // leftmost dots.
                    b &= (byte) (0xFF << (8 - width % 8));
                }
                data[8 + row * bytesPerRow + i] = b;
            }
        }
        return data;
    }
}
