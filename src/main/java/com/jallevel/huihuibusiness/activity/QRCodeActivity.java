/*
 * Shows the current store's QR code, made by formatting a URL template from the starting intent
 * with the store id and an optional amount. initialize draws the code without an amount. The
 * tvSettingAmount button either opens SettingAmoutActivity, whose result rebuilds the code and
 * shows the amount, or clears the amount and rebuilds the code. The button's own label records
 * which of the two modes is active. On each window focus change the framed layout is captured,
 * saved as a PNG and handed to the media scanner.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.utils.BitMapUtil;
import com.jallevel.baselib.utils.DrawTools;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.ZXingUtils;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.Store;

import java.io.File;
import java.io.FileOutputStream;

public class QRCodeActivity extends BaseNoPresenterActivity {
    @Bind(R.id.tvAmount)
    TextView tvAmount;//设置的金额
    @Bind(R.id.tvSettingAmount)
    TextView tvSettingAmount;//设置金额、清除金额
    @Bind(R.id.imgQrcode)
    ImageView imgQrcode;//二维码
    @Bind(R.id.tvStoreName)
    TextView tvStoreName;//门店名称
    @Bind(R.id.layoutView)
    LinearLayout layoutView;//要截图的控件

    /**
     * The default is replaced in initialize by the intent's "url" extra.
     */
    private String rawUrl = "http://www.baidu.com";  // 得到从上个activity传递过来的二维码内容
    /**
     * Recomputed from rawUrl, stoId and money every time money changes.
     */
    private String url = ""; //门店Id拼装之后的带格式URL
    private String stoId = ""; //门店ID
    /**
     * An empty value means no amount, and the template then gets an empty string in its amount
     * slot.
     */
    private String money = ""; // 设置的金额
    /**
     * Matched against requestCode in onActivityResult.
     */
    private static int REQUEST_AMOUNT_CODE = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("门店二维码", true);

        // Appending "" turns the id into a string for the format call.
        stoId = MyAPP.getInstance().getStoId() + "";
        rawUrl = getIntent().getStringExtra("url");

        // The template's placeholders take the store id first, then the amount. For example
        // "…?s=%s&m=%s" with id 12 and no amount gives "…?s=12&m=".
        url = String.format(rawUrl, stoId, money);
        LogUtil.e("店铺二维码Url:" + url);

        // 显示门店名称
        Store store = MyAPP.getInstance().getStore();
        if (store != null) {
            tvStoreName.setText(store.getName());
        }

        // 生成无自定义金额二维码
        setupQRcode(url);
    }

    @OnClick(R.id.tvSettingAmount)
    void clickSettingAmount() {
        // 判断当前为设置金额还是清除金额
        if (tvSettingAmount.getText().toString().equals("设置金额")) {
            Intent intent = new Intent(mContext, SettingAmoutActivity.class);
            startActivityForResult(intent, REQUEST_AMOUNT_CODE);
        } else {

            tvSettingAmount.setText("设置金额");
            money = "";
            // 生成无金额二维码
            url = String.format(rawUrl, stoId, money);
            LogUtil.e("店铺二维码Url:" + url);
            setupQRcode(url);
            // 隐藏“已设置的金额”栏
            tvAmount.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_AMOUNT_CODE) {
                // Reached only when the amount screen returns RESULT_OK for this request code.
                money = data.getStringExtra("amount");

                // 生成金额二维码
                url = String.format(rawUrl, stoId, money);
                LogUtil.e("店铺二维码Url:" + url);
                setupQRcode(url);

                // 显示所设置的金额
                tvAmount.setText("￥" + money);
                tvAmount.setVisibility(View.VISIBLE);

                tvSettingAmount.setText("清除金额");
            }
        }
    }

    private void setupQRcode(String url) {
        // A 250dp square is converted to pixels so the code has the same physical size on every
        // screen density.
        Bitmap bitmap = ZXingUtils.createQRImage(url, DrawTools.dp2px(mContext, 250), DrawTools.dp2px(mContext, 250));
        imgQrcode.setImageBitmap(bitmap);
    }

    /**
     * 截取二维码区域并保存到外部存储
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs on every focus gain or loss, so the image is captured and written again each
        // time.
        super.onWindowFocusChanged(hasFocus);
        LogUtil.e("onWindowFocusChanged");
        // The drawing cache is enabled with a white background only for this capture. It is
        // switched off again after the try block, whether or not saving succeeded.
        layoutView.setDrawingCacheEnabled(true);
        layoutView.setDrawingCacheQuality(LinearLayout.DRAWING_CACHE_QUALITY_HIGH);
        layoutView.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = BitMapUtil.loadBitmapFromView(layoutView);
        // 保存图片
        try {
            // Saving happens only when external storage is mounted; otherwise the failure tip is
            // shown.
            boolean isHasSDCard = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
            if (isHasSDCard) {
                String fileName = "qrcode.PNG";
                File sdRoot = Environment.getExternalStorageDirectory();
                // A fixed name, so each save overwrites the previous file.
                File file = new File(sdRoot, fileName);
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();

                // 将二维码图片发送到相册
                String path = file.getAbsolutePath();
                Uri uri = Uri.parse("file://" + path);
                // The scan broadcast with a file URI lets the gallery index the new image.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent);
            } else {
                showTips("自动保存二维码失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showTips("自动保存二维码失败!");
        }
        layoutView.setDrawingCacheEnabled(false);
    }
}
