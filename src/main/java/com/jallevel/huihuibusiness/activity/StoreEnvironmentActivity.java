/*
 * Edits up to six store environment pictures and saves them for the store named by the stoId
 * extra. Image URLs already saved, taken from the StoreDetail extra, and newly picked local files
 * share one static list, ImageTemp.imageItems, and isRaw tells them apart: initData sets it true
 * for saved URLs, and picked files leave it unset. On save, a background thread Base64-encodes the
 * picked files, uploadImg sends them to the upload endpoint, and addStoreImg posts one
 * comma-joined URL string for the store. onDestroy clears the shared list and cancels both network
 * calls.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.ImageItem;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.BitMapUtil;
import com.jallevel.baselib.utils.DrawTools;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.baselib.widget.mutiPicturePicker.ImageTemp;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.StoreEnvironmentAddPicAdapter;
import com.jallevel.huihuibusiness.helper.ConfigHelper;
import com.jallevel.huihuibusiness.model.StoreDetail;
import com.jallevel.huihuibusiness.model.param.ImageItemParam;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * Description: 门店环境图
 */
public class StoreEnvironmentActivity extends BaseNoPresenterActivity {
    /**
     * Adapter over ImageTemp.imageItems; it is notified after each picked path is added to that
     * list.
     */
    StoreEnvironmentAddPicAdapter addPicAdapter;


    @Bind(R.id.addpic_grid)
    GridView addPicGrid;

    /**
     * Holds the images already saved for the store; its getImgs list is read once, in initialize.
     */
    StoreDetail storeDetail;
    /**
     * Six Base64 slots, one for each list position from 0 to 5. clickSave resets them to empty so
     * that encodings from an earlier save are not sent again.
     */
    String encodeImg1 = "";
    String encodeImg2 = "";
    String encodeImg3 = "";
    String encodeImg4 = "";
    String encodeImg5 = "";
    String encodeImg6 = "";
    /**
     * Request code for the multi-image picker; onActivityResult ignores results that carry any
     * other code.
     */
    private static int REQUEST_CODE = 13;

