/*
 * Collects three identity card photos (front, back and one holding the card) plus a name and ID
 * number, then either returns them to the host activity or sends them to the store update API.
 * Each slot is filled through ImgSelActivity; onActivityResult shows a preview and Base64-encodes
 * the image on a worker thread, which hands the result or a failure back through handler. save
 * requires every slot to have either a pending encoding or a remote path, and uploads encodings
 * when any path is missing. It then finishes with an intent result when stoId is null, or calls
 * update otherwise. imgType is shared state that tells onActivityResult which slot the picker was
 * opened for.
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

/**
 * Inherits mContext, showTips, the progress dialog helpers, finish and the
 * getLayoutResId/initialize hooks used below.
 */
public class IDCardFragment extends BaseNoPresenterFragment{
    @Bind(R.id.faceLayout)
    LinearLayout faceLayout;
    @Bind(R.id.imgDelFace)
    ImageView imgDelFace;
    @Bind(R.id.imgIDCardFace)
    ImageView imgIDCardFace;
    @Bind(R.id.backLayout)
    LinearLayout backLayout;
    @Bind(R.id.imgIDCardBack)
    ImageView imgIDCardBack;
    @Bind(R.id.imgDelBack)
    ImageView imgDelBack;
    @Bind(R.id.handHoldLayout)
    LinearLayout handHoldLayout;
    @Bind(R.id.imgHandHold)
    ImageView imgHandHold;
    @Bind(R.id.imgDelHandHold)
    ImageView imgDelHandHold;
    @Bind(R.id.etIDName)
    EditText etIDName;
    @Bind(R.id.etIDNum)
    EditText etIDNum;

    /**
     * Read from CentificationActivity.StoId in initialize; null means save hands the data back to
     * the host activity instead of calling update.
     */
    protected String stoId = null;

    /**
     * Passed to ImgSelActivity and checked in onActivityResult so results of other requests are
     * ignored.
     */
    private static int REQUEST_IMG_CODE = 0x4fc;
    /**
     * Slot the picker was last opened for: 1 front, 2 back, any other value hand-held. It is set
     * by the click handlers just before launching and read when the result arrives, so only one
     * pick can be pending at a time.
     */
    int imgType = 1;

    /**
     * Base64 of a locally picked image, encoded on a background thread and stored on the main
     * thread; empty means no pending local image for that slot.
     */
    String encodeImg1 = "";
    String encodeImg2 = "";
    String encodeImg3 = "";
    /**
     * Path of the image currently picked for each slot, read and written only on the main thread.
     */
    String pickedImg1 = "";
    String pickedImg2 = "";
    String pickedImg3 = "";
    /**
     * Name and ID number as read from the text fields by save or supplied by initData; both are
     * sent unchanged.
     */
    String proposer = "";
    String idNo = "";
    /**
     * Remote URL of each slot's image, set by initData or from the upload response; empty means
     * save must rely on that slot's encoding.
     */
    String idImgPath1 = "";
    String idImgPath2 = "";
    String idImgPath3 = "";

    /**
     * Held so onDestroyView can cancel a request still in flight.
     */
    private Call<?> updateStoreCall;
    private Call<?> uploadImageCall;


    /**
     * 保存下一步
     */
    public void save(){
        // Text is read first so validation and both result paths use the current input.
        proposer = etIDName.getText().toString();
        idNo = etIDNum.getText().toString();
        // A slot passes if it has a pending encoding or a remote path, and the first missing item
        // in display order is the one reported. A slot picked a moment ago still fails here until
        // its background encoding has been posted back.
        if( StringUtil.isEmpty(encodeImg1) && StringUtil.isEmpty(idImgPath1) ){
            showTips("请选择身份证正面照");
            return;
        }
        if( StringUtil.isEmpty(encodeImg2) && StringUtil.isEmpty(idImgPath2) ){
            showTips("请选择身份证背面照");
            return;
        }
        if( StringUtil.isEmpty(encodeImg3) && StringUtil.isEmpty(idImgPath3) ){
            showTips("请选择手持身份证照");
            return;
        }
        if( StringUtil.isEmpty(proposer) ){
            showTips("请填写身份证姓名");
            return;
        }
        if( StringUtil.isEmpty(idNo) ){
            showTips("请填写身份证号码");
            return;
        }

        // When every slot already has a remote path, nothing is uploaded. Example: opened with
        // three paths from arguments and only the name edited, this branch is taken; pending
        // encodings are not sent on this branch.
        if (!StringUtil.isEmpty(idImgPath1) && !StringUtil.isEmpty(idImgPath2) && !StringUtil.isEmpty(idImgPath3)){
            if(stoId == null){
                // The same six extras are built in uploadImg's success path, so both places must
                // stay in step with what the host activity reads.
                Intent intent = new Intent();
                intent.putExtra("idImgPath1",idImgPath1);
                intent.putExtra("idImgPath2",idImgPath2);
                intent.putExtra("idImgPath3",idImgPath3);
                intent.putExtra("proposer",proposer);
                intent.putExtra("idNo",idNo);
                intent.putExtra("type",2);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }else{
                showProgressDialog();
                update(stoId);
            }
        }else {
            // Otherwise every non-empty encoding is uploaded, even for slots that already have a
            // path; the response fills in the paths before completing.
            uploadImg(encodeImg1, encodeImg2, encodeImg3);
        }
    }

