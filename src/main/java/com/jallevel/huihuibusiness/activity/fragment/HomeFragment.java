/*
 * Drives the merchant home screen from the store and store id cached in MyAPP. It fetches the home
 * totals, store detail, permission items and a short system message list, then renders them into
 * the bound views. Each request is started through HttpUtil.executeBody, and its Call is kept in a
 * field so onDestroyView can cancel it. getUserAuth stores the permission list in MyAPP and then
 * re-renders tile opacity; the click handlers repeat that gating through checkStoreId and
 * checkAuth. A store-list request decides whether an add-store prompt appears, and its result
 * comes back through onActivityResult so the new store is adopted.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.FastJsonUtils;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.AddStoreActivity;
import com.jallevel.huihuibusiness.activity.CollectMoneyActivity;
import com.jallevel.huihuibusiness.activity.DataCubeNewActivity;
import com.jallevel.huihuibusiness.activity.FinanceActivity;
import com.jallevel.huihuibusiness.activity.MainActivity;
import com.jallevel.huihuibusiness.activity.MyStoreActivity;
import com.jallevel.huihuibusiness.activity.ReviewActivity;
import com.jallevel.huihuibusiness.activity.StaffActivity;
import com.jallevel.huihuibusiness.activity.SystemMessageListActivity;
import com.jallevel.huihuibusiness.activity.takeout.TakeOutActivity;
import com.jallevel.huihuibusiness.dialog.AddStoreTipDialog;
import com.jallevel.huihuibusiness.helper.ActivitySkipHelper;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.helper.PushHelper;
import com.jallevel.huihuibusiness.model.Emp;
import com.jallevel.huihuibusiness.model.HomeData;
import com.jallevel.huihuibusiness.model.Store;
import com.jallevel.huihuibusiness.model.StoreDetail;
import com.jallevel.huihuibusiness.model.SystemMessage;
import com.jallevel.huihuibusiness.utils.Tools;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class HomeFragment extends BaseNoPresenterFragment {
    /**
     * Request code shared by the add-store dialog and loadStoreData; onActivityResult compares
     * against it to choose between adopting a new store and a plain refresh.
     */
    private static int REQUEST_ADD_STORE = 1;
    @Bind(R.id.tvTotPay)
    TextView tvTotPay;
    @Bind(R.id.tvAggPay)
    TextView tvAggPay;
    @Bind(R.id.tipLayout)
    RelativeLayout tipLayout;
    @Bind(R.id.marqueeView)
    MarqueeView marqueeView;
    @Bind(R.id.imgMessage)
    ImageView imgMessage;
    @Bind(R.id.reviewLayout)
    RelativeLayout reviewLayout;//评论
    @Bind(R.id.storeLayout)
    RelativeLayout storeLayout;//店铺  已开通和未开通
    @Bind(R.id.dataCubeLayout)
    RelativeLayout dataCubeLayout;//数据魔方
    @Bind(R.id.financeLayout)
    RelativeLayout financeLayout;//财务
    @Bind(R.id.qrCodeLayout)
    RelativeLayout qrCodeLayout;//收款码
    @Bind(R.id.staffManagerLayout)
    RelativeLayout staffManagerLayout;//员工管理
    @Bind(R.id.takeoutLayout)
    RelativeLayout takeoutLayout;//外卖
    @Bind(R.id.liushuidaiLayout)
    RelativeLayout liushuidaiLayout;//流水贷
    @Bind(R.id.creditcardLayout)
    RelativeLayout creditcardLayout;//信用卡
    /**
     * Handles of the latest request of each kind, kept only so onDestroyView can cancel them;
     * storeListCall is reassigned by both loadStoreDataCheck and loadStoreData, so it holds
     * whichever ran last.
     */
    private Call<?> storeDetailCall;
    private Call<?> storeListCall;
    private Call<?> homeDataCall;
    private Call<?> getAuthorizedItemListCall;
    private Call<?> storeQRUrlCall;
    private Call<?> MESSAGE_LISTCall;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. A return from AddStoreActivity reloads the
        // store list with isNew true so its first store becomes current, and any other request
        // code refreshes the dashboard.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD_STORE) {
                loadStoreDataCheck(true);
            } else {
                pullToRefresh();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each request that has been started is cancelled; a null handle means that kind of
        // request was never issued.
        if (storeDetailCall != null) {
            storeDetailCall.cancel();
        }
        if (storeListCall != null) {
            storeListCall.cancel();
        }
        if (homeDataCall != null) {
            homeDataCall.cancel();
        }
        if (getAuthorizedItemListCall != null) {
            getAuthorizedItemListCall.cancel();
        }
        if (storeQRUrlCall != null) {
            storeQRUrlCall.cancel();
        }
        if (MESSAGE_LISTCall != null) {
            MESSAGE_LISTCall.cancel();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initialize() {
        // The three store-bound requests run only when both a store id and a store object are
        // cached; otherwise the home totals keep their layout defaults.
        if (MyAPP.getInstance().getStoId() != null && MyAPP.getInstance().getStore() != null) {
            showRefreshLayout(true);
            String stoId = MyAPP.getInstance().getStoId();
            loadHomeData("" + stoId);
            loadStoreDetail(MyAPP.getInstance().getStoId());
            getUserAuth(MyAPP.getInstance().getStoId());
            if (MyAPP.getInstance().getStore() != null) {
                PushHelper.setupStoIdTag(mContext, MyAPP.getInstance().getStore().getCode());
            }
        }
        // These three run whatever the store state is. The store-list check with isNew false only
        // prompts to open a store and never replaces the current one, and reRenderFeatures uses
        // whatever permission list is already cached.
        loadStoreDataCheck(false);
        getMessageList();
        reRenderFeatures();
    }

    @Override
    protected void pullToRefresh() {
        // checkStoreId returns true when there is no usable store. Then the refresh only stops the
        // spinner.
        if (checkStoreId()) {
            //商家未开店或者未选择店铺
            showRefreshLayout(false);
        } else {
            // The store id is non-null here because checkStoreId returned false; the same steps as
            // in initialize follow: totals, store detail, permissions and push tag.
            String stoId = MyAPP.getInstance().getStoId();
            loadHomeData("" + stoId);
            loadStoreDetail("" + MyAPP.getInstance().getStoId());
            getUserAuth(MyAPP.getInstance().getStoId());
            if (MyAPP.getInstance().getStore() != null) {
                PushHelper.setupStoIdTag(mContext, MyAPP.getInstance().getStore().getCode());
            }
            // The message list is refetched only while the fragment is visible, so a hidden
            // fragment keeps its previous marquee.
            if (isVisible()) {
                getMessageList();
            }
        }
    }

    /**
     * 加载店铺信息,检查其是否有店铺,
     * 如果有店铺且isNew则保存第一家供用户使用,
     * 如果没有,则前去开店
     */
    private void loadStoreDataCheck(boolean isNew) {
        // pageNo 1 with pageSize 1 asks for at most one store, since only whether the list is
        // empty and, for isNew, its first entry matter.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("pageNo", 1);
        param.put("pageSize", 1);
        param.put("token", SPUtils.getPrefString(mContext, SPConstanst.TOKEN, ""));
        // Account type 0 is queried by busId and any other type by userId; the default 0 treats a
        // missing preference as a merchant account.
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 0) {//商家账号
            param.put("busId", "" + MyAPP.getInstance().getUser_2().getBusId());
        } else {//员工账号
            param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0"));
        }
        storeListCall = HttpUtil.executeBody(ApiUrl.storeList, param, new OnResultListener<Result>() {

            @Override
            public void onSuccess(Result object) {
                List<Store> storeList = object.getList("list", Store.class);
                if (storeList != null && storeList.size() > 0) {
                    // With isNew the first store becomes current everywhere: in the MyAPP cache,
                    // as JSON persisted under STORE_INFO, through Tools.sendbroadcast and as the
                    // push tag. With isNew false a non-empty list changes nothing.
                    if (isNew) {
                        Store store = storeList.get(0);
                        MyAPP.getInstance().setStore(store);
                        MyAPP.getInstance().setStoId(store.getStoId());
                        SPUtils.setPrefString(mContext, SPConstanst.STORE_INFO, FastJsonUtils.toJson(store));
                        Tools.sendbroadcast(mContext, 124, "data_update");
                        PushHelper.setupStoIdTag(mContext, store.getCode());
                    }
                } else {

                    //查看是否有店铺开通权限
                    List<String> auths = (List<String>) MyAPP.getInstance().getAuthItemList();
                    // Type 1 is the only staff branch, and it gets the dialog only when the cached
                    // auth list contains "31"; a null list means no dialog. Every other account
                    // type gets the dialog unconditionally.
                    if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 1) {
                        if (auths != null && auths.contains("31")) {// 员工账号,有店铺开通权限
                            final AddStoreTipDialog addStoreTipDialog = new AddStoreTipDialog(mContext);
                            addStoreTipDialog.setMessage("您当前没有店铺,请前往开店");
                            // Confirming starts AddStoreActivity for REQUEST_ADD_STORE, so a
                            // successful return reaches onActivityResult and adopts the new store.
                            addStoreTipDialog.setOkListener("确认,马上开店", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(mContext, AddStoreActivity.class), REQUEST_ADD_STORE);
                                    addStoreTipDialog.dismiss();
                                }
                            });
                        }
                    } else {// 商家账号
                        final AddStoreTipDialog addStoreTipDialog = new AddStoreTipDialog(mContext);
                        addStoreTipDialog.setMessage("您当前没有店铺,请前往开店");
                        addStoreTipDialog.setOkListener("确认,马上开店", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(mContext, AddStoreActivity.class), REQUEST_ADD_STORE);
                                addStoreTipDialog.dismiss();
                            }
                        });
                    }

                }
            }

            @Override
            public void onFailure(String message) {
                // A failure only shows the message and leaves the cached store as it was.
                showTips(message);
            }
        });
    }

    /**
     * Returns true only when the store or its id is missing, after showing a tip. Audit results 2
     * and 3 show a tip but still return false, so callers continue into the feature. Example:
     * tapping the review tile with audit result 2 shows the review tip and then still checks
     * permission "145".
     */
    private boolean checkStoreId() {
        if (MyAPP.getInstance().getStore() == null || MyAPP.getInstance().getStoId() == null) {
            showTips("尚未开店，该功能不可使用!");
            return true;
        } else {
            Store store = MyAPP.getInstance().getStore();
            if (store != null) {
                if (store.getAuditResult() == 2) {
                    showTips("该店铺尚在审核中哦");
                } else if (store.getAuditResult() == 3) {
                    showTips("该店铺审核失败,请重新提交资料进行审核.");
                }
            }
        }
        return false;
    }

    private void loadHomeData(String stoId) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("stoId", stoId);
        homeDataCall = HttpUtil.executeBody(ApiUrl.homeData, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // The spinner stops before parsing, so a malformed payload still ends the refresh;
                // parse errors are swallowed and the totals keep their previous text.
                showRefreshLayout(false);
                try {
                    HomeData homeData = object.getData("data", HomeData.class);
                    initData(homeData);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                showRefreshLayout(false);
            }
        });
    }

    private void loadStoreDetail(String storeId) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("stoId", storeId);
        storeDetailCall = HttpUtil.executeBody(ApiUrl.storeDetail, param, new OnResultListener<Result>() {

            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                // Only audit result, auth result and version are copied onto the cached Store, so
                // its other fields are kept. If no store is cached or the payload has no store,
                // the exception is caught and nothing changes.
                try {
                    StoreDetail storeDetail = object.getData("store", StoreDetail.class);
                    Store store = MyAPP.getInstance().getStore();
                    store.setAuditResult(storeDetail.getAuditResult());
                    store.setAuthResult(storeDetail.getAuthResult());
                    store.setVersion(storeDetail.getVersion());
                    MyAPP.getInstance().setStore(store);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
            }
        });
    }

    /**
     * 获取用户权限
     */
    private void getUserAuth(String stoId) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("stoId", stoId);
        // userId defaults to an empty string when none is stored, whereas the store-list requests
        // default it to "0".
        param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, ""));
        getAuthorizedItemListCall = HttpUtil.executeBody(ApiUrl.getAuthorizedItemList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                dismissProgressDialog();
                List<String> integers = object.getList("authItems", String.class);
                MyAPP.getInstance().setAuthItemList(integers);//将权限存到数据中心
                SPUtils.setPrefString(mContext, SPConstanst.USER_AUTH, FastJsonUtils.toJson(object));//存到sp中
                try {//如果员工账户的话，现在拿员工信息
                    Emp emp = object.getData("emp", Emp.class);
                    MyAPP.getInstance().setEmp(emp);
                } catch (Exception e) {
                }
                // Opacity is recomputed only after the new list is stored, so the tiles reflect
                // the permissions just fetched; the bottom bar is refreshed only when the host is
                // MainActivity.
                reRenderFeatures();
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).refreshBottomBar();//调用首页刷新底部菜单
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                dismissProgressDialog();
                // Permission failures are shown only to staff accounts (type 1); a merchant sees
                // nothing and keeps the previously cached list.
                if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 1) {//员工账号
                    showTips("获取权限出错:" + message);
                }
            }
        });
    }

    private void getMessageList() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        // Requests the first page with a page size of five; the titles of the returned messages
        // feed the marquee.
        param.put("pageNo", 1);
        param.put("pageSize", 5);

        MESSAGE_LISTCall = HttpUtil.executeBody(ApiUrl.MESSAGE_LIST, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(final Result object) {
                showRefreshLayout(false);
                final List<SystemMessage> systemMessages = object.getList("list", SystemMessage.class);
                // An empty or missing list hides the tip bar. Otherwise the titles are collected
                // in list order and the marquee restarts with them; for example, three messages
                // give a visible tipLayout cycling three titles.
                if (systemMessages == null || systemMessages.size() == 0) {
                    tipLayout.setVisibility(View.GONE);
                } else {
                    tipLayout.setVisibility(View.VISIBLE);
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < systemMessages.size(); i++) {
                        strings.add(systemMessages.get(i).getTitle());
                    }
                    marqueeView.startWithList(strings);
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);

                showTips(message);
            }
        });
    }

    /**
     * Returns silently on null data. Concatenating with an empty string hands setText text, so a
     * numeric total such as 120 shows as "120" and is not read as a resource id.
     */
    private void initData(HomeData homeData) {
        if (homeData == null) return;
        tvTotPay.setText("" + homeData.getTotPay());
        tvAggPay.setText("" + homeData.getAggPay());
    }


    /**
     * Each tile is drawn at full opacity when PermissionChecker.isAllow is true for its code and
     * at half opacity when it is false. The QR tile needs either "154" or "155", and the takeout
     * line is the same mapping written negated. Opacity is only visual, so the click handlers
     * repeat the checks.
     */
    private void reRenderFeatures() {
        reviewLayout.setAlpha(PermissionChecker.isAllow("145") ? 1.0f : 0.5f);
        storeLayout.setAlpha(PermissionChecker.isAllow("149") ? 1.0f : 0.5f);
        dataCubeLayout.setAlpha(PermissionChecker.isAllow("151") ? 1.0f : 0.5f);
        financeLayout.setAlpha(PermissionChecker.isAllow("152") ? 1.0f : 0.5f);
        qrCodeLayout.setAlpha(PermissionChecker.isAllow("154") || PermissionChecker.isAllow("155") ? 1.0f : 0.5f);
        staffManagerLayout.setAlpha(PermissionChecker.isAllow("156") ? 1.0f : 0.5f);
        takeoutLayout.setAlpha(!PermissionChecker.isAllow("165") ? 0.5f : 1.0f);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the marquee's notice list is cleared, and new
        // titles appear only after getMessageList runs.
        if (!hidden) {
            marqueeView.getNotices().clear();
        }
    }

    @OnClick(R.id.tipLayout)
    void clickSystemMessage() {
        Intent intent = new Intent(mContext, SystemMessageListActivity.class);
        startActivity(intent);
    }

    //评论记录
    @OnClick(R.id.reviewLayout)
    void clickReview(View view) {
        // The store check comes first, so a missing store stops before checkAuth; navigation
        // happens only when checkAuth returns false.
        if (!checkStoreId()) {
            if(!checkAuth(view, "145", MyAPP.getInstance().getAuthItemList())) {
                startActivity(new Intent(mContext, ReviewActivity.class));
            }
        }
    }

    //员工管理
    @OnClick(R.id.staffManagerLayout)
    void clickStaffManager(View view) {
        // Same gate as clickReview, with permission code "156".
        if (!checkStoreId()) {
            if(!checkAuth(view, "156", MyAPP.getInstance().getAuthItemList())) {
                startActivity(new Intent(mContext, StaffActivity.class));
            }
        }
    }

    //店铺管理
    @OnClick(R.id.storeLayout)
    void clickStore(View view) {
        //判断是否有权限进入
        if(!checkAuth(view, "149", MyAPP.getInstance().getAuthItemList())) {
            // There is no store check here, because loadStoreData itself sends a user without
            // stores to AddStoreActivity.
            loadStoreData();
        }
    }

    /**判断是否有店铺再跳转*/
    private void loadStoreData() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("pageNo", 1);
        param.put("pageSize", 1);
        param.put("token", SPUtils.getPrefString(mContext, SPConstanst.TOKEN, ""));
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 0) {//商家账号
            param.put("busId", "" + MyAPP.getInstance().getUser_2().getBusId());
        } else {//员工账号
            param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0"));
        }
        // Same query as loadStoreDataCheck, but the result only picks a screen: any store opens
        // MyStoreActivity, and none starts AddStoreActivity for REQUEST_ADD_STORE.
        storeListCall = HttpUtil.executeBody(ApiUrl.storeList, param, new OnResultListener<Result>() {

            @Override
            public void onSuccess(Result object) {
                showRefreshLayout(false);
                List<Store> storeList = object.getList("list", Store.class);
                if (storeList != null && storeList.size() > 0) {
                    startActivity(new Intent(mContext, MyStoreActivity.class));
                } else {
                    startActivityForResult(new Intent(mContext, AddStoreActivity.class), REQUEST_ADD_STORE);
                }
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }

            @Override
            public void onTokenInvalue(String error) {
                // An invalid token sends the user to the login screen and finishes the host, after
                // the base listener's own handling has run.
                super.onTokenInvalue(error);
                showRefreshLayout(false);
                ActivitySkipHelper.loginActivity(mContext);
                finish();
            }
        });
    }

    //收款码
    @OnClick(R.id.qrCodeLayout)
    void clickQRCode(View view) {
        // When shake.check() returns true the tap is ignored before any store or permission test.
        if (shake.check())
            return;
        if (!checkStoreId()) {
            // Either "154" or "155" is enough, matching the QR tile's opacity rule; this tile
            // shows a toast instead of calling checkAuth.
            if (!PermissionChecker.isAllow("154") && !PermissionChecker.isAllow("155")) {
                Toast.makeText(getContext(), R.string.feature_not_allow, Toast.LENGTH_SHORT).show();
            } else {
                getQRUrl();
            }
        }
    }

    private void getQRUrl() {
        // The spinner marks the request as busy. The request sends an empty parameter map, and the
        // returned QRCode value is passed to CollectMoneyActivity as the url extra.
        showRefreshLayout(true);
        HashMap<String, Object> param = new HashMap<String, Object>();
        storeQRUrlCall = HttpUtil.executeBody(ApiUrl.storeQRUrl, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                String QRCode = object.getData("QRCode").toString();
                showRefreshLayout(false);
                Intent intent = new Intent(mContext, CollectMoneyActivity.class);
                intent.putExtra("url", QRCode);
                startActivity(intent);
            }

            @Override
            public void onFailure(String message) {
                showRefreshLayout(false);
                showTips(message);
            }
        });
    }


    //财务

    @OnClick(R.id.financeLayout)
    void clickFinance(View view) {
        if (!checkStoreId()) {
            // Staff accounts (type 1) need a non-empty cached permission list and a passing
            // checkAuth for "152". Other account types open the finance screen after only the
            // store check.
            if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 1) {//员工账号
                List<String> authList = (List<String>) MyAPP.getInstance().getAuthItemList();
                if (authList == null || authList.size() == 0) {
                    showTips("获取员工权限失败,请重新选择店铺");
                    return;
                }
                if(!checkAuth(view, "152", MyAPP.getInstance().getAuthItemList())) {
                    startActivity(new Intent(mContext, FinanceActivity.class));
                }
            } else {
                startActivity(new Intent(mContext, FinanceActivity.class));
            }
        }
    }

    //外卖
    @OnClick(R.id.takeoutLayout)
    void clickTakeOut(View view) {
        // Repeats checkStoreId's tests inline but also returns on audit results 2 and 3. Takeout
        // therefore opens only for a store with neither result and when checkAuth for "165"
        // returns false.
        if (MyAPP.getInstance().getStore() == null || MyAPP.getInstance().getStoId() == null) {
            showTips("尚未开店，该功能不可使用!");
            return;
        } else {
            Store store = MyAPP.getInstance().getStore();
            if (store != null) {
                if (store.getAuditResult() == 2) {
                    showTips("该店铺尚在审核中哦");
                    return;
                } else if (store.getAuditResult() == 3) {
                    showTips("该店铺审核失败,请重新提交资料进行审核.");
                    return;
                }
            }
            if(!checkAuth(view, "165", MyAPP.getInstance().getAuthItemList())) {
                Intent intent = new Intent(mContext, TakeOutActivity.class);
                startActivity(intent);
            }
        }
    }

    //流水贷
    @OnClick(R.id.liushuidaiLayout)
    void clickLiuShuiDai() {
        // Shows a tip only; no screen is opened.
        showTips("即将上线，敬请期待bug");
    }

    //信用卡
    @OnClick(R.id.creditcardLayout)
    void clickCreditCard() {
        // Opens the credit-card web page through ActivitySkipHelper with a fixed title, without
        // store or permission checks.
        ActivitySkipHelper.goWebviewActivity(mContext, "信用卡申请", ApiUrl.PINGAN_APPLY);
    }

    /**
     * Public entry for callers outside the fragment; it behaves exactly like a pull-to-refresh.
     */
    public void refresh() {
        pullToRefresh();
    }

    @OnClick(R.id.convergePayLayout)
    void clickConvergePay() {
        // Opens the finance screen with the convergePay extra set, skipping the store and
        // permission checks that clickFinance applies.
        Intent intent = new Intent(mContext, FinanceActivity.class);
        intent.putExtra("convergePay", true);
        startActivity(intent);
    }

    @OnClick(R.id.cashierLayout)
    void clickCashierLayout(View view) {
        // The cashier tile reuses the data-cube handler, so it needs a store and permission "151"
        // and opens DataCubeNewActivity.
        clickDataCube(view);
    }

    @OnClick(R.id.dataCubeLayout)
    void clickDataCube(View view) {
        // DataCubeNewActivity starts only when a store is cached and checkAuth for "151" returns
        // false.
        if (!checkStoreId()) {
            if(!checkAuth(view, "151", MyAPP.getInstance().getAuthItemList())) {
                startActivity(new Intent(mContext, DataCubeNewActivity.class));
            }
        }
    }
}
