package com.jallevel.huihuibusiness.model;

import android.graphics.PointF;

/**
 * 描述：曲线上的一个点(public float x、y 和 set(x, y) 都来自 PointF)
 */
public class Point extends PointF {
}
