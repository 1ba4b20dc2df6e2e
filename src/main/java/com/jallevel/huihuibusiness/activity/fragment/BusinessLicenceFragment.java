/*
 * Collects business licence details, legal-person identity details and two photos, then either
 * hands them back to the hosting activity or posts them to the store-update endpoint. Tapping a
 * picker layout launches the image selector. onActivityResult previews the chosen file with Glide,
 * encodes it to Base64 on a worker thread and posts the string back through the Handler. save
 * validates the form, uploads any photo that has no server URL yet, and then returns an Intent
 * result when stoId is null or calls update otherwise. imgType, the picked, encoded and URL
 * fields, and stoId are the state that links these steps; initialize and initData can prefill them
 * from arguments.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.config.CornersTransform;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.BitMapUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.CentificationActivity;
import com.jallevel.huihuibusiness.helper.ConfigHelper;
import com.jallevel.huihuibusiness.model.ImageItem;
import com.jallevel.huihuibusiness.model.param.ImageItemParam;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class BusinessLicenceFragment extends BaseNoPresenterFragment {


    @Bind(R.id.imgBusinessLicence)
    ImageView imgBusinessLicence;
    @Bind(R.id.imgDelBusiness)
    ImageView imgDelBusiness;
    @Bind(R.id.imgHandHold)
    ImageView imgHandHold;
    @Bind(R.id.imgDelId)
    ImageView imgDelId;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etNum)
    EditText etNum;
    @Bind(R.id.etIDName)
    EditText etIDName;
    @Bind(R.id.etIDNum)
    EditText etIDNum;
    @Bind(R.id.businessLicenceLayout)
    LinearLayout businessLicenceLayout;
    @Bind(R.id.handHoldLayout)
    LinearLayout handHoldLayout;
    /**
     * Null sends save down the Intent-result path; a non-null value is sent as the id in the
     * update request.
     */
    protected String stoId=null;


    /**
     * Both pickers use this one request code, so onActivityResult relies on imgType, not the code,
     * to know which slot a result belongs to.
     */
    private final static int REQUEST_IMG_CODE = 0x4fc;
    /**
     * 1 selects the licence slot; onActivityResult treats any other value as the ID slot.
     */
    int imgType = 1;

    //营业执照名称
    String permit = "";
    //注册号
    String registNo = "";
    //申请人
    String proposer = "";
    //身份证号
    String idNo;

    //上传后得到的图片url
    String imgPath = "";
    /**
     * Server URL of the ID photo. While it is empty, save has to upload encodeId before it can
     * submit.
     */
    String idImgPath3 = "";
    //上传图片要的base64字符串
    String encodeBusiness = "";
    /**
     * Filled asynchronously after a pick, so it stays empty until the worker thread's posted
     * Runnable runs.
     */
    String encodeId = "";
    //当前选择的图片路径，只在主线程读写
    String pickedBusiness = "";
    /**
     * Compared with the path that a finished worker was encoding, so that a result from an earlier
     * pick is discarded.
     */
    String pickedId = "";


    /**
     * Created with the no-argument constructor, so it runs messages and posted Runnables on the
     * looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showTips("选择图片出现错误,请重新选择图片");
            // what matches the imgType slot whose encoding threw. Showing the picker again hides
            // that slot's preview so the user can choose another photo; that slot's Base64 stays
            // empty.
            if (msg.what == 1) {
                showSelectImg1(true);
            }
            if (msg.what == 2) {
                showSelectImg2(true);
            }

        }
    };

    @OnClick(R.id.businessLicenceLayout)
    void clickBusineeLicence() {
        // Set before launching, because the result comes back under the shared request code.
        imgType = 1;
        // Single selection without cropping; onActivityResult reads only the first returned path.
        ImgSelActivity.startActivity(this, ConfigHelper.imgSelBuilder.multiSelect(false).needCrop(false)
                .build(), REQUEST_IMG_CODE);
    }

    @OnClick(R.id.handHoldLayout)
    void clickHandHold() {
        imgType = 2;
        ImgSelActivity.startActivity(this, ConfigHelper.imgSelBuilder.multiSelect(false).needCrop(false)
                .build(), REQUEST_IMG_CODE);

    }

    /**
     * Reads the four text fields, then stops at the first missing item with a tip. The checks run
     * in this order: licence photo, licence name, registration number, ID photo, applicant name,
     * ID number.
     */
    public void save() {
        permit = etName.getText().toString();
        registNo = etNum.getText().toString();
        proposer = etIDName.getText().toString();

        idNo = etIDNum.getText().toString();
        // A photo counts as present when either its Base64 or its URL is non-empty. For example, a
        // prefilled record that has an imgPath URL passes without any new encoding.
        if (StringUtil.isEmpty(encodeBusiness) && StringUtil.isEmpty(imgPath)) {
            showTips("请选择营业执照照片");
            return;
        }

        if (StringUtil.isEmpty(permit)) {
            showTips("请输入营业执照名称");
            return;
        }

        if (StringUtil.isEmpty(registNo)) {
            showTips("请输入营业执照注册号");
            return;
        }

        // If the user taps save before the worker thread has finished encoding a fresh pick, both
        // the Base64 and the URL are still empty, so the check fails here with a tip.
        if (StringUtil.isEmpty(encodeId) && StringUtil.isEmpty(idImgPath3)) {
            showTips("请选择身份证正面照");
            return;
        }

        if (StringUtil.isEmpty(proposer)) {
            showTips("请输入法人名称");
            return;
        }

        if (StringUtil.isEmpty(idNo)) {
            showTips("请输入法人身份证号码");
            return;
        }

        //两张图片都已有url时直接提交，否则先上传图片
        if (!StringUtil.isEmpty(imgPath) && !StringUtil.isEmpty(idImgPath3)) {
            // Without a store id, the values go back to the caller as extras, with type fixed at
            // 1.
            if (stoId==null){
                Intent intent = new Intent();
                intent.putExtra("imgPath", imgPath);
                intent.putExtra("idImgPath3", idImgPath3);
                intent.putExtra("permit", permit);
                intent.putExtra("registNo", registNo);
                intent.putExtra("proposer", proposer);
                intent.putExtra("idNo", idNo);
                intent.putExtra("type", 1);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
            else {
                showProgressDialog();
                update(stoId);
            }

        } else {
            // Only the slot lacking a URL can be missing here, and it passed validation only
            // because its Base64 is set, so the upload list has at least one entry.
            uploadImg(encodeBusiness, encodeId);
        }
    }

    /**
     * Kept so that onDestroyView can cancel a pending update.
     */
    private Call<?> updateStoreCall;

    /**
     * Nests the form values under "vo" and posts them to ApiUrl.updateStore. On success it sets
     * RESULT_OK with no data Intent and finishes; on failure it shows the server message and
     * leaves the form as it is.
     */
    private void update(String stoId) {
        HashMap<String, Object> vo = new HashMap<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("id",stoId);
        param.put("permit", permit);
        param.put("registNo", registNo);
        param.put("proposer", proposer);
        param.put("idNo", idNo);
        param.put("imgPath", imgPath);
        param.put("idImgPath3", idImgPath3);
        // Same type value that the Intent path puts in its extras.
        param.put("type", 1);
        vo.put("vo", param);
        showProgressDialog();
        updateStoreCall = HttpUtil.executeBody(ApiUrl.updateStore, vo, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                showTips("设置成功!");
                ((Activity) mContext).setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });

    }

    private Call<?> uploadImageCall;

    @SuppressWarnings("unchecked")
    private void uploadImg(String base64String, String base64String1) {
        HashMap<String, Object> param = new HashMap<>();
        List<ImageItemParam> imageItemParamList = new ArrayList<>();
        if (!StringUtil.isEmpty(base64String)) {
            ImageItemParam imageItemParam = new ImageItemParam();
            imageItemParam.setContent(base64String);
            imageItemParam.setKey("encodeBusiness");
            imageItemParamList.add(imageItemParam);
        }
        if (!StringUtil.isEmpty(base64String1)) {
            ImageItemParam imageItemParam = new ImageItemParam();
            imageItemParam.setContent(base64String1);
            imageItemParam.setKey("encodeId");
            imageItemParamList.add(imageItemParam);
        }
        param.put("list", imageItemParamList);
        showProgressDialog();

        uploadImageCall = HttpUtil.executeBody(ApiUrl.uploadImage, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                // Items with any other key are ignored. A key missing from the response leaves
                // that slot's previous URL unchanged, which may be empty.
                List<ImageItem> imageItemList = object.getList("list", ImageItem.class);
                for (int i = 0; i < imageItemList.size(); i++) {
                    ImageItem imageItem = imageItemList.get(i);
                    if (imageItem.getKey().equals("encodeBusiness")) {
                        imgPath = imageItem.getUrl();
                    }
                    if (imageItem.getKey().equals("encodeId")) {
                        idImgPath3 = imageItem.getUrl();
                    }
                }
                // Same branch as in save, now using the URLs filled in by the upload.
                if (stoId==null){
                    Intent intent = new Intent();
                    intent.putExtra("imgPath", imgPath);
                    intent.putExtra("idImgPath3", idImgPath3);
                    intent.putExtra("permit", permit);
                    intent.putExtra("registNo", registNo);
                    intent.putExtra("proposer", proposer);
                    intent.putExtra("idNo", idNo);
                    intent.putExtra("type", 1);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                else {
                showProgressDialog();
                update(stoId);}
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });

    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMG_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList != null && pathList.size() > 0) {
                    // Declared final so that both the worker thread and the posted Runnable can
                    // read the path they are working on.
                    final String u = pathList.get(0);
                    LogUtil.e("选择图片返回的url地址:-" + u + "\n");
                    if (imgType == 1) {
                        showSelectImg1(false);
                        // Set before the worker starts. For example, if the user picks A, deletes
                        // it and picks B before A's encoding ends, A's Runnable finds
                        // pickedBusiness equal to B and drops A's string.
                        pickedBusiness = u;
                        Glide.with(mContext).load(u)
                                .bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imgBusinessLicence);
                        // Decoding and Base64 encoding run off the looper thread. Only the final
                        // assignment is posted back, so the shared fields are written on one
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap bitmap = BitMapUtil.getimage(u);
                                    final String s = BitMapUtil.bitmap2Base64(bitmap);
                                    LogUtil.e("base 65 长度--" + s.length());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (u.equals(pickedBusiness)) {
                                                encodeBusiness = s;
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    // Any exception while decoding or encoding becomes what 1,
                                    // which makes the handler reopen the licence picker.
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }

                            }
                        }).start();

                    } else {
                        // Any imgType other than 1 lands here and fills the ID slot.
                        showSelectImg2(false);
                        pickedId = u;
                        Glide.with(mContext).load(u)
                                .bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imgHandHold);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap bitmap = BitMapUtil.getimage(u);
                                    final String s = BitMapUtil.bitmap2Base64(bitmap);
                                    LogUtil.e("base 65 长度 ID--" + s.length());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (u.equals(pickedId)) {
                                                encodeId = s;
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    handler.sendMessage(message);
                                }

                            }
                        }).start();
                    }


                } else {
                    // A missing or empty result list only shows a tip; the current previews and
                    // values stay as they were.
                    showTips("获取图片出错!");
                }
            }
        }
    }

    /**
     * Cancels whichever request Call is still held. The encoding threads are not tracked here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (updateStoreCall != null) {
            updateStoreCall.cancel();
        }
        if (uploadImageCall != null) {
            uploadImageCall.cancel();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_business_licence;
    }

    @Override
    protected void initialize() {
        // Read from the activity's static field each time initialize runs; it decides which branch
        // save takes.
        stoId= CentificationActivity.StoId;
        // Without arguments the form starts blank. With arguments, all six values are passed to
        // initData.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            String proposer = bundle.getString("proposer");
            String idNo = bundle.getString("idNo");
            String idImgPath3 = bundle.getString("idImgPath3");
            String permit = bundle.getString("permit");
            String registNo = bundle.getString("registNo");
            String imgPath = bundle.getString("imgPath");
            initData(permit, registNo, imgPath, proposer, idNo, idImgPath3);
        }

    }

    /**
     * Stores the values in the fields first, then writes them into any bound text fields. It
     * switches both slots to preview mode and loads both URLs with Glide, using the kong
     * placeholder.
     */
    public void initData(String permit, String registNo, String imgPath, String proposer, String idNo, String idImgPath3) {
        this.permit = permit;
        this.registNo = registNo;
        this.imgPath = imgPath;
        this.proposer = proposer;
        this.idNo = idNo;
        this.idImgPath3 = idImgPath3;

        if (etName != null) {
            etName.setText("" + permit);
        }

        if (etNum != null) {
            etNum.setText("" + registNo);
        }

        if (etIDName != null) {
            etIDName.setText("" + proposer);
        }

        if (etIDNum != null) {
            etIDNum.setText("" + idNo);
        }

        // Both slots switch to preview regardless of whether their URL is empty.
        showSelectImg1(false);
        showSelectImg2(false);

        Glide.with(mContext).load(imgPath)
                .bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imgBusinessLicence);
        Glide.with(mContext).load(idImgPath3)
                .bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imgHandHold);
    }

    /**
     * true shows the picker layout and hides the preview and the delete icon; false does the
     * reverse. Either way, the licence slot shows the picker or the preview, never both.
     */
    private void showSelectImg1(boolean flag) {
        if (flag) {
            businessLicenceLayout.setVisibility(View.VISIBLE);
            imgBusinessLicence.setVisibility(View.GONE);
            imgDelBusiness.setVisibility(View.GONE);
        } else {
            businessLicenceLayout.setVisibility(View.GONE);
            imgBusinessLicence.setVisibility(View.VISIBLE);
            imgDelBusiness.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle for the ID slot, using imgHandHold and imgDelId.
     */
    private void showSelectImg2(boolean flag) {
        if (flag) {
            handHoldLayout.setVisibility(View.VISIBLE);
            imgHandHold.setVisibility(View.GONE);
            imgDelId.setVisibility(View.GONE);
        } else {
            handHoldLayout.setVisibility(View.GONE);
            imgHandHold.setVisibility(View.VISIBLE);
            imgDelId.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the Base64, the URL and the picked path together. Clearing pickedBusiness makes any
     * encoding still in flight discard its result, and clearing imgPath makes save ask for a new
     * photo.
     */
    @OnClick(R.id.imgDelBusiness)
    void clickImgDel1() {
        showSelectImg1(true);
        encodeBusiness = "";
        imgPath = "";
        pickedBusiness = "";
    }

    /**
     * Same reset for the ID slot; an in-flight encode is dropped because pickedId no longer
     * matches its path.
     */
    @OnClick(R.id.imgDelId)
    void clickImgDel2() {
        showSelectImg2(true);
        encodeId = "";
        idImgPath3 = "";
        pickedId = "";
    }
}
