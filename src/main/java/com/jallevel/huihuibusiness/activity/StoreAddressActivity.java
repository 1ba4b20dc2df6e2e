/*
 * Lets the user set a store's address from three inputs: a province/city/district picker built
 * from a server list (or a bundled JSON file when that request fails), a detail text field, and a
 * map whose center gives the coordinates. Choosing a region or editing the detail text geocodes
 * the text and recenters the map. When the map settles, its center is stored and reverse-geocoded
 * into the detail field. A location fix recenters the map and matches its names against the parsed
 * lists. The shared flag keeps text that the code writes itself from being geocoded again.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.config.Config;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.HttpClient;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.AppUtil;
import com.jallevel.baselib.utils.FastJsonUtils;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.JsonFileReaderUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.ProvinceBean;
import com.jallevel.huihuibusiness.model.TenFormatAddress;
import com.jallevel.huihuibusiness.model.TenLocation;
import com.jallevel.huihuibusiness.model.TenLocationResult;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 门店地址设置
 */
public class StoreAddressActivity extends BaseNoPresenterActivity implements TencentLocationListener {
    @Bind(R.id.mapview)
    MapView mapView;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    //例1:道路+门牌号,"人民路18号";
    String s1 = "例1:道路+门牌号,\"人民路18号\";";
    //例2:道路+门牌号+标志建筑+楼层,"四川北路1552号欢乐广场1楼"
    String s2 = "例2:道路+门牌号+标志建筑+楼层,\"四川北路1552号欢乐广场1楼\"";
    @Bind(R.id.etAddressDetail)
    EditText etAddressDetail;
    @Bind(R.id.tvAddress)
    TextView tvAddress;

    /**
     * These three lists are filled by parseJson and kept index-aligned: provinceBeanList[i] is a
     * province, cityList[i][j] is one of its cities and districtList[i][j][k] is one of that
     * city's districts. The picker and onOptionsSelect depend on this alignment.
     */
    ArrayList<ProvinceBean> provinceBeanList = new ArrayList<ProvinceBean>();
    ArrayList<List<ProvinceBean>> cityList = new ArrayList<List<ProvinceBean>>();
    ArrayList<List<List<ProvinceBean>>> districtList = new ArrayList<List<List<ProvinceBean>>>();
    /**
     * parseJson reassigns these for each province or city, so after parsing they refer to the last
     * parsed province's lists, not to the current selection.
     */
    ArrayList<List<ProvinceBean>> districts;
    ArrayList<ProvinceBean> cities;
    ArrayList<ProvinceBean> district;
    OptionsPickerView pvOptions;

    /**
     * Runs on the main thread and expects msg.obj as "region,detail": the first part goes to
     * tvAddress and the second part to the detail field. Example: "ABC," splits to just ["ABC"]
     * because trailing empty strings are dropped, so nothing is set.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String[] strings = msg.obj.toString().split(",");
            if (strings != null && strings.length >= 2) {
                tvAddress.setText(strings[0]);
                etAddressDetail.setText(strings[1]);
            }
        }
    };
    /**
     * Ids of the chosen region. A location fix sets an id to null when it finds no matching entry,
     * and districtId is also set to null for a city without districts; confirm sends them as they
     * are.
     */
    private String provinceId;
    private String cityId;
    private String districtId;
    /**
     * Store id used by the update request; it stays "0" unless the caller passes stoId.
     */
    private String stoId = "0";
    /**
     * Kept so that onDestroy can cancel the region-list request and the update request.
     */
    private Call<?> allCityCall;
    private Call<?> updateStoreCall;

