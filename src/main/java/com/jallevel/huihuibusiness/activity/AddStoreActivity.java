/*
 * Collects the details for a new store and submits them to the server. On start the activity loads
 * the business category tree into two parallel lists that feed a two-level picker. If that request
 * fails, it reads the local type_data.json instead. The address, storefront-image and
 * certification rows open child screens for a result, and onActivityResult copies their extras
 * into this activity's fields. clickConfirm then validates those fields in a fixed order, checks
 * the QR code id with the server when one is entered, and posts everything wrapped under a "vo"
 * key.
 */
package com.jallevel.huihuibusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.AppUtil;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.JsonFileReaderUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.helper.ActivitySkipHelper;
import com.jallevel.huihuibusiness.model.BusinessType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 添加门店页面
 */

public class AddStoreActivity extends BaseNoPresenterActivity {

    /**
     * The bound view fields are package-private because AddStoreActivity$$ViewBinder, in the same
     * package, assigns them directly.
     */
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etTel)
    EditText etTel;
    @Bind(R.id.etServerNo)
    EditText etServerNo;
    @Bind(R.id.tvStoreFigure)
    TextView tvStoreFigure;
    @Bind(R.id.tvCenti)
    TextView tvCenti;
    @Bind(R.id.etQRcode)
    EditText etQRcode;//二维码

    /**
     * These three request codes tell apart the results of the image, certification and address
     * screens in onActivityResult.
     */
    private final static int REQUEST_STORE_FIGURE = 111;
    private final static int REQUEST_CENTI = 222;
    private final static int REQUEST_LOCATION_ADDRESS = 333;
    /**
     * This code is passed to requestPermissions in clickAddress and matched again in
     * onRequestPermissionsResult.
     */
    private final static int LOCATION_REQUEST_CODE = 2341;//定位权限请求

    /**
     * parentTypeList and subTypeList are parallel lists: entry i of subTypeList holds the
     * sub-categories of parent i, and the picker listener indexes both with the same options1.
     */
    ArrayList<BusinessType> parentTypeList = new ArrayList<>();
    ArrayList<List<BusinessType>> subTypeList = new ArrayList<>();
    /**
     * subTypes is a scratch list that parseJson replaces for each parent before adding it to
     * subTypeList.
     */
    ArrayList<BusinessType> subTypes;
    OptionsPickerView pvOptions;
    private Call<?> loadAllTypeCall;
    private Call<?> addStoreCall;
    private Call<?> checkStoreQRCodeCall;

    /**
     * The region names start empty and are overwritten from the address screen's result. tvAddress
     * shows them, and clickAddress sends them back once all three ids are known.
     */
    String provinceName = "";
    String cityName = "";
    String districtName = "";

    /**
     * busId is filled in initialize from the current user and is sent with the store.
     */
    private String busId = "";//商家ID
    private String ageId = "1";
    /**
     * "0" means no category has been chosen yet. The picker replaces it with a sub-category id,
     * and clickConfirm refuses to submit while it is still "0".
     */
    private String typeId = "0";
    private String name;//商铺名称
    private String tel;//联系电话
    private String serverNo;//服务码
    private String provinceId;
    private String cityId;
    private String districtId;
    private String address = "";
    /**
     * A coordinate of 0 means no address has been picked, and clickConfirm rejects the form if
     * either coordinate is still 0.
     */
    private double locationX = 0;
    private double locationY = 0;
    private String homeImgPath = null;//首页头图
    /**
     * type stays 0 until the certification screen returns one. In both submit paths, any value
     * other than 1 takes the branch that sends the ID-card photos.
     */
    private Integer type = 0;//认证类型 (1:营业执照;2:个人身份证;)
    private String proposer = "";//申请人
    private String permit;//营业执照
    private String imgPath;//经营许可证
    private String registNo;//注册号
    /**
     * Apart from the QR code, every certification field goes into the request. An empty idNo is
     * what clickConfirm treats as "certification not done".
     */
    private String idNo = "";//身份证号
    private String idImgPath1 = "";//正面照
    private String idImgPath2 = "";//反面照
    private String idImgPath3 = "";//手持照

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_store;
    }

    @Override
    protected void initialize() {
        // The category request is started first, and the title and right-hand label are set while
        // it runs.
        loadAllType();
        setToolbarTitle("添加店铺", true);
        mRightTitle.setText("开店手册");
        busId = MyAPP.getInstance().getUser_2().getBusId();
    }

    /**
     * 分类
     */
    private void loadAllType() {
        // The progress dialog shown here is dismissed in both callbacks, so it cannot stay open
        // whichever way the request ends.
        showProgressDialog();
        HashMap<String, Object> param = new HashMap<>();
        loadAllTypeCall = HttpUtil.executeBody(ApiUrl.allType, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                // The server's "list" data is turned back into a JSON string and parsed with the
                // same code as the local file, so both must have the same shape.
                String json = object.getData("list").toString();
                parseJson(json);
                initPvOption();
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                // On failure the category tree comes from type_data.json through
                // JsonFileReaderUtil, so the picker is still built.
                String type_data_json = JsonFileReaderUtil.getJson(mContext, "type_data.json");
                parseJson(type_data_json);
                initPvOption();
            }
        });
    }

    /**
     * Parses a JSON array of parents, each with typeId, name and a sub_types array of typeId and
     * name, and appends the results to the two lists without clearing them. For example,
     * [{"typeId":"1","name":"A","sub_types":[{"typeId":"11","name":"B"}]}] gives parentTypeList
     * [A] and subTypeList [[B]]. A missing parent typeId or name throws JSONException, which ends
     * the loop, while a missing sub name becomes "" through optString.
     */
    public void parseJson(String jsonStr) {
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject parentObject = jsonArray.optJSONObject(i);

                String typeId = parentObject.getString("typeId");
                String name = parentObject.getString("name");
                parentTypeList.add(new BusinessType(typeId, name));

                JSONArray subTypeArray = parentObject.optJSONArray("sub_types");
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
            // After an exception, entries added before it stay in the lists and parsing goes no
            // further.
            e.printStackTrace();
        }
    }

    /**
     * 初始化类型选择器
     */
    private void initPvOption() {
        // Builds the picker once the lists are filled. The true in setPicker links the columns, so
        // the second column shows the sub-list of the parent currently chosen in the first.
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(parentTypeList, subTypeList, true);
        pvOptions.setTitle("选择类型");
        pvOptions.setCyclic(false, false, true);
        // Preselects index 1 in each column, which assumes at least two parents and two
        // sub-categories in the first shown list.
        pvOptions.setSelectOptions(1, 1, 1);
        // The listener uses options1 for both lists and option2 within that parent's sub-list, and
        // it ignores options3. For example, options1 = 0 and option2 = 0 show "A-B" and set typeId
        // to "11". Only the sub-category id is kept for submission.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String parent = parentTypeList.get(options1).getPickerViewText();
                BusinessType selectType = subTypeList.get(options1).get(option2);
                tvType.setText(parent + "-" + selectType.getPickerViewText());
                typeId = selectType.getTypeId();
            }
        });
    }

    @OnClick(R.id.tvRightText)
    void clickRightButton() {
        // Opens the store manual page inside the app's web view screen.
        ActivitySkipHelper.goWebviewActivity(mContext, "开店手册", ApiUrl.KAI_DIAN_SHOU_CE);
    }

    @OnClick(R.id.typeLayout)
    void clickType() {
        // pvOptions is null until loadAllType has finished; until then the row does nothing.
        if (pvOptions == null) {
            return;
        }
        pvOptions.show();
        // The soft keyboard may still be open from one of the EditText fields, so it is hidden
        // once the picker is shown.
        AppUtil.hideSoftInput(this);
    }

    @OnClick(R.id.addressLayout)
    void clickAddress() {
        String permissions[] = {Manifest.permission.ACCESS_COARSE_LOCATION};
        // Without coarse-location permission, the activity only asks for it. The address screen is
        // then opened from onRequestPermissionsResult once the user grants it.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, LOCATION_REQUEST_CODE);
        } else {
            Intent intent = new Intent(mContext, StoreAddressActivity.class);
            // The earlier choice is passed back only when all three region ids are set, which
            // happens only after an address result, so the address screen opens without prefilled
            // values the first time.
            if (provinceId != null && cityId != null && districtId != null) {
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("cityId", cityId);
                intent.putExtra("districtId", districtId);
                intent.putExtra("address", address);
                intent.putExtra("provinceName", provinceName);
                intent.putExtra("cityName", cityName);
                intent.putExtra("districtName", districtName);
                intent.putExtra("locationX", locationX);
                intent.putExtra("locationY", locationY);
            }
            startActivityForResult(intent, REQUEST_LOCATION_ADDRESS);
        }
    }

    @OnClick(R.id.storefigureLayout)
    void clickStoreFigure() {
        Intent intent = new Intent(mContext, StoreFigureActivity.class);
        // An image uploaded earlier is handed back so the image screen can start from it.
        if (StringUtil.isEmpty(homeImgPath) == false) {
            intent.putExtra("homeImgPath", homeImgPath);
        }
        startActivityForResult(intent, REQUEST_STORE_FIGURE);
    }

    @OnClick(R.id.centificationLayout)
    void clickCentification() {
        Intent intent = new Intent(mContext, CentificationActivity.class);
        // A previous certification is passed back for type 1 or 2. While type is 0, the screen
        // opens with no extras.
        if (type == 1) {//营业执照和个人身份证,两者只能取其一
            intent.putExtra("type", 1);
            intent.putExtra("permit", permit);
            intent.putExtra("registNo", registNo);
            intent.putExtra("imgPath", imgPath);
            intent.putExtra("proposer", proposer);
            intent.putExtra("idNo", idNo);
            intent.putExtra("idImgPath3", idImgPath3);//即意为手持照
        }
        if (type == 2) {//营业执照和个人身份证,两者只能取其一
            intent.putExtra("type", 2);
            intent.putExtra("proposer", proposer);
            intent.putExtra("idNo", idNo);
            intent.putExtra("idImgPath1", idImgPath1);
            intent.putExtra("idImgPath2", idImgPath2);
            intent.putExtra("idImgPath3", idImgPath3);
        }
        startActivityForResult(intent, REQUEST_CENTI);
    }

    @OnClick(R.id.btnConifirm)
    void clickConfirm() {
        // shake.check() returning true stops the submit before any field is read.
        if (shake.check()) {
            return;
        }

        // name, tel and serverNo are stored in fields rather than locals because the asynchronous
        // QR-check callback reads them later. qrcode is final so that callback can capture it.
        name = etName.getText().toString();
        tel = etTel.getText().toString();

        serverNo = etServerNo.getText().toString();
        final String qrcode = etQRcode.getText().toString();

        // The checks run in this order and stop at the first failure, so the user sees only one
        // tip at a time.
        if (StringUtil.isEmpty(name)) {
            showTips("请输入门店名称");
            return;
        }
        // These names become null when the address screen returns without them, because
        // onActivityResult assigns getStringExtra directly.
        if (provinceName == null || cityName == null) {
            showTips("请选择地址");
            return;
        }
        // Both coordinates start at 0, and getDoubleExtra also falls back to 0, so a 0 means no
        // usable location came back.
        if (locationX == 0 || locationY == 0) {
            showTips("当前坐标不正确,请重新选择地址");
            return;
        }

        if (StringUtil.isEmpty(tel)) {
            showTips("请输入门店联系电话");
            return;
        }

        if (typeId.equals("0")) {
            showTips("请选择经营品类");
            return;
        }

        if (StringUtil.isEmpty(homeImgPath)) {
            showTips("请上传门店首图");
            return;
        }

        // An empty idNo is the only check that certification was completed.
        if (StringUtil.isEmpty(idNo)) {
            showTips("请上传资质认证");
            return;
        }

        if (StringUtil.isEmpty(serverNo)) {
            showTips("请输入服务码");
            return;
        }

        // A QR id of 1 to 5 characters is rejected. An empty one skips the QR path, and 6 or more
        // characters go on to the server check, so "12345" fails here while "123456" is checked
        // remotely.
        if (qrcode.length() > 0 && qrcode.length() < 6) {
            showTips("请输入6位二维码ID");
            return;
        }

        if (StringUtil.isEmpty(qrcode) == false) {//二维码输入了ID,则需要检验
            HashMap<String, Object> paramq = new HashMap<>();
            paramq.put("shortUrl", qrcode);
            paramq.put("serverNo", serverNo);
            // addStore is only called from this check's onSuccess, so a QR id the server rejects
            // never creates a store. No progress dialog is shown during the check itself.
            checkStoreQRCodeCall = HttpUtil.executeBody(ApiUrl.checkStoreQr, paramq, new OnResultListener<Result>() {
                @Override
                public void onSuccess(Result object) {
                    // The request body is an outer map whose single key "vo" holds all store
                    // fields.
                    HashMap<String, Object> paramm = new HashMap<>();
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("busId", busId);
                    param.put("ageId", ageId);
                    param.put("typeId", typeId);
                    param.put("name", name);
                    param.put("tel", tel);
                    param.put("serverNo", serverNo);
                    param.put("provinceId", provinceId);
                    param.put("cityId", cityId);
                    param.put("districtId", districtId);
                    param.put("address", address);
                    param.put("locationX", locationX);
                    param.put("locationY", locationY);
                    param.put("homeImgPath", homeImgPath);
                    param.put("type", type);
                    // qrcodeId is only sent on this path.
                    param.put("qrcodeId", qrcode);
                    // For type 1 the licence fields, handheld photo and idNo are always sent,
                    // while the front and back ID photos are added only when non-empty. Any other
                    // type always sends the three ID photos and adds the licence fields only when
                    // non-empty.
                    if (type == 1) {//营业执照和个人身份证,两者只能取其一
                        param.put("permit", permit);
                        param.put("imgPath", imgPath);
                        param.put("registNo", registNo);
                        param.put("idImgPath3", idImgPath3);//即意为手持照
                        param.put("proposer", proposer);
                        param.put("idNo", idNo);//即是身份证号码

                        if (StringUtil.isEmpty(idImgPath1) == false) {
                            param.put("idImgPath1", idImgPath1);
                        }

                        if (StringUtil.isEmpty(idImgPath2) == false) {
                            param.put("idImgPath2", idImgPath2);
                        }
                    } else {
                        param.put("idImgPath1", idImgPath1);
                        param.put("idImgPath2", idImgPath2);
                        param.put("idImgPath3", idImgPath3);
                        param.put("proposer", proposer);
                        param.put("idNo", idNo);

                        if (StringUtil.isEmpty(permit) == false) {
                            param.put("permit", permit);
                        }

                        if (StringUtil.isEmpty(imgPath) == false) {
                            param.put("imgPath", imgPath);
                        }

                        if (StringUtil.isEmpty(registNo) == false) {
                            param.put("registNo", registNo);
                        }
                    }
                    paramm.put("vo", param);
                    LogUtil.e("添加店铺参数：" + paramm.toString());
                    showProgressDialog();
                    // On success the caller receives RESULT_OK and this screen closes. On failure
                    // the form stays filled, so the user can retry.
                    addStoreCall = HttpUtil.executeBody(ApiUrl.addStore, paramm, new OnResultListener<Result>() {
                        @Override
                        public void onSuccess(Result object) {
                            dismissProgressDialog();
                            showTips("添加店铺成功");
                            setResult(Activity.RESULT_OK);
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
                public void onFailure(String message) {
                    showTips(message);
                }
            });
        } else {
            // This path skips the QR check and calls addStore directly. Unlike the QR path, it
            // adds no optional extra photos or licence fields beyond those listed for each type.
            HashMap<String, Object> paramm = new HashMap<>();
            HashMap<String, Object> param = new HashMap<>();
            param.put("busId", busId);
            param.put("ageId", ageId);
            param.put("typeId", typeId);
            param.put("name", name);
            param.put("tel", tel);
            param.put("serverNo", serverNo);
            param.put("provinceId", provinceId);
            param.put("cityId", cityId);
            param.put("districtId", districtId);
            param.put("address", address);
            param.put("locationX", locationX);
            param.put("locationY", locationY);
            param.put("homeImgPath", homeImgPath);
            param.put("type", type);
            // For type 1 the licence fields, handheld photo and idNo are sent. Otherwise the three
            // ID photos are sent.
            if (type == 1) {//营业执照和个人身份证,两者只能取其一
                param.put("permit", permit);
                param.put("imgPath", imgPath);
                param.put("registNo", registNo);
                param.put("idImgPath3", idImgPath3);//即意为手持照
                param.put("proposer", proposer);
                param.put("idNo", idNo);//即是身份证号码
            } else {
                param.put("idImgPath1", idImgPath1);
                param.put("idImgPath2", idImgPath2);
                param.put("idImgPath3", idImgPath3);
                param.put("proposer", proposer);
                param.put("idNo", idNo);
            }
            paramm.put("vo", param);
            LogUtil.e("添加店铺参数：" + paramm.toString());
            showProgressDialog();
            addStoreCall = HttpUtil.executeBody(ApiUrl.addStore, paramm, new OnResultListener<Result>() {
                @Override
                public void onSuccess(Result object) {
                    dismissProgressDialog();
                    showTips("添加店铺成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    dismissProgressDialog();
                    showTips(message);
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each call that was started is cancelled. A call that never started is still null and is
        // skipped.
        if (addStoreCall != null) {
            addStoreCall.cancel();
        }
        if (checkStoreQRCodeCall != null) {
            checkStoreQRCodeCall.cancel();
        }
        if (loadAllTypeCall != null) {
            loadAllTypeCall.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as leaving a child screen with back, leaves every
        // field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_STORE_FIGURE:
                    // The returned image path replaces the earlier one, and the row label changes
                    // to show the image is uploaded.
                    homeImgPath = data.getStringExtra("homeImgPath");
                    tvStoreFigure.setText("已上传");
                    LogUtil.e("门店首图链接:" + homeImgPath);
                    break;
                case REQUEST_CENTI:
                    // Each certification extra is copied only if present, so a value from an
                    // earlier return survives when the screen leaves that extra out.
                    if (data.hasExtra("imgPath")) {
                        imgPath = data.getStringExtra("imgPath");
                    }
                    if (data.hasExtra("permit")) {
                        permit = data.getStringExtra("permit");
                    }
                    if (data.hasExtra("registNo")) {
                        registNo = data.getStringExtra("registNo");
                    }
                    if (data.hasExtra("proposer")) {
                        proposer = data.getStringExtra("proposer");
                    }
                    if (data.hasExtra("idNo")) {
                        idNo = data.getStringExtra("idNo");
                    }
                    if (data.hasExtra("idImgPath1")) {
                        idImgPath1 = data.getStringExtra("idImgPath1");
                        LogUtil.e("idImgPath1--" + idImgPath1);
                    }
                    if (data.hasExtra("idImgPath2")) {
                        idImgPath2 = data.getStringExtra("idImgPath2");
                        LogUtil.e("idImgPath2--" + idImgPath2);
                    }
                    if (data.hasExtra("idImgPath3")) {
                        idImgPath3 = data.getStringExtra("idImgPath3");
                        LogUtil.e("idImgPath3--" + idImgPath3);
                    }
                    if (data.hasExtra("type")) {
                        // The default of 1 is used only when the "type" extra is not an int, since
                        // hasExtra has already confirmed that it exists.
                        type = data.getIntExtra("type", 1);
                    }
                    tvCenti.setText("已上传");
                    break;
                case REQUEST_LOCATION_ADDRESS:
                    // Every address field is overwritten from the result, and a missing string
                    // extra sets its field to null.
                    provinceId = data.getStringExtra("provinceId");
                    cityId = data.getStringExtra("cityId");
                    districtId = data.getStringExtra("districtId");

                    locationX = data.getDoubleExtra("locationX", 0);
                    locationY = data.getDoubleExtra("locationY", 0);
                    LogUtil.e("add store locationX:" + locationX);
                    LogUtil.e("add store locationY:" + locationY);

                    address = data.getStringExtra("address");
                    provinceName = data.getStringExtra("provinceName");
                    cityName = data.getStringExtra("cityName");
                    districtName = data.getStringExtra("districtName");
                    // The label joins the parts with no separator, for example province, city,
                    // district and street run together as one string.
                    tvAddress.setText(provinceName + cityName + districtName + address);
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour; any pending calls are cancelled later in
        // onDestroy.
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, is treated like a denial. On a grant, the same intent as in
                // clickAddress is built so the address screen opens as if the row had been tapped
                // again.
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(mContext, StoreAddressActivity.class);
                    if (provinceId != null && cityId != null && districtId != null) {
                        intent.putExtra("provinceId", provinceId);
                        intent.putExtra("cityId", cityId);
                        intent.putExtra("districtId", districtId);
                        intent.putExtra("address", address);
                        intent.putExtra("provinceName", provinceName);
                        intent.putExtra("cityName", cityName);
                        intent.putExtra("districtName", districtName);
                        intent.putExtra("locationX", locationX);
                        intent.putExtra("locationY", locationY);
                    }
                    startActivityForResult(intent, REQUEST_LOCATION_ADDRESS);
                } else {
                    showTips("请打开定位权限");
                }
                break;
        }
    }
}