    /**
     *更新店铺
     */
    private void update(String stoId) {
        // The body is shaped as vo mapped to the store id, both text values, all three image paths
        // and type 2.
        HashMap<String, Object> vo = new HashMap<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", stoId);
        param.put("proposer", proposer);
        param.put("idNo", idNo);
        param.put("idImgPath3", idImgPath3);
        param.put("idImgPath2", idImgPath2);
        param.put("idImgPath1", idImgPath1);
        param.put("type", 2);
        vo.put("vo", param);

        showProgressDialog();
        // On success the host activity gets RESULT_OK with no data and the fragment finishes. On
        // failure the dialog closes and the server message is shown, with all fields kept so save
        // can be retried.
        updateStoreCall = HttpUtil.executeBody(ApiUrl.updateStore, vo, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                showTips("设置成功!");
                ((Activity)mContext).setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImg(String img1,String img2,String img3) {
        // Each non-empty encoding becomes an ImageItemParam keyed encodeImg1, encodeImg2 or
        // encodeImg3 under list; the key is how the response is matched back to a slot. Example:
        // only img3 non-empty gives a one-item list keyed encodeImg3.
        HashMap<String, Object> param = new HashMap<>();
        List<ImageItemParam> imageItemParamList = new ArrayList<>();
        if (!StringUtil.isEmpty(img1)) {
            ImageItemParam img1Param = new ImageItemParam();
            img1Param.setContent(img1);
            img1Param.setKey("encodeImg1");
            imageItemParamList.add(img1Param);
        }
        if (!StringUtil.isEmpty(img2)) {
            ImageItemParam img2Param = new ImageItemParam();
            img2Param.setContent(img2);
            img2Param.setKey("encodeImg2");
            imageItemParamList.add(img2Param);
        }
        if (!StringUtil.isEmpty(img3)) {
            ImageItemParam img3Param = new ImageItemParam();
            img3Param.setContent(img3);
            img3Param.setKey("encodeImg3");
            imageItemParamList.add(img3Param);
        }

        param.put("list", imageItemParamList);

        showProgressDialog();
        uploadImageCall = HttpUtil.executeBody(ApiUrl.uploadImage, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();

                // Each returned item's key picks the path it overwrites; other keys are ignored,
                // and a slot with no returned item keeps its previous path.
                List<ImageItem> imageItemList = object.getList("list", ImageItem.class);
                for (int i = 0; i < imageItemList.size(); i++) {
                    ImageItem imageItem = imageItemList.get(i);
                    if (imageItem.getKey().equals("encodeImg1")) {
                        idImgPath1 = imageItem.getUrl();
                    }
                    if (imageItem.getKey().equals("encodeImg2")) {
                        idImgPath2 = imageItem.getUrl();
                    }
                    if (imageItem.getKey().equals("encodeImg3")) {
                        idImgPath3 = imageItem.getUrl();
                    }
                }

                // Same completion as save's no-upload branch, now using the freshly uploaded
                // paths.
                if(stoId == null){
                    Intent intent = new Intent();
                    intent.putExtra("idImgPath1",idImgPath1);
                    intent.putExtra("idImgPath2",idImgPath2);
                    intent.putExtra("idImgPath3",idImgPath3);
                    intent.putExtra("proposer",proposer);
                    intent.putExtra("idNo",idNo);
                    intent.putExtra("type",2);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }else{
                    showProgressDialog();
                    update(stoId);
                }

            }

            @Override
            public void onFailure(String message) {
                // The dialog is closed and the message shown. All fields keep their values, so save
                // can simply be retried.
                dismissProgressDialog();
                showTips(message);
            }
        });
    }


