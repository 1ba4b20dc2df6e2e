/*
 * Loads the image from the "url" intent extra into a zoomable clip view and, when the toolbar's
 * right-hand text is tapped, clips it and hands the bitmap back through the static BitmapTemp.temp
 * with RESULT_OK. The result intent carries no data, so the caller must read BitmapTemp.temp after
 * getting RESULT_OK.
 */
package com.jallevel.huihuibusiness.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.utils.BitmapTemp;
import com.jallevel.huihuibusiness.widget.ClipZoomImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ClipActivity extends BaseNoPresenterActivity {

    @Bind(R.id.src_pic)
    ClipZoomImageView imageView;

    String url = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_clip;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("裁剪图片", true);
        mRightTitle.setText("确定");
        url = getIntent().getStringExtra("url");
        Glide.with(mContext).load(url).into(imageView);
    }

    @OnClick(R.id.tvRightText)
    void clickConfirm() {
        Bitmap bitmap = imageView.clip();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoding to JPEG at quality 80 and decoding again means the returned bitmap carries JPEG
        // compression instead of the raw clipped pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] bitmapByte = baos.toByteArray();
        ByteArrayInputStream isBm = new ByteArrayInputStream(bitmapByte);
        Bitmap bitmap1 = BitmapFactory.decodeStream(isBm, null, null);
        BitmapTemp.temp = bitmap1;
        setResult(RESULT_OK);
        finish();
    }
}