    String stoId ="";
    /**
     * Kept so that onDestroy can cancel the request while it is still pending.
     */
    private Call<?> uploadImageCall;
    private Call<?> addStoreEnImgCall;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_environment;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("门店环境图", true);
        mRightTitle.setText("保存");
        // storeDetail is used without a null check, so the starting intent must carry a
        // StoreDetail under "store".
        stoId = getIntent().getStringExtra("stoId");
        storeDetail = (StoreDetail) getIntent().getSerializableExtra("store");
        // Saved URLs are appended to the static list before the adapter is built over it, so the
        // grid opens showing them.
        initData(storeDetail.getImgs());
        addPicAdapter = new StoreEnvironmentAddPicAdapter();
        addPicAdapter.initBitmapList(ImageTemp.imageItems);
        addPicGrid.setAdapter(addPicAdapter);
        addPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the last grid position can open the picker, and taps on other
                // positions do nothing. When six or more items are already present, a limit toast
                // is shown instead.
                if (position == parent.getCount() - 1) {
                    if(ImageTemp.imageItems.size() >= 6){
                        Toast.makeText(mContext,"最多选择6张图片", Toast.LENGTH_SHORT).show();
                    }else{
                        addPhoto();
                    }
                }
            }
        });
        // Gives the grid full width and a fixed 290dp height, set in code.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DrawTools.dp2px(mContext, 290));
        addPicGrid.setLayoutParams(lp);
    }

    /**
     * Turns each saved URL into an ImageItem with isRaw true and filePath set to the URL,
     * appending them in server order. A null or empty list adds nothing. Because it appends, the
     * shared list must be empty on entry; onDestroy's clear provides this for the next opening.
     */
    private void initData(List<String> imgs) {
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                String url = imgs.get(i);
                ImageItem imageItem = new ImageItem();
                imageItem.isRaw = true;
                imageItem.filePath = url;
                ImageTemp.imageItems.add(imageItem);
            }
        }
    }

    /**
     * The picker allowance is six minus the current count, clamped at zero. For example, four
     * items give a maxNum of 2.
     */
    private void addPhoto() {
        int maxNum = 6;
        if(ImageTemp.imageItems != null){
            maxNum =6 - ImageTemp.imageItems.size();
            if(maxNum<=0){
                maxNum = 0;
            }
        }
        ImgSelActivity.startActivity(this, ConfigHelper.imgSelBuilder.multiSelect(true).maxNum(maxNum).build(), REQUEST_CODE);

    }

    @OnClick(R.id.tvRightText)
    void clickSave(){
        // This dialog is dismissed in the upload or addStoreImg callbacks.
        showProgressDialog();
        // The worker thread reads a copy of the shared list, so clearing it in onDestroy is safe.
        final List<ImageItem> imageItems = new ArrayList<>(ImageTemp.imageItems);
        encodeImg1 = "";
        encodeImg2 = "";
        encodeImg3 = "";
        encodeImg4 = "";
        encodeImg5 = "";
        encodeImg6 = "";
        // Decoding and Base64-encoding the files runs off the main thread. uploadImg is then
        // called from this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < imageItems.size(); i++) {
                    // Only picked files, whose isRaw is false, are encoded. Saved URLs are sent
                    // again later as plain text.
                    if (!imageItems.get(i).isRaw) {
                        LogUtil.e("选中的图片路径是filePath-:" + i + "-:" + imageItems.get(i).filePath );
                        Bitmap bitmap = BitMapUtil.getimage(imageItems.get(i).filePath);
                        // The slot is chosen by the item's position in the whole list, not by its
                        // order among new items. With [saved, saved, picked], the picked file
                        // lands in encodeImg3. The switch skips positions past 5.
                        switch (i) {
                            case 0:
                                encodeImg1 = BitMapUtil.bitmap2Base64(bitmap);
                                break;
                            case 1:
                                encodeImg2 = BitMapUtil.bitmap2Base64(bitmap);
                                break;
                            case 2:
                                encodeImg3 = BitMapUtil.bitmap2Base64(bitmap);
                                break;
                            case 3:
                                encodeImg4 = BitMapUtil.bitmap2Base64(bitmap);
                                break;
                            case 4:
                                encodeImg5 = BitMapUtil.bitmap2Base64(bitmap);
                                break;
                            case 5:
                                encodeImg6 = BitMapUtil.bitmap2Base64(bitmap);
                                break;
                        }
                    }
                }
                //执行图片上传操作
                uploadImg(encodeImg1,encodeImg2,encodeImg3,encodeImg4,encodeImg5,encodeImg6);
            }
        }).start();
    }

    /**
     * Packs each non-empty slot, in slot order, into an ImageItemParam. Empty slots are skipped,
     * so slots ("", "x", "", "", "", "") give a list with one entry.
     */
    private void uploadImg(String base64String1, String base64String2, String base64String3, String base64String4, String base64String5, String base64String6) {
        HashMap<String,Object> param = new HashMap<>();
        List<ImageItemParam> imageItemParamList = new ArrayList<>();
        if(!StringUtil.isEmpty(base64String1)){
            ImageItemParam imageItemParam = new ImageItemParam();
            imageItemParam.setContent(base64String1);
            imageItemParamList.add(imageItemParam);
        }
        if(!StringUtil.isEmpty(base64String2)){
            ImageItemParam imageItemParam = new ImageItemParam();
            imageItemParam.setContent(base64String2);
            imageItemParamList.add(imageItemParam);
        }
        if(!StringUtil.isEmpty(base64String3)){
            ImageItemParam imageItemParam = new ImageItemParam();
            imageItemParam.setContent(base64String3);
            imageItemParamList.add(imageItemParam);
        }
        if(!StringUtil.isEmpty(base64String4)){
            ImageItemParam imageItemParam = new ImageItemParam();
            imageItemParam.setContent(base64String4);
            imageItemParamList.add(imageItemParam);
        }
        if(!StringUtil.isEmpty(base64String5)){
            ImageItemParam imageItemParam = new ImageItemParam();
            imageItemParam.setContent(base64String5);
            imageItemParamList.add(imageItemParam);
        }
        if(!StringUtil.isEmpty(base64String6)){
            ImageItemParam imageItemParam = new ImageItemParam();
            imageItemParam.setContent(base64String6);
            imageItemParamList.add(imageItemParam);
        }

        //如果图片未改动的情况下,就直接走更新操作
        if(imageItemParamList.size() == 0){
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < ImageTemp.imageItems.size(); i++) {
                if(ImageTemp.imageItems.get(i).isRaw){
                    stringBuffer.append(ImageTemp.imageItems.get(i).filePath);
                    stringBuffer.append(",");
                }
            }
            addStoreImg(stoId,stringBuffer.toString());
        }else{
            // The request body is {"list": [ImageItemParam, ...]}.
            param.put("list",imageItemParamList);
            uploadImageCall = HttpUtil.executeBody(ApiUrl.uploadImage, param, new OnResultListener<Result>() {
                @Override
                public void onSuccess(Result object) {
                    dismissProgressDialog();
                    // The response "list" is parsed into this app's ImageItem model, which is a
                    // different class from the baselib ImageItem held in ImageTemp.
                    List<com.jallevel.huihuibusiness.model.ImageItem> imageItemList = object.getList("list", com.jallevel.huihuibusiness.model.ImageItem.class);
                    StringBuffer stringBuffer = new StringBuffer();
                    // Saved URLs come first and uploaded URLs follow in response order, so new
                    // pictures move to the end whatever their grid position. For example, saved a,
                    // picked p and saved b give "a,b,u1," where u1 is the URL returned for p.
                    for (int i = 0; i < ImageTemp.imageItems.size(); i++) {
                        if(ImageTemp.imageItems.get(i).isRaw){
                            stringBuffer.append(ImageTemp.imageItems.get(i).filePath);
                            stringBuffer.append(",");
                        }
                    }
                    for (int i = 0; i < imageItemList.size(); i++) {
                        com.jallevel.huihuibusiness.model.ImageItem imageItem = imageItemList.get(i);
                        stringBuffer.append(imageItem.getUrl());
                        stringBuffer.append(",");
                    }
                    addStoreImg(stoId,stringBuffer.toString());
                }
                @Override
                public void onFailure(String message) {
                    // On failure addStoreImg is not called, so nothing is saved and the screen
                    // stays open.
                    dismissProgressDialog();
                    showTips(message);
                }
            });
        }
    }

    /**
     * Posts stoId together with the comma-joined imgs string. On success it returns RESULT_OK to
     * the caller and closes; on failure it shows the message and keeps the screen open.
     */
    private void addStoreImg(String stoId, String url) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("stoId",stoId);
        param.put("imgs",url);
        // The dialog is shown again here because the upload callback has already dismissed it.
        showProgressDialog();
        addStoreEnImgCall = HttpUtil.executeBody(ApiUrl.addStoreEnImg, param , new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                showTips("设置成功");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled, carry another code, or have null data are ignored without a
        // message.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            if (pathList != null && pathList.size() > 0) {
                for (int i = 0; i < pathList.size(); i++) {
                    String url = pathList.get(i);
                    LogUtil.e("选择图片返回的url地址:-" + url +"\n");
                    // Picked paths get only a filePath, and isRaw is not set, unlike in initData.
                    // clickSave encodes items whose isRaw is false.
                    ImageItem imageItem = new ImageItem();
                    imageItem.filePath = url;
                    ImageTemp.imageItems.add(imageItem);
                    // The adapter is notified once for each added path.
                    addPicAdapter.notifyDataSetChanged();
                }
            } else {
                // An OK result with a missing or empty "result" list shows an error tip.
                showTips("获取图片出错!");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing matters because the list is static and initData appends to it. Without it, the
        // next opening would show this session's items plus the saved ones again.
        if(ImageTemp.imageItems!=null){
            ImageTemp.imageItems.clear();
        }
        // Pending requests are cancelled so they do not outlive the screen.
        if(uploadImageCall!=null){
            uploadImageCall.cancel();
        }
        if(addStoreEnImgCall!=null){
            addStoreEnImgCall.cancel();
        }
    }
}
