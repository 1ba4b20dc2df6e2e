/*
 * Callback through which progress is reported as a single integer value.
 */
package com.jallevel.baselib.net;

public interface OnProgressListener {

    void onProgress(int pro);
}
