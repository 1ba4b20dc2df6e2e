/*
 * Shows one store's details and sends the merchant to screens that edit each part of them.
 * initialize reads the store id, starts loadStoreDetail and builds a two-level type picker from
 * the bundled type_data.json. A successful load stores the StoreDetail in storeDetail and passes
 * it to initData, which fills every view. Each row's click opens an editing screen with
 * startActivityForResult, and any RESULT_OK coming back triggers a reload. Type changes and QR
 * code binds are posted directly and reload on success, and onDestroy cancels the three stored
 * network calls.
 */
package com.jallevel.huihuibusiness.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.config.CornersTransform;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.JsonFileReaderUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.adapter.OtherServerAdapter;
import com.jallevel.huihuibusiness.dialog.AddQRCodeDialog;
import com.jallevel.huihuibusiness.helper.ActivitySkipHelper;
import com.jallevel.huihuibusiness.model.BusinessType;
import com.jallevel.huihuibusiness.model.OtherServerItem;
import com.jallevel.huihuibusiness.model.StoreDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class StoreDetailActivity extends BaseNoPresenterActivity {
    /**
     * Intent key for the store id read in initialize. The same literal "stoId" is also used as a
     * request parameter and as an extra sent to the editing screens.
     */
    public static final String STO_ID = "stoId";
    /**
     * Request codes for the editing screens. onActivityResult does not tell them apart, so adding
     * a new code needs no extra handling to trigger a reload.
     */
    private static final int REQUEST_TEL = 1;
    private static final int REQUEST_ADDRESS = 2;
    private static final int REQUEST_STORE_FIGURE = 3;
    private static final int REQUEST_CENTIFICATION = 4;
    private static final int REQUEST_STORE_ENVIRONMENT = 5;
    private static final int REQUEST_AVE_COUN = 6;
    private static final int REQUEST_OPEN_TIME = 7;
    private static final int REQUEST_OTHER_SERVICE = 8;
    /**
     * Matched in onRequestPermissionsResult to resume opening the address screen once location
     * access is granted.
     */
    private static final int LOCATION_REQUEST_CODE = 2341;

    /**
     * These fields are package-visible so that StoreDetailActivity$$ViewBinder can assign them.
     * They are null before bind and after unbind.
     */
    @Bind(R.id.tvVersion)
    TextView tvVersion;
    @Bind(R.id.tvServerTel)
    TextView tvServerTel;
    @Bind(R.id.tvServerNo)
    TextView tvServerNo;
    @Bind(R.id.tvPointRatio)
    TextView tvPointRatio;
    @Bind(R.id.tvStoreName)
    TextView tvStoreName;
    @Bind(R.id.tvStoreTel)
    TextView tvStoreTel;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.imgStoreFigure)
    ImageView imgStoreFigure;
    @Bind(R.id.tvAvgPay)
    TextView tvAvgPay;
    @Bind(R.id.tvOpenTime)
    TextView tvOpenTime;
    @Bind(R.id.tvOtherServer)
    TextView tvOtherServer;
    @Bind(R.id.img1)
    ImageView img1;
    @Bind(R.id.img2)
    ImageView img2;
    @Bind(R.id.img3)
    ImageView img3;

    @Bind(R.id.storeEnvironmentHorizontal)
    HorizontalScrollView horizontalScrollView;
    @Bind(R.id.storeImgLinearContainer)
    LinearLayout storeImgLinearContainer;
    @Bind(R.id.hline)
    View hline;
    @Bind(R.id.tvStoreFigureUpload)
    TextView tvStoreFigureUpload;
    @Bind(R.id.tvQRCode)
    TextView tvQRCode;
    @Bind(R.id.auditLayout)
    RelativeLayout auditLayout;
    @Bind(R.id.arrow6)
    ImageView imgAuditArrow;

    /**
     * Null until the first successful load. The handlers that read it return early while it is
     * null.
     */
    StoreDetail storeDetail;
    /**
     * The call handles are kept only so that onDestroy can cancel them. Each new request replaces
     * the previous handle.
     */
    private Call<?> storeDetailCall;
    private Call<?> bindQRCodeCall;
    OptionsPickerView pvOptions;
    private Call<?> updateStoreCall;
    /**
     * parentTypeList and subTypeList are parallel: subTypeList.get(i) holds the children of
     * parentTypeList.get(i). The picker callback relies on this when it indexes both lists with
     * options1.
     */
    ArrayList<BusinessType> parentTypeList = new ArrayList<>();//父分类类型列表
    ArrayList<List<BusinessType>> subTypeList = new ArrayList<>();//子分类类型列表
    ArrayList<BusinessType> subTypes;
    /**
     * Store id from the launching intent. Every reload and every editing screen uses this value.
     */
    String id = "";
    /**
     * Last non-empty average pay from the server. It stays "" until such a value arrives and is
     * passed on to AveConsumeActivity.
     */
    String avgpay = "";
    String typeId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_detail;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("店铺详情", true);
        // getStringExtra returns null when the extra is absent, and that null is then sent as
        // stoId.
        id = getIntent().getStringExtra(STO_ID);
        // The indicator is shown before loading, and both load callbacks hide it.
        showRefreshLayout(true);
        loadStoreDetail(id);

        //分类列表
        pvOptions = new OptionsPickerView(this);
        // parseJson must fill both lists before setPicker hands them to the picker.
        String type_data_json = JsonFileReaderUtil.getJson(this, "type_data.json");
        parseJson(type_data_json);
        pvOptions.setPicker(parentTypeList, subTypeList, true);
        pvOptions.setTitle("选择类型");
        pvOptions.setCyclic(false, true, true);
        // Starts each wheel at index 1, the second entry of each level.
        pvOptions.setSelectOptions(1, 1, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Example: options1 = 0 and option2 = 2 display "firstParentName-thirdChildName"
                // and send the third child's typeId. The label changes before the server answers,
                // and the reload after a successful update overwrites it.
                String parent = parentTypeList.get(options1).getPickerViewText();
                BusinessType selectType = subTypeList.get(options1).get(option2);
                tvType.setText(parent + "-" + selectType.getPickerViewText());
                typeId = selectType.getTypeId();
                updateStore(id, typeId);
            }
        });
    }

    @Override
    protected void pullToRefresh() {
        // A pull-to-refresh gesture always re-fetches from the server using the stored id.
        super.pullToRefresh();
        loadStoreDetail(id);
    }

    /**
     * Posts the stoId, reads the "store" entry of the result as a StoreDetail, saves it in the
     * field and renders it. On failure it shows the message and only hides the indicator. The
     * parameter id shadows the field id.
     */
    private void loadStoreDetail(String id) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", id);
        storeDetailCall = HttpUtil.executeBody(ApiUrl.storeDetail, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                storeDetail = object.getData("store", StoreDetail.class);
                // initData does nothing if the parsed store is null, so the views keep their
                // previous content.
                initData(storeDetail);
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                showRefreshLayout(false);
            }
        });
    }

    /**
     * 解析分类json,填充父分类和子分类列表
     *
     * @param json
     */
    public void parseJson(String json) {
        // The JSON is expected to be an array of objects with typeId, name and a sub_types array
        // whose objects hold typeId and an optional name. getString throws on a missing typeId or
        // parent name, which ends parsing with only the entries added so far. A missing child name
        // becomes "" through optString.
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject parentObject = jsonArray.optJSONObject(i);
                String typeId = parentObject.getString("typeId");
                String name = parentObject.getString("name");
                parentTypeList.add(new BusinessType(typeId, name));
                JSONArray subTypeArray = parentObject.optJSONArray("sub_types");
                // A fresh list is created for each parent, so every subTypeList entry is its own
                // list rather than a shared one.
                subTypes = new ArrayList<>();
                for (int j = 0; j < subTypeArray.length(); j++) {
                    JSONObject subObject = subTypeArray.optJSONObject(j);
                    String subTypeId = subObject.getString("typeId");
                    String subName = subObject.optString("name");
                    subTypes.add(new BusinessType(subTypeId, subName));
                }
                subTypeList.add(subTypes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the fields in an outer map under "vo", for example {"vo":{"id":"12","typeId":"301"}}.
     * The progress dialog is dismissed in both callbacks, and a success reloads the store so all
     * views match the server.
     */
    private void updateStore(final String stoId, String typeId) {
        HashMap<String, Object> vo = new HashMap<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", stoId);
        param.put("typeId", typeId);
        vo.put("vo", param);
        showProgressDialog();
        updateStoreCall = HttpUtil.executeBody(ApiUrl.updateStore, vo, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                showTips("设置成功!");
                loadStoreDetail(stoId);
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    private void initData(StoreDetail storeDetail) {

        if (storeDetail != null) {
            // Version 2 and version 3 add the end date, formatted with FormatUtil using the
            // pattern yyyy年MM月dd日. Version 1 and any other value show the same plain label.
            if (storeDetail.getVersion() == 1) {
                tvVersion.setText("普通商家");
            } else if (storeDetail.getVersion() == 2) {
                tvVersion.setText("诚信商家(截止到" + FormatUtil.timeTamp2String(storeDetail.getEndDate(), "yyyy年MM月dd日") + ")");
            } else if (storeDetail.getVersion() == 3) {
                tvVersion.setText("旗舰商家(截止到" + FormatUtil.timeTamp2String(storeDetail.getEndDate(), "yyyy年MM月dd日") + ")");
            } else {
                tvVersion.setText("普通商家");
            }

            tvPointRatio.setText(storeDetail.getPointRatioString());
            tvStoreName.setText(storeDetail.getName());
            tvServerNo.setText(storeDetail.getServerNo());
            tvStoreTel.setText(storeDetail.getTel());
            // The address is the province, city, district and street joined with no separator.
            tvAddress.setText(storeDetail.getProvinceName() + storeDetail.getCityName() + storeDetail.getDistrictName() + storeDetail.getAddress());
            tvType.setText(storeDetail.getTypeName());
            Glide.with(mContext).load(storeDetail.getHomeImgPath()).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imgStoreFigure);

            // Average pay and opening time are updated only when non-empty. Otherwise the layout's
            // text and color stay, and avgpay keeps its previous value.
            if (!StringUtil.isEmpty(storeDetail.getAvgPay())) {
                avgpay = storeDetail.getAvgPay();
                tvAvgPay.setText(storeDetail.getAvgPay()+"元/人");
                tvAvgPay.setTextColor(getResources().getColor(R.color.txtColorGrey));
            }
            if (!StringUtil.isEmpty(storeDetail.getOpenTime())) {
                tvOpenTime.setText(storeDetail.getOpenTime());
                tvOpenTime.setTextColor(getResources().getColor(R.color.txtColorGrey));
            }
            // The audit row becomes untappable and loses its arrow when either auditResult or
            // authResult equals 1. Only when neither equals 1 can the row open
            // CentificationActivity.
            if (storeDetail.getAuditResult() == 1) {
                auditLayout.setEnabled(false);
                imgAuditArrow.setVisibility(View.GONE);
            } else if (storeDetail.getAuthResult() == 1) {
                auditLayout.setEnabled(false);
                imgAuditArrow.setVisibility(View.GONE);
            } else {
                auditLayout.setEnabled(true);
                imgAuditArrow.setVisibility(View.VISIBLE);
            }

            // Type 1 fills img1 from imgPath and img2 from idImgPath3. Any other type fills img1
            // to img3 from idImgPath1 to idImgPath3. Images are only ever made visible here, and
            // only when their path is non-empty.
            if (storeDetail.getType() == 1) {
                //企业
                if (!StringUtil.isEmpty(storeDetail.getImgPath())) {
                    img1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(storeDetail.getImgPath()).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(img1);
                }
                if (!StringUtil.isEmpty(storeDetail.getIdImgPath3())) {
                    img2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(storeDetail.getIdImgPath3()).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(img2);
                }
            } else {
                //个人
                if (!StringUtil.isEmpty(storeDetail.getIdImgPath1())) {
                    img1.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(storeDetail.getIdImgPath1()).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(img1);
                }
                if (!StringUtil.isEmpty(storeDetail.getIdImgPath2())) {
                    img2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(storeDetail.getIdImgPath2()).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(img2);
                }
                if (!StringUtil.isEmpty(storeDetail.getIdImgPath3())) {
                    img3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(storeDetail.getIdImgPath3()).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(img3);
                }
            }

            List<String> imgs = storeDetail.getImgs();

            if (imgs != null && imgs.size() > 0) {
                hline.setVisibility(View.VISIBLE);
                horizontalScrollView.setVisibility(View.VISIBLE);
                // The container is cleared before refilling so that repeated reloads do not stack
                // duplicate thumbnails. Empty path strings are skipped.
                storeImgLinearContainer.removeAllViews();

                for (int i = 0; i < imgs.size(); i++) {
                    if (!imgs.get(i).equals("")) {
                        // Each thumbnail is inflated without a parent and then added to the
                        // container. When imgs is null or empty, the gallery and its divider are
                        // hidden and the upload prompt is shown instead.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_detail_auth_img, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.img);
                        Glide.with(mContext).load(imgs.get(i)).bitmapTransform(new CornersTransform(mContext)).placeholder(R.mipmap.kong).into(imageView);
                        storeImgLinearContainer.addView(view);
                    }
                }

                tvStoreFigureUpload.setVisibility(View.GONE);
            } else {
                hline.setVisibility(View.GONE);
                horizontalScrollView.setVisibility(View.GONE);
                tvStoreFigureUpload.setVisibility(View.VISIBLE);
            }

            //便利设施
            List<OtherServerItem> otherServerItemList = storeDetail.getConveniences();
            if (otherServerItemList != null && otherServerItemList.size() > 0) {
                // Replaces the contents of the static list OtherServerAdapter.otherServerItemList
                // with the server's list. When the server's list is empty or null, that shared
                // list is left as it was.
                OtherServerAdapter.otherServerItemList.clear();
                OtherServerAdapter.otherServerItemList.addAll(otherServerItemList);

                // Joins the names with "/" and adds no separator after the last entry, for example
                // A, B and C give "A/B/C".
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < otherServerItemList.size(); i++) {
                    OtherServerItem otherServerItem = otherServerItemList.get(i);
                    stringBuffer.append(otherServerItem.getName());
                    if (i != otherServerItemList.size() - 1) {
                        stringBuffer.append("/");
                    }
                }
                tvOtherServer.setText(stringBuffer.toString());
                tvOtherServer.setTextColor(getResources().getColor(R.color.txtColorGrey));
            } else {
                tvOtherServer.setText("请设置");
                tvOtherServer.setTextColor(getResources().getColor(R.color.sysColor));
            }
            // With no QR code id, the row shows a prompt in R.color.sysColor. Otherwise it shows
            // the id in grey.
            if (StringUtil.isEmpty(storeDetail.getQrCodeId())) {
                //没有二维码
                tvQRCode.setText("请添加");
                tvQRCode.setTextColor(getResources().getColor(R.color.sysColor));
            } else {
                //有二维码
                tvQRCode.setText(storeDetail.getQrCodeId());
                tvQRCode.setTextColor(getResources().getColor(R.color.txtColorGrey));
            }
        }

    }

    /**
     * 店铺环境图
     *
     * @param view
     */
    @OnClick(R.id.storeEnvironmentLayout)
    void clickStoreEnvironment(View view) {
        if (storeDetail == null) {
            return;
        }
        // The whole StoreDetail is passed as the "store" extra along with the id.
        Intent intent = new Intent(mContext, StoreEnvironmentActivity.class);
        intent.putExtra("stoId", id);
        intent.putExtra("store", storeDetail);
        startActivityForResult(intent, REQUEST_STORE_ENVIRONMENT);
    }

    /**
     * 其他服务
     *
     * @param view
     */
    @OnClick(R.id.otherServiceLayout)
    void clickOtherService(View view) {
        // Needs only the id, so it runs even before the store has loaded.
        Intent intent = new Intent(mContext, StoreOtherServiceActivity.class);
        intent.putExtra("stoId", id);
        startActivityForResult(intent, REQUEST_OTHER_SERVICE);
    }

    /**
     * 点击类型的layout
     *
     * @param view
     */
    @OnClick(R.id.typeLayout)
    void clickType(View view) {
        // Shows the picker built in initialize. A selection there calls updateStore.
        pvOptions.show();
    }

    /**
     * 店铺门头图
     */
    @OnClick(R.id.storefigureLayout)
    void clickStoreFigureLayout(View view) {
        if (storeDetail == null) {
            return;
        }
        Intent intent = new Intent(mContext, StoreFigureActivity.class);

        intent.putExtra("stoId", id);
        intent.putExtra("homeImgPath", storeDetail.getHomeImgPath());
        startActivityForResult(intent, REQUEST_STORE_FIGURE);
    }

    /**
     * 点击营业时间
     *
     * @param view
     */
    @OnClick(R.id.timeLayout)
    void clickTimeLayout(View view) {
        Intent intent = new Intent(mContext, StoreSelectTimeActivity.class);
        intent.putExtra("stoId", id);
        startActivityForResult(intent, REQUEST_OPEN_TIME);
    }


    /**
     * 拨打服务电话
     */
    @OnClick(R.id.callServiceLayout)
    void clickCallServerLayout() {
        // The number comes from the text currently shown in tvServerTel, not from storeDetail. An
        // empty text only shows a tip.
        String tel = tvServerTel.getText().toString();
        if (StringUtil.isEmpty(tel)) {
            showTips("电话号码为空哦");
        } else {
            ActivitySkipHelper.phoneCall(mContext, tel);
        }
    }

    @OnClick(R.id.auditLayout)
    void clickAuditLayout(View view) {
        if (storeDetail == null) {
            return;
        }

        Intent intent = new Intent(mContext, CentificationActivity.class);
        // The id sent here comes from storeDetail, converted to a String, and not from the id
        // field.
        intent.putExtra("stoId", storeDetail.getStoId() + "");
        // Only type 1 sends the business extras with type 1. Every other value, for example 0 or
        // 2, sends the personal extras with type 2.
        if (storeDetail.getType() == 1) {
            //企业
            intent.putExtra("imgPath", storeDetail.getImgPath());
            intent.putExtra("idImgPath3", storeDetail.getIdImgPath3());
            intent.putExtra("type", 1);

            intent.putExtra("permit", storeDetail.getPermit());
            intent.putExtra("registNo", storeDetail.getRegistNo());
            intent.putExtra("proposer", storeDetail.getProposer());
            intent.putExtra("idNo", storeDetail.getIdNo());
        } else {
            //个人
            intent.putExtra("idImgPath1", storeDetail.getIdImgPath1());
            intent.putExtra("idImgPath2", storeDetail.getIdImgPath2());
            intent.putExtra("idImgPath3", storeDetail.getIdImgPath3());
            intent.putExtra("type", 2);
            intent.putExtra("proposer", storeDetail.getProposer());
            intent.putExtra("idNo", storeDetail.getIdNo());
        }
        startActivityForResult(intent, REQUEST_CENTIFICATION);
    }

    /**
     * 点击店铺地址
     *
     * @param view
     */
    @OnClick(R.id.storeAddressLayout)
    void clickStoreAddress(View view) {
        if (storeDetail == null) {
            return;
        }
        //判断定位权限
        String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Without location permission this only requests it, and onRequestPermissionsResult opens
        // the same screen once access is granted. The two intent-building blocks must be kept in
        // step.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, perms, LOCATION_REQUEST_CODE);
        } else {
            Intent intent = new Intent(mContext, StoreAddressActivity.class);
            intent.putExtra("provinceId", storeDetail.getProvinceId());
            intent.putExtra("cityId", storeDetail.getCityId());
            intent.putExtra("districtId", storeDetail.getDistrictId());
            intent.putExtra("address", storeDetail.getAddress());
            intent.putExtra("provinceName", storeDetail.getProvinceName());
            intent.putExtra("cityName", storeDetail.getCityName());
            intent.putExtra("districtName", storeDetail.getDistrictName());
            intent.putExtra("locationX", storeDetail.getLocationX());
            intent.putExtra("locationY", storeDetail.getLocationY());
            intent.putExtra("stoId", id);
            intent.putExtra("modify", true);
            startActivityForResult(intent, REQUEST_ADDRESS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // grantResults is empty when the permission request is interrupted, so both an
                // empty result and a denial show the tip.
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // storeDetail is checked again because this path runs later, after the
                    // permission dialog.
                    if (storeDetail == null) {
                        break;
                    }
                    Intent intent = new Intent(mContext, StoreAddressActivity.class);
                    intent.putExtra("provinceId", storeDetail.getProvinceId());
                    intent.putExtra("cityId", storeDetail.getCityId());
                    intent.putExtra("districtId", storeDetail.getDistrictId());
                    intent.putExtra("address", storeDetail.getAddress());
                    intent.putExtra("provinceName", storeDetail.getProvinceName());
                    intent.putExtra("cityName", storeDetail.getCityName());
                    intent.putExtra("districtName", storeDetail.getDistrictName());
                    intent.putExtra("locationX", storeDetail.getLocationX());
                    intent.putExtra("locationY", storeDetail.getLocationY());
                    intent.putExtra("stoId", id);
                    intent.putExtra("modify", true);
                    startActivityForResult(intent, REQUEST_ADDRESS);

                } else {
                    showTips("请打开定位权限");
                }
                break;
        }
    }

    /**
     * 店铺电话
     *
     * @param view
     */
    @OnClick(R.id.storeTelLayout)
    void clickStoreTelLayout(View view) {
        Intent intent = new Intent(mContext, StorePhoneActivity.class);

        intent.putExtra("stoId", id);
        // Passes the phone number currently displayed rather than storeDetail.getTel().
        intent.putExtra("tel", tvStoreTel.getText().toString());
        startActivityForResult(intent, REQUEST_TEL);
    }

    /**
     * 设置人均消费
     *
     * @param view
     */
    @OnClick(R.id.agvLayout)
    void clickAgvLayout(View view) {
        Intent intent = new Intent(mContext, AveConsumeActivity.class);
        intent.putExtra("stoId", id);
        // Sends avgpay, which is "" until a non-empty value has loaded.
        intent.putExtra("amount", avgpay);
        startActivityForResult(intent, REQUEST_AVE_COUN);
    }

    /**
     * 点击添加二维码
     *
     * @param view
     */
    @OnClick(R.id.qrCodeLayout)
    void clickQRcode(View view) {
        final AddQRCodeDialog dialog = new AddQRCodeDialog(mContext);
        dialog.setOkListener("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With empty input only a tip appears, and the dialog is dismissed only once a
                // non-empty code is entered.
                String message = dialog.getMessage();
                if (StringUtil.isEmpty(message)) {
                    showTips("请输入二维码");
                } else {
                    dialog.dismiss();
                    // bingQRCode hides this indicator on failure. On success it reloads, and the
                    // reload's callbacks hide it.
                    showRefreshLayout(true);
                    bingQRCode(message, id);
                }
            }
        });
    }

    /**
     * 绑定二维码
     *
     * @param shortUrl
     * @param objId
     */
    private void bingQRCode(String shortUrl, final String objId) {
        // shortUrl is the code the user typed, and objId is the store id that success reloads.
        HashMap<String, Object> param = new HashMap<>();
        param.put("shortUrl", shortUrl);
        param.put("objId", objId);
        bindQRCodeCall = HttpUtil.executeBody(ApiUrl.bindQRCode, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                loadStoreDetail(objId);
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                showRefreshLayout(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK reloads the store, whatever the request code. Other result codes leave the
        // screen as it is.
        if (resultCode == RESULT_OK) {
            showRefreshLayout(true);
            loadStoreDetail(id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each stored call that was started, so that in-flight requests from this screen
        // are abandoned once it is destroyed.
        if (bindQRCodeCall != null) {
            bindQRCodeCall.cancel();
        }
        if (storeDetailCall != null) {
            storeDetailCall.cancel();
        }
        if (updateStoreCall != null) {
            updateStoreCall.cancel();
        }
    }
}