    /**
     * locationX holds longitude and locationY latitude. A value of 0 means no coordinate, and
     * confirm will not go on while either one is 0.
     */
    private double locationX = 0;
    private double locationY = 0;
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";
    private boolean flag = false;//控制是否取消编辑框的文本监听
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is used right after super.onCreate, so it must already be bound by then; the map
        // view also needs each lifecycle call forwarded to it.
        mapView.onCreate(savedInstanceState);
        tv1.setText(s1);
        tv2.setText(s2);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_address;
    }

    @Override
    protected void initialize() {
        // Starts loading the region list; pvOptions is created only when this request ends,
        // whether it succeeds or fails.
        getAllAddress();
        setToolbarTitle("门店地址", true);
        mRightTitle.setText("确定");
        // Whenever the detail text changes, region text plus detail text is geocoded, but only
        // while flag is true; flag is set to true afterwards, so a skipped change lets the next
        // one through.
        etAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Example: flag starts false, so the prefilled address set below is not geocoded,
                // and the user's first edit after it is.
                String ads = tvAddress.getText().toString();
                String address = etAddressDetail.getText().toString();
                // With no region shown there is nothing to geocode, but flag is still set to true.
                if (!StringUtil.isEmpty(ads)) {
                    if (flag) {
                        requestLocation(ads + address);
                    }
                }
                flag = true;
            }
        });

        // Every extra is optional; a missing one keeps the field's default ("" for names, null for
        // ids, 0 for coordinates, "0" for stoId).
        Intent intent = getIntent();
        if (intent.hasExtra("provinceId")) {
            provinceId = intent.getStringExtra("provinceId");
        }
        if (intent.hasExtra("cityId")) {
            cityId = intent.getStringExtra("cityId");
        }
        if (intent.hasExtra("districtId")) {
            districtId = intent.getStringExtra("districtId");
        }
        if (intent.hasExtra("provinceName")) {
            provinceName = intent.getStringExtra("provinceName");
        }
        if (intent.hasExtra("cityName")) {
            cityName = intent.getStringExtra("cityName");
        }
        if (intent.hasExtra("districtName")) {
            districtName = intent.getStringExtra("districtName");
        }
        if (intent.hasExtra("locationX")) {
            locationX = intent.getDoubleExtra("locationX", 0);
        }
        if (intent.hasExtra("locationY")) {
            locationY = intent.getDoubleExtra("locationY", 0);
        }
        if (intent.hasExtra("stoId")) {
            stoId = intent.getStringExtra("stoId");
        }
        // The label is the three names joined with no separator; if all three are empty the view
        // keeps its layout text.
        String proAndCity = provinceName + cityName + districtName;
        if (!StringUtil.isEmpty(proAndCity)) {
            tvAddress.setText(proAndCity);
        }

        if (intent.hasExtra("address")) {
            String address = intent.getStringExtra("address");
            etAddressDetail.setText(address);
            etAddressDetail.setSelection(address.length());
        }

        // Coordinates passed in take precedence: the map opens on them (latitude first) and no
        // device location is requested. Otherwise a location fix is requested.
        if (locationX != 0 && locationY != 0) {
            positionLocation(locationY, locationX);
        } else {
            requestLocation();
        }
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * Builds the three-level picker from the parsed lists, so it must run after parseJson; both
     * outcomes of getAllAddress call it in that order.
     */
    private void initPVOpetaion() {
        // 条件选择器
        pvOptions = new OptionsPickerView(this);

        //三级联动效果
        pvOptions.setPicker(provinceBeanList, cityList, districtList, true);
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(2, 1, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // 返回的分别是三个级别的选中位置
                ProvinceBean provinceBean = provinceBeanList.get(options1);
                // The options are positions in the aligned lists: options1 picks the province,
                // option2 a city inside it and options3 a district inside that city.
                ProvinceBean cityBean = cityList.get(options1).get(option2);
                String districtBeanStr = "";
                // Some cities have no districts. In that case districtId and districtName are
                // cleared, and the shown text ends at the city.
                if (!districtList.get(options1).get(option2).isEmpty()) {
                    ProvinceBean districtBean = districtList.get(options1).get(option2).get(options3);
                    districtId = districtBean.getId();
                    districtName = districtBean.getPickerViewText();
                    districtBeanStr = districtBean.getPickerViewText();
                } else {
                    districtId = null;
                    districtName = "";
                }
                // tx is the label without separators: for example, "A", "B" and "C" give "ABC". tx
                // is both shown and geocoded, and the result recenters the map through
                // positionLocation.
                String tx = provinceBean.getPickerViewText()
                        + cityBean.getPickerViewText() + districtBeanStr;
                provinceId = provinceBean.getId();
                cityId = cityBean.getId();

                provinceName = provinceBean.getPickerViewText();
                cityName = cityBean.getPickerViewText();

                tvAddress.setText(tx);
                requestLocation(tx);
            }
        });
    }

    /**
     * Checks, in this order, the region names, the detail text and the coordinates, and stops with
     * a tip at the first failure. If all pass, it saves to the server when the modify extra is
     * present; otherwise it returns every field to the caller as extras and finishes.
     */
    @OnClick(R.id.tvRightText)
    void clickRightButton() {
        // Names start as "" and not null. Empty names fail this check.
        if (StringUtil.isEmpty(provinceName) || StringUtil.isEmpty(cityName)) {
            showTips("请选择省市区");
            return;
        }
        String detailAdress = etAddressDetail.getText().toString();
        if (StringUtil.isEmpty(detailAdress)) {
            showTips("请输入详细地址");
        } else {
            if (locationX != 0 && locationY != 0) {
                // The modify path sends ids, text and coordinates but not the names; the caller
                // then receives RESULT_OK with no data.
                if (getIntent().hasExtra("modify")) {
                    updateStoreAddress(stoId, provinceId, cityId, districtId, etAddressDetail.getText().toString());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("provinceId", provinceId);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("districtId", districtId);
                    intent.putExtra("locationX", locationX);
                    intent.putExtra("locationY", locationY);
                    intent.putExtra("address", detailAdress);
                    intent.putExtra("provinceName", provinceName);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("districtName", districtName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                showTips("获取不到当前坐标,请输入正确的地址");
            }
        }


    }

    /**
     * Wraps the fields in a {"vo": {...}} body; the coordinates come from the current locationX
     * and locationY fields, not from the parameters. Both outcomes dismiss the dialog, and only
     * success finishes the activity.
     */
    private void updateStoreAddress(String stoId, String provinceId, String cityId, String districtId, String address) {
        HashMap<String, Object> vo = new HashMap<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", stoId);
        param.put("provinceId", provinceId);
        param.put("cityId", cityId);
        param.put("districtId", districtId);
        param.put("address", address);
        param.put("locationX", locationX);
        param.put("locationY", locationY);
        vo.put("vo", param);
        showProgressDialog();
        updateStoreCall = HttpUtil.executeBody(ApiUrl.updateStore, vo, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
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

    @OnClick(R.id.selectAdrLayout)
    void clickSelectAdr() {
        // pvOptions is null until getAllAddress has finished; until then the row does nothing.
        if (pvOptions == null) {
            return;
        }
        pvOptions.show();
        AppUtil.hideSoftInput(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }


    @OnClick(R.id.tvLocation)
    void clickLocation() {
        requestLocation();
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        // Setting flag here lets the next detail edit be geocoded; the fix clears flag again
        // before it writes its own text.
        flag = true;
        TencentLocationRequest request = TencentLocationRequest.create();
        //定位间隔 10 分钟
        request.setInterval(10 * 60 * 1000);

        //设置定位精度级别
        request.setRequestLevel(3);
        TencentLocationManager locationManager
                = TencentLocationManager.getInstance(this);
        //注册位置监听器，填写 定位请求 ，位置监听器 
        int error = locationManager.requestLocationUpdates(request, this);
        LogUtil.e("注册位置监听器结果error---" + error);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // A failed fix is ignored, so the map and all fields keep their previous values.
        if (error != TencentLocation.ERROR_OK) {
            return;
        }
        Double latitude = tencentLocation.getLatitude();
        Double longitude = tencentLocation.getLongitude();
        String name = tencentLocation.getName();
        String address = tencentLocation.getAddress();
        String province = tencentLocation.getProvince();
        String city = tencentLocation.getCity();
        String district = tencentLocation.getDistrict();
        String town = tencentLocation.getTown();
        String village = tencentLocation.getVillage();
        String street = tencentLocation.getStreet();

        LogUtil.e("定位--" + "latitude:" + latitude);
        LogUtil.e("定位--" + "longitude:" + longitude);
        LogUtil.e("定位--" + "name:" + name);
        LogUtil.e("定位--" + "address:" + address);
        LogUtil.e("定位--" + "province:" + province);
        LogUtil.e("定位--" + "city:" + city);
        LogUtil.e("定位--" + "district:" + district);
        LogUtil.e("定位--" + "town:" + town);
        LogUtil.e("定位--" + "village:" + village);
        LogUtil.e("定位--" + "street:" + street);

        // The location is applied only when the error code is ERROR_OK. Town and street feed the
        // detail text only when both province and city are present.
        positionLocation(latitude, longitude);
        if (!StringUtil.isEmpty(province) && !StringUtil.isEmpty(city)) {
            provinceName = province;
            cityName = city;
            districtName = district;


            // Runs one second later on the main thread against whatever lists parseJson has filled
            // by then. Each name is then replaced by its matching list entry and that entry's id
            // is taken.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int provinceIndex = -1;
                    int cityIndex = -1;
                    //获取 与定位省份相同的id
                    if (provinceBeanList != null) {
                        boolean hasProvince = false;
                        for (int i = 0; i < provinceBeanList.size(); i++) {

                            // Matching is by substring and the first match in list order wins.
                            // Example: a device province "XY Province" contains the list name "XY"
                            // at index 4, so provinceIndex becomes 4 and provinceName becomes
                            // "XY".
                            if (province.contains(provinceBeanList.get(i).getPickerViewText())) {
                                provinceId = provinceBeanList.get(i).getId();
                                provinceName = provinceBeanList.get(i).getPickerViewText();
                                hasProvince = true;
                                provinceIndex = i;
                                break;
                            }

                        }
                        // With no match, provinceIndex stays -1 and provinceId becomes null, which
                        // also skips the city and district searches below; provinceName keeps the
                        // device's text.
                        if (!hasProvince){
                            provinceId = null;
                        }
                    }

                    // The field cities is non-null only once parseJson has run; the search itself
                    // walks the city list at provinceIndex.
                    if (cities != null && provinceIndex != -1) {
                        boolean hasCity = false;
                        List<ProvinceBean> cities = cityList.get(provinceIndex);
                        for (int i = 0; i < cities.size(); i++) {
                            if (city.contains(cities.get(i).getPickerViewText())) {
                                cityId = cities.get(i).getId();

                                cityName = cities.get(i).getPickerViewText();
                                hasCity = true;
                                cityIndex = i;
                                break;
                            }
                        }
                        if (!hasCity){
                            cityId = null;
                        }
                    }


                    // Districts are matched only when both indexes were found and the device
                    // district is not empty; in every other case districtId becomes null.
                    if (StoreAddressActivity.this.district != null &&  !StringUtil.isEmpty(district) && provinceIndex != -1 && cityIndex != -1) {
                        boolean hasDistrict = false;
                        List<ProvinceBean> districtBeans = StoreAddressActivity.this.districtList.get(provinceIndex).get(cityIndex);

                        for (int i = 0; i < districtBeans.size(); i++) {


                            if (district.contains(districtBeans.get(i).getPickerViewText())) {
                                districtId = districtBeans.get(i).getId();
                                districtName = districtBeans.get(i).getPickerViewText();
                                hasDistrict = true;
                                break;
                            }
                        }
                        if (!hasDistrict){
                            districtId = null;
                        }
                    } else {
                        districtId = null;
                    }

                    Message message = Message.obtain();
                    message.what = 1;
                    // Builds the string that the handler splits: for example, region "ABC" with
                    // town "T" and street "S" gives "ABC,TS". Clearing flag next keeps the
                    // handler's write to the detail field from being geocoded.
                    message.obj = provinceName + cityName + districtName + "," + town + street;
                    flag = false;
                    handler.sendMessage(message);

                }
            }, 1000);

        }
    }

    /**
     * Status changes of the location providers are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Stores the point (longitude in locationX, latitude in locationY) and centers the map on it
     * at zoom 18. It then installs the camera listener that keeps one marker at the center and
     * reverse-geocodes each place where the map comes to rest. A later call replaces this
     * listener.
     */
    private void positionLocation(Double lat, Double lng) {
        LogUtil.e("positionLocation");

        this.locationX = lng;
        this.locationY = lat;


        //获得地图综述信息
        final TencentMap tencentMap = mapView.getMap();
        //设置卫星图

        tencentMap.setSatelliteEnabled(false);
        //设置地图是否显示路况
        tencentMap.setTrafficEnabled(true);
        // 设置中心点
        tencentMap.setCenter(new LatLng(lat, lng));

        //设置缩放级别
        tencentMap.setZoom(18);
        //获得UI选项
        UiSettings uiSettings = mapView.getUiSettings();

        //设置logo位置
        uiSettings.setLogoPosition(4);
        //设置比例尺位置
        uiSettings.setScaleViewPosition(2);
        // 设置地图是否可缩放
        uiSettings.setZoomGesturesEnabled(true);
        // Removes all earlier markers before the new listener starts drawing one.
        tencentMap.clearAllOverlays();
        tencentMap.setOnMarkerClickListener(null);
        //监听地图视角变化
        tencentMap.setOnMapCameraChangeListener(new TencentMap.OnMapCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Each camera move clears all overlays and adds one marker, so a single marker
                // follows the map's center.
                LatLng centerLatLng = cameraPosition.getTarget();
                //移动时将Marker放到地图中心
                tencentMap.clearAllOverlays();
                tencentMap.addMarker(new MarkerOptions()
                        .draggable(false)
                        .position(centerLatLng)
                        .icon(BitmapDescriptorFactory.defaultMarker())
                );
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LatLng centerLatLng = cameraPosition.getTarget();
                // When the camera settles, the coordinates are overwritten, so dragging the map
                // changes what confirm saves.
                locationX = centerLatLng.getLongitude();
                locationY = centerLatLng.getLatitude();

                LogUtil.e("locationX--" + locationX);
                LogUtil.e("locationY--" + locationY);
                requestAddress(locationY, locationX);
            }
        });
    }

    /**
     * Reverse-geocodes "latitude,longitude", where status 0 means success. flag is cleared before
     * the recommended address is written, so that write is not geocoded back into coordinates. An
     * exception while reading the result is caught and the text stays unchanged.
     */
    private void requestAddress(Double locationY, Double locationX) {
        HttpClient client = new HttpClient.Builder()
                .url(ApiUrl.location2Address)
                .param("location", locationY + "," + locationX)
                .param("key", Config.TENMAP_KEY)
                .bodyType(1, TenLocationResult.class).build();
        client.get(new OnResultListener<TenLocationResult>() {
            @Override
            public void onSuccess(TenLocationResult result) {
                try {

                    if (result.getStatus() == 0) {
                        TenFormatAddress address = result.getResult().getFormatted_addresses();
                        flag = false;
                        etAddressDetail.setText(address.getRecommend());
                        etAddressDetail.setSelection(address.getRecommend().length());
                    } else {
                        showTips("当前坐标转地址失败");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String message) {
                showTips("当前坐标转地址失败");
            }
        });


    }

    /**
     * Expects an array of provinces, each with id, name and a citys array whose items carry id,
     * name and a districts array. Each province goes into provinceBeanList, and its cities and
     * districts go into cityList and districtList at the same index. A JSONException stops the
     * parse, and entries already added stay in the lists.
     */
    private void parseJson(String str) {//解析数据

        try {
            JSONArray jsonArray = new JSONArray(str);

            for (int i = 0; i < jsonArray.length(); i++) {//遍历JSONArray

                JSONObject provinceObject = jsonArray.optJSONObject(i);
                String provinceIp = provinceObject.getString("id");
                String provinceName = provinceObject.getString("name");
                provinceBeanList.add(new ProvinceBean(provinceIp, provinceName));

                JSONArray cityArray = provinceObject.optJSONArray("citys");
                cities = new ArrayList<ProvinceBean>();
                districts = new ArrayList<List<ProvinceBean>>();
                for (int j = 0; j < cityArray.length(); j++) {//遍历每个省的市地区


                    JSONObject cityObject = cityArray.optJSONObject(j);
                    String cityId = cityObject.getString("id");
                    String cityname = cityObject.getString("name");
                    cities.add(new ProvinceBean(cityId, cityname));

                    district = new ArrayList<ProvinceBean>();
                    JSONArray areaArray = cityObject.optJSONArray("districts");
                    for (int k = 0; k < areaArray.length(); k++) {//遍历市区的地区
                        JSONObject areaObject = areaArray.optJSONObject(k);
                        String areaId = areaObject.getString("id");
                        String areaName = areaObject.getString("name");
                        district.add(new ProvinceBean(areaId, areaName));
                    }
                    districts.add(district);
                }

                // Appending after the inner loops gives each province exactly one city list and
                // one district list, which keeps the indexes aligned.
                districtList.add(districts);
                cityList.add(cities);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    /**
     * Removes this activity as a location listener, destroys the map view and cancels both stored
     * requests before the base class is destroyed.
     */
    @Override
    protected void onDestroy() {

        TencentLocationManager locationManager
                = TencentLocationManager.getInstance(mContext);
        locationManager.removeUpdates(this);


        mapView.onDestroy();


        if (allCityCall != null) {
            allCityCall.cancel();
        }
        if (updateStoreCall != null) {
            updateStoreCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Geocodes an address text; on status 0 the map moves to the result through positionLocation,
     * latitude first. flag is set to true, so the next detail edit is geocoded too.
     */
    private void requestLocation(String address) {
        //请求详细地址的定位

        flag = true;
        HttpClient client = new HttpClient.Builder()
                .url(ApiUrl.address2Location)
                .param("address", address)
                .param("key", Config.TENMAP_KEY)
                .bodyType(1, TenLocationResult.class).build();
        client.get(new OnResultListener<TenLocationResult>() {
            @Override
            public void onSuccess(TenLocationResult result) {
                LogUtil.e("地址转坐标后的结果:" + FastJsonUtils.toJson(result));
                if (result.getStatus() == 0) {
                    TenLocation tenLocation = result.getResult().getLocation();
                    positionLocation(tenLocation.getLat(), tenLocation.getLng());
                } else {
                    showTips("地址转坐标失败");
                }
            }

            @Override
            public void onFailure(String message) {
                showTips("地址转坐标失败:" + message);
            }
        });
    }

    private Integer getProvinceIndex(Integer provinceId) {
        if (provinceBeanList != null) {
            for (int i = 0; i < provinceBeanList.size(); i++) {
                if (provinceBeanList.get(i).getId().equals(provinceId)) {
                    provinceName = provinceBeanList.get(i).getPickerViewText();
                    return i;
                }
            }
        }

        return 0;
    }

    private Integer getCityIndex(Integer cityId) {
        if (cities != null) {

            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getId().equals(cityId)) {
                    cityName = cities.get(i).getPickerViewText();
                    return i;
                }
            }
        }

        return 0;
    }

    private Integer getDistrictIndex(Integer districtId) {
        if (district != null) {

            for (int i = 0; i < district.size(); i++) {
                if (district.get(i).getId().equals(districtId)) {
                    districtName = district.get(i).getPickerViewText();
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * 获取所有省市区
     */
    private void getAllAddress() {
        // Loads the region tree from the server's list data; if the request fails, the same
        // structure is read from city_data.json, so the picker is built either way.
        showProgressDialog();

        HashMap<String, Object> param = new HashMap<String, Object>();
        allCityCall = HttpUtil.executeBody(ApiUrl.allCity, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result result) {
                dismissProgressDialog();
                String json = result.getData("list").toString();
                parseJson(json);
                initPVOpetaion();
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                String province_data_json = JsonFileReaderUtil.getJson(mContext, "city_data.json");
                parseJson(province_data_json);
                initPVOpetaion();
            }
        });


    }


}
