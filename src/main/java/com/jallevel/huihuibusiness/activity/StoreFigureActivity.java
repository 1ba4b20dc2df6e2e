/*
 * Sets a store's cover picture. If the starting intent carries homeImgPath, that image is shown in
 * imgLayout and save just closes the screen. Otherwise selectLayout lets the user pick one image,
 * which goes to ClipActivity for cropping and comes back through the static BitmapTemp.temp. The
 * cropped bitmap is previewed and kept as Base64 in encodeString. Save uploads it, then either
 * updates the store named by stoId or, when no stoId extra was passed, returns the uploaded URL to
 * the caller as homeImgPath. Deleting the preview clears both values and shows the picker entry
 * again.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.config.CornersTransform;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.BitMapUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.ConfigHelper;
import com.jallevel.huihuibusiness.model.ImageItem;
import com.jallevel.huihuibusiness.model.param.ImageItemParam;
import com.jallevel.huihuibusiness.utils.BitmapTemp;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Description: 门店首图
 */
public class StoreFigureActivity extends BaseNoPresenterActivity {
    /**
     * Base64 of the cropped picture. It is null until a crop arrives or after a delete, and save
     * refuses to upload while it is empty.
     */
    String encodeString;
    String stoId ="";
    /**
     * URL of a picture that is already set. While it is non-empty, save finishes without
     * uploading.
     */
    String homeImgPath = "";
    /**
     * Request codes for the two steps: 12 for the picker and 13 for the crop screen. Both are
     * handled in onActivityResult.
     */
    private static int REQUEST_CODE = 12;
    private static int REQUEST_CLIP = 13;
    @Bind(R.id.selectLayout)
    LinearLayout selectLayout;

    @Bind(R.id.imgLayout)
    RelativeLayout imgLayout;

    @Bind(R.id.imgPreview)
    ImageView imgPreview;
    private Call<?> uploadImageCall;
    private Call<?> updateStoreCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_figure;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("门店首图", true);
        mRightTitle.setText("保存");
        Intent intent = getIntent();
        // Both extras are optional; a missing extra leaves its empty-string default.
        if(intent.hasExtra("stoId")){
            stoId = intent.getStringExtra("stoId");
        }
        if(intent.hasExtra("homeImgPath")){
            homeImgPath = intent.getStringExtra("homeImgPath");
        }
        if(!StringUtil.isEmpty(homeImgPath)){
            Glide.with(this)
                     .load(homeImgPath)
                     .dontAnimate()
                     .placeholder(R.mipmap.kong)
                     .bitmapTransform(new CornersTransform(mContext))
                     .into(imgPreview);
            showSelectLayout(false);
        }else{
            showSelectLayout(true);
        }
    }
    /**
     * Shows exactly one of the two panels: true shows the picker entry and hides the preview,
     * false does the reverse.
     */
    private void showSelectLayout(boolean flag){
        if(flag){
            selectLayout.setVisibility(View.VISIBLE);
            imgLayout.setVisibility(View.GONE);
        }else{
            imgLayout.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tvRightText)
    void clickRightButton(){
        // A non-empty homeImgPath means the existing picture was kept, because delete clears it.
        // The screen then closes without setting a result.
        if(!StringUtil.isEmpty(homeImgPath)){
            finish();
        }else{
            if(StringUtil.isEmpty(encodeString)){
                showTips("请选择门店首图");
            }else{
                uploadImg(encodeString);
            }
        }

    }
    private void uploadImg(String encodeString) {

        HashMap<String,Object> param = new HashMap<>();
        List<ImageItemParam> imageItemParamList = new ArrayList<>();
        ImageItemParam imageItemParam = new ImageItemParam();
        imageItemParamList.add(imageItemParam);
        imageItemParam.setContent(encodeString);

        param.put("list",imageItemParamList);
        showProgressDialog();
        uploadImageCall = HttpUtil.executeBody(ApiUrl.uploadImage, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                List<ImageItem> imageItemList = object.getList("list", ImageItem.class);
                // Branches on whether the intent had a stoId extra, not on its value, so an empty
                // stoId extra still takes the update path. Only the first returned URL is used.
                if(getIntent().hasExtra("stoId")){
                    updateStoreFigure(stoId,imageItemList.get(0).getUrl());
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("homeImgPath", imageItemList.get(0).getUrl());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            @Override
            public void onFailure(String message) {
                // Failure closes the dialog and shows the message.
                dismissProgressDialog();
                showTips(message);
            }
        });
    }
    //首图更新接口
    private void updateStoreFigure(String stoId, String homeImgPath) {
        // Nests the fields under "vo", giving the body {"vo": {"id": stoId, "homeImgPath": url}}.
        HashMap<String,Object> vo = new HashMap<>();
        HashMap<String,Object> param = new HashMap<>();
        param.put("id",stoId);
        param.put("homeImgPath",homeImgPath);
        vo.put("vo",param);
        showProgressDialog();
        updateStoreCall = HttpUtil.executeBody(ApiUrl.updateStore, vo , new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                showTips("设置成功!");
                setResult(RESULT_OK);
                finish();
            }
            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    @OnClick(R.id.imgDel)
    void clickDelImg(){
        // Clearing both values means save needs a new pick, since neither the keep path nor the
        // upload path can apply.
        homeImgPath = "";
        encodeString = null;
        showSelectLayout(true);
    }

    @OnClick(R.id.selectLayout)
    void clickSelectPic(){
        // The picker's own crop is turned off; cropping is done afterwards by ClipActivity.
        ImgSelActivity.startActivity(this, ConfigHelper.imgSelBuilder.needCrop(false).build(), REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(updateStoreCall!=null){
            updateStoreCall.cancel();
        }
        if(uploadImageCall!=null){
            uploadImageCall.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE && data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList != null && pathList.size() > 0) {
                    // Only the first picked path is used. It is passed to ClipActivity under
                    // "url".
                    String url = pathList.get(0);
                    Intent intent = new Intent(mContext,ClipActivity.class);
                    intent.putExtra("url",url);
                    startActivityForResult(intent,REQUEST_CLIP);
                } else {
                    showTips("获取图片出错!");
                }
            }
            //裁剪后的首图
            if(requestCode == REQUEST_CLIP){
                Bitmap bitmap = BitmapTemp.temp;
                if(bitmap!=null){
                    showSelectLayout(false);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument has no effect. These bytes feed
                    // only the Glide preview, while encodeString is built from the bitmap
                    // directly.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    Glide.with(mContext)
                            .load(bytes)
                            .bitmapTransform(new CornersTransform(mContext))
                            .placeholder(R.mipmap.kong)
                            .into(imgPreview);
                    encodeString = BitMapUtil.bitmap2Base64(bitmap);
                }else{
                    showTips("选择首图出现错误,请重新选择");
                }
            }
        }
    }
}
