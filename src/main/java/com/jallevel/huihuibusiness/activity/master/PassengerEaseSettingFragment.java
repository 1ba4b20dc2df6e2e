/*
 * Loads the current store's passenger-counting device record from the server into four text fields
 * and lets the user edit and save it. initialize reads the store id from the application singleton
 * and requests the device list. The first entry, if any, is kept in klb and shown in the fields.
 * edit(String) is driven from outside by a label: the fixed edit label enables the fields, and any
 * other label validates the fields and posts them back. Both network calls are cancelled when the
 * view is destroyed.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.widget.EditText;

import butterknife.Bind;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.KLB;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class PassengerEaseSettingFragment extends BaseNoPresenterFragment {
    @Bind(R.id.etStoName)
    EditText etStoName;
    @Bind(R.id.etID)
    EditText etID;
    @Bind(R.id.etKey)
    EditText etKey;
    @Bind(R.id.etCode)
    EditText etCode;

    /**
     * First device record from the last successful load. It stays null until a non-empty list
     * arrives, and while it is null a save is sent without an id.
     */
    KLB klb = null;
    private String stoId = "";
    /**
     * Handles of the two request types, kept so onDestroyView can cancel whichever is still
     * pending.
     */
    private Call<?> editKLBCall, klbDevicesCall;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps late callbacks from writing into EditTexts after the view has been
        // torn down.
        if (editKLBCall != null) {
            editKLBCall.cancel();
        }
        if (klbDevicesCall != null) {
            klbDevicesCall.cancel();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_passenger_ease_setting;
    }

    @Override
    protected void initialize() {
        stoId = MyAPP.getInstance().getStoId();
        // Shows the loading indicator; both callbacks in getKlbDevices hide it again.
        showRefreshLayout(true);
        getKlbDevices(stoId);
    }

    private void getKlbDevices(String stoId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("stoId", stoId);

        klbDevicesCall = HttpUtil.executeBody(ApiUrl.klbDevices, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // Only the first element is used. A null or empty list leaves klb as it was, so
                // after a refresh a previously loaded record is shown again.
                List<KLB> klbList = object.getList("list", KLB.class);
                if (klbList != null && klbList.size()>0)
                {
                    klb = klbList.get(0);
                }

                if (klb != null)
                    initData(klb);
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }

    private void initData(KLB klb) {
        // Copies the record's name, serial, API key and shop code into the four fields in layout
        // order.
        etStoName.setText(klb.getKlbName());
        etID.setText(klb.getKlbSn());
        etKey.setText(klb.getKlbApiKey());
        etCode.setText(klb.getKlbShopCode());
    }

    @Override
    protected void pullToRefresh() {
        super.pullToRefresh();
        // Reloads with the store id captured in initialize, not a fresh read from the application.
        getKlbDevices(stoId);
    }

    public void edit(String txt) {
        // txt must be non-null, since equals is called on it. A match only unlocks the fields;
        // every other label takes the save path.
        if (txt.equals("编辑")) {
            setEnable(true);
        } else {
            String stoName = etStoName.getText().toString();
            String id = etID.getText().toString();
            String key = etKey.getText().toString();
            String code = etCode.getText().toString();

            // Fields are checked in on-screen order and only the first empty one produces a tip,
            // so the user fixes one field per attempt.
            if (StringUtil.isEmpty(stoName)) {
                showTips("店铺名称不能为空");
            } else if (StringUtil.isEmpty(id)) {
                showTips("客流宝ID不能为空");
            } else if (StringUtil.isEmpty(key)) {
                showTips("客流宝秘钥不能为空");
            } else if (StringUtil.isEmpty(code)) {
                showTips("客流宝Code不能为空");
            } else {
                // With no loaded record the save omits the id, and with one it carries klb's id so
                // the same record is targeted.
                if (klb == null) {
                    edit(null, MyAPP.getInstance().getStoId(), stoName, id, key, code);
                } else {
                    edit(klb.getId(), MyAPP.getInstance().getStoId(), stoName, id, key, code);
                }
            }
        }
    }

    private void setEnable(Boolean flag) {
        etCode.setEnabled(flag);
        etStoName.setEnabled(flag);
        etKey.setEnabled(flag);
        etID.setEnabled(flag);
    }

    /**
     * Builds the device fields into one map and nests it under the "vo" key as the request body.
     * id is left out entirely when StringUtil.isEmpty reports it empty.
     */
    private void edit(String id, String stoId, String klbName, String klbSn, String klbApiKey, String klbShopCode) {
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> vo = new HashMap<>();
        if (!StringUtil.isEmpty(id)) {
            param.put("id", id);
        }
        param.put("stoId", stoId);
        param.put("klbName", klbName);
        param.put("klbSn", klbSn);
        param.put("klbApiKey", klbApiKey);
        param.put("klbShopCode", klbShopCode);
        vo.put("vo", param);

        editKLBCall = HttpUtil.executeBody(ApiUrl.editKLB, vo, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // On success the fields are locked again, returning the screen to read-only mode
                // until the edit label is used again.
                setEnable(false);
                showTips("编辑成功");
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }
}