    /**
     * 选择身份证正面照
     */
    @OnClick(R.id.faceLayout)
    void clickIDFace(){
        // imgType must be set before launching because onActivityResult uses it to route the
        // single picked path; the picker is built for one image without cropping.
        imgType = 1;

        ImgSelActivity.startActivity(this, ConfigHelper.imgSelBuilder.multiSelect(false).needCrop(false).build(), REQUEST_IMG_CODE);
    }

    /**
     * 选择身份证背面照
     */
    @OnClick(R.id.backLayout)
    void clickIDBack(){
        // As clickIDFace, for the back slot.
        imgType = 2;

        ImgSelActivity.startActivity(this, ConfigHelper.imgSelBuilder.multiSelect(false).needCrop(false).build(), REQUEST_IMG_CODE);
    }

    /**
     * 选择手持照
     */
    @OnClick(R.id.handHoldLayout)
    void clickHandHold(){
        // As clickIDFace, for the hand-held slot.
        imgType = 3;

        ImgSelActivity.startActivity(this, ConfigHelper.imgSelBuilder.multiSelect(false).needCrop(false).build(), REQUEST_IMG_CODE);
    }


    /**
     * 添加图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only this fragment's picker request with an OK result and data is handled; a cancelled
        // pick leaves the slot as it was.
        if (requestCode == REQUEST_IMG_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns paths under result; with single select only the first is used,
            // and an empty list gives an error tip.
            List<String> pathList = data.getStringArrayListExtra("result");

            if (pathList == null || pathList.size() <= 0) {
                showTips("获取图片出错!");
                return;
            }

            final String u = pathList.get(0);

            LogUtil.e("选择图片返回的url地址:-"+u+"\n");

            // The preview loads at once from the local path, while decoding and encoding run on a
            // new thread so the main thread is not blocked by them.
            if (imgType == 1){
                selectImgFace(false);
                // pickedImg1 is set before the thread starts, so the posted check below compares
                // against this pick.
                pickedImg1 = u;
                Glide.with(mContext).load(u).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imgIDCardFace);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = BitMapUtil.getimage(u);
                            final String s = BitMapUtil.bitmap2Base64(bitmap);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Drops a stale result: if the slot was deleted or picked
                                    // again with another path before encoding finished, u no
                                    // longer matches. Example: pick A, then quickly pick B; A's
                                    // late result sees pickedImg1 equal to B and is discarded.
                                    if (u.equals(pickedImg1)) {
                                        encodeImg1 = s;
                                    }
                                }
                            });
                        }catch (Exception e){
                            // A failure is reported through handler with what set to the slot
                            // number, so the main thread can show the tip and restore that slot's
                            // picker layout.
                            Message message = Message.obtain();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }).start();

            }else if (imgType == 2){
                selectImgBack(false);
                pickedImg2 = u;
                Glide.with(mContext).load(u).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imgIDCardBack);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = BitMapUtil.getimage(u);
                            final String s = BitMapUtil.bitmap2Base64(bitmap);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Same staleness check as the front slot, against pickedImg2.
                                    if (u.equals(pickedImg2)) {
                                        encodeImg2 = s;
                                    }
                                }
                            });
                        }catch (Exception e){
                            Message message = Message.obtain();
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                    }
                }).start();
            }else {
                // Any imgType other than 1 or 2 lands here as the hand-held slot.
                selectImgHandHold(false);
                pickedImg3 = u;
                Glide.with(mContext).load(u).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imgHandHold);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = BitMapUtil.getimage(u);
                            final String s = BitMapUtil.bitmap2Base64(bitmap);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Same staleness check, against pickedImg3.
                                    if (u.equals(pickedImg3)) {
                                        encodeImg3 = s;
                                    }
                                }
                            });
                        }catch (Exception e){
                            Message message = Message.obtain();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Receives only the encoding failure messages from the worker threads; what values 1, 2 and 3
     * put that slot back in picker mode after the tip is shown.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showTips("选择图片出现错误,请重新选择图片");
            if (msg.what == 1){
                selectImgFace(true);
            }
            if (msg.what == 2){
                selectImgBack(true);

            }
            if (msg.what == 3){
                selectImgHandHold(true);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both requests' callbacks use the progress dialog and the host activity, which is why
        // each tracked call is cancelled together with the view.
        if(updateStoreCall != null){
            updateStoreCall.cancel();
        }
        if(uploadImageCall != null){
            uploadImageCall.cancel();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_id_card;
    }

    @Override
    protected void initialize() {
        // stoId is read from a static on CentificationActivity each time the fragment initializes.
        stoId = CentificationActivity.StoId;

        // Arguments carry earlier values under the same keys save returns; a missing key arrives
        // as null and is passed to initData as is.
        if(getArguments() != null){
            Bundle bundle = getArguments();
            String proposer = bundle.getString("proposer");
            String idNo = bundle.getString("idNo");
            String idImgPath3 = bundle.getString("idImgPath3");
            String idImgPath2 = bundle.getString("idImgPath2");
            String idImgPath1 = bundle.getString("idImgPath1");

            initData(proposer,idNo,idImgPath1,idImgPath2,idImgPath3);
        }

    }

    /**
     * 初始化数据
     * @param proposer
     * @param idNo
     * @param idImgPath3
     * @param idImgPath2
     * @param idImgPath1
     */
    public void initData(String proposer,String idNo,String idImgPath1,String idImgPath2,String idImgPath3) {
        // Fields are assigned before the views are touched, so save sees these remote paths even
        // without a new pick.
        this.proposer = proposer;
        this.idNo = idNo;
        this.idImgPath1 = idImgPath1;
        this.idImgPath2 = idImgPath2;
        this.idImgPath3 = idImgPath3;

        // Text is set only when the field is bound.
        if (etIDName != null){
            etIDName.setText(""+proposer);
        }
        if (etIDNum != null){
            etIDNum.setText(""+idNo);
        }
        // All three slots switch to preview-with-delete mode, and each path is loaded into its
        // preview with the placeholder shown while loading.
        selectImgFace(false);
        selectImgBack(false);
        selectImgHandHold(false);
        Glide.with(mContext).load(idImgPath1).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imgIDCardFace);
        Glide.with(mContext).load(idImgPath2).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imgIDCardBack);
        Glide.with(mContext).load(idImgPath3).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imgHandHold);
    }

    /**
     * flag true shows the empty picker layout and hides the preview and delete icon; false does
     * the reverse. It is called with false after a pick or in initData, and with true on delete or
     * encoding failure.
     */
    private void selectImgFace(boolean flag) {
        if (flag) {
            faceLayout.setVisibility(View.VISIBLE);
            imgIDCardFace.setVisibility(View.GONE);
            imgDelFace.setVisibility(View.GONE);
        } else {
            faceLayout.setVisibility(View.GONE);
            imgIDCardFace.setVisibility(View.VISIBLE);
            imgDelFace.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As selectImgFace, for the back slot's three views.
     */
    private void selectImgBack(boolean flag) {
        if (flag) {
            backLayout.setVisibility(View.VISIBLE);
            imgIDCardBack.setVisibility(View.GONE);
            imgDelBack.setVisibility(View.GONE);
        } else {
            backLayout.setVisibility(View.GONE);
            imgIDCardBack.setVisibility(View.VISIBLE);
            imgDelBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As selectImgFace, for the hand-held slot's three views.
     */
    private void selectImgHandHold(boolean flag) {
        if (flag) {
            handHoldLayout.setVisibility(View.VISIBLE);
            imgHandHold.setVisibility(View.GONE);
            imgDelHandHold.setVisibility(View.GONE);
        } else {
            handHoldLayout.setVisibility(View.GONE);
            imgHandHold.setVisibility(View.VISIBLE);
            imgDelHandHold.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除身份证正面照
     */
    @OnClick(R.id.imgDelFace)
    void clickImgDelFace(){
        // Clearing all three strings makes save treat the slot as missing, and clearing pickedImg1
        // also makes an encoding still running for this slot discard its result.
        selectImgFace(true);
        encodeImg1 = "";
        idImgPath1 = "";
        pickedImg1 = "";
    }


    /**
     * 删除身份证背面照
     */
    @OnClick(R.id.imgDelBack)
    void clickImgDelBack(){
        // As clickImgDelFace, for the back slot.
        selectImgBack(true);
        encodeImg2 = "";
        idImgPath2 = "";
        pickedImg2 = "";
    }

    /**
     * 删除手持身份证照
     */
    @OnClick(R.id.imgDelHandHold)
    void clickImgDelHandHold(){
        // As clickImgDelFace, for the hand-held slot.
        selectImgHandHold(true);
        encodeImg3 = "";
        idImgPath3 = "";
        pickedImg3 = "";
    }
}
