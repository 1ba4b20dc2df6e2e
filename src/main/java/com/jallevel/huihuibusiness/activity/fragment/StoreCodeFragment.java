/*
 * Shows a store QR code that can carry a fixed amount, and can save the displayed card as an image
 * file. The QR content is built by formatting rawUrl with the store id and amount; processUrl may
 * then append a cashier id, and setupQRcode renders the result into imgQrcode. The label on
 * tvSettingAmount doubles as the state switch. Setting an amount opens SettingAmoutActivity, whose
 * result rebuilds the code with the amount, and clearing rebuilds it without one.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.dialog.TipsDialog;
import com.jallevel.baselib.utils.BitMapUtil;
import com.jallevel.baselib.utils.DrawTools;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.ZXingUtils;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.SettingAmoutActivity;
import com.jallevel.huihuibusiness.model.Emp;
import com.jallevel.huihuibusiness.model.Store;

import java.io.File;
import java.io.FileOutputStream;

public class StoreCodeFragment extends BaseNoPresenterFragment {

    private static int REQUEST_AMOUNT_CODE = 0x01;

    @Bind(R.id.layoutView)
    LinearLayout layoutView;

    @Bind(R.id.tvStoreName)
    TextView tvStoreName;
    @Bind(R.id.tvAmount)
    TextView tvAmount;
    @Bind(R.id.imgQrcode)
    ImageView imgQrcode;
    @Bind(R.id.tvSettingAmount)
    TextView tvSettingAmount;

    /**
     * Used as the pattern until the fragment arguments supply "url". It receives stoId and then
     * money as format arguments, and String.format ignores arguments beyond the pattern's
     * placeholders.
     */
    private String rawUrl = "http://www.baidu.com";

    private String url = "";
    private String stoId = "";
    private String money = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_code;
    }

    @Override
    protected void initialize() {
        stoId = MyAPP.getInstance().getStoId() + "";
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("url"))
            rawUrl = bundle.getString("url");
        // Example: a pattern ending "stoId=%s&money=%s" with stoId "12" and money "" yields
        // "stoId=12&money=".
        url = String.format(rawUrl, stoId, money);
        processUrl();
        Store store = MyAPP.getInstance().getStore();
        if (store != null) {
            tvStoreName.setText(store.getName());
        }
        setupQRcode(url);
    }

    private void processUrl() {
        // 员工账号，二维码URL拼接cashierId
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 1) == 1) {
            // A missing preference defaults to 1 and so takes this branch. Without an Emp, the
            // warning dialog is set up and url is left without a cashier id.
            Emp emp = MyAPP.getInstance().getEmp();
            if (emp == null) {
                TipsDialog tipsDialog = new TipsDialog(mContext);
                tipsDialog.setMessage("获取不到员工信息,请重新登录账号,否则出现收款异常");
                tipsDialog.setOkListener("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tipsDialog.dismiss();
                    }
                });
                return;
            }
            // This appends to whatever url currently holds, so each rebuild must reformat url from
            // rawUrl first; otherwise the cashier id would be added twice.
            url = url + "&cashierId=" + emp.getId();
        }
        LogUtil.e("店铺二维码Url:" + url);
    }

    @OnClick(R.id.tvSettingAmount)
    void clickSettingAmount() {
        // The label text is the only record of whether an amount is currently set.
        if (tvSettingAmount.getText().toString().equals("设置金额")) {
            Intent intent = new Intent(mContext, SettingAmoutActivity.class);
            startActivityForResult(intent, REQUEST_AMOUNT_CODE);
        } else {
            tvSettingAmount.setText("设置金额");
            money = "";
            // url is reformatted before processUrl so the cashier id is appended to a fresh
            // string.
            url = String.format(rawUrl, stoId, money);
            processUrl();
            setupQRcode(url);
            tvAmount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_AMOUNT_CODE) {
            // money is kept for later rebuilds and is also displayed after the currency sign.
            money = data.getStringExtra("amount");
            url = String.format(rawUrl, stoId, money);
            processUrl();
            setupQRcode(url);
            tvAmount.setText("￥" + money);
            tvAmount.setVisibility(View.VISIBLE);
            tvSettingAmount.setText("清除金额");
        }
    }

    private void setupQRcode(String url) {
        // Renders a square of 250dp, converted to pixels for the device density.
        Bitmap bitmap = ZXingUtils.createQRImage(url, DrawTools.dp2px(mContext, 250), DrawTools.dp2px(mContext, 250));
        imgQrcode.setImageBitmap(bitmap);
    }

    public void saveBitmapFromView() {
        layoutView.setDrawingCacheEnabled(true);
        layoutView.setDrawingCacheQuality(0x100000);
        layoutView.setDrawingCacheBackgroundColor(Color.WHITE);

        // The drawing-cache settings above are applied before the bitmap is taken from layoutView.
        Bitmap bitmap = BitMapUtil.loadBitmapFromView(layoutView);
        try {
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
            if (isHasSDCard) {
                // The file has a fixed name in the external storage root, so each save overwrites
                // the previous one.
                String fileName = "qrcode.PNG";
                File sdRoot = Environment.getExternalStorageDirectory();
                File file = new File(sdRoot, fileName);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value of 90 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                // Asks the media scanner to index the new file so that gallery apps can list it.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            } else {
                showTips("自动保存二维码失败!");
            }
        } catch (Exception e) {
            // Exceptions are only printed, so execution still reaches the line below that turns
            // the drawing cache off.
            e.printStackTrace();
        }

        layoutView.setDrawingCacheEnabled(false);
    }


}
