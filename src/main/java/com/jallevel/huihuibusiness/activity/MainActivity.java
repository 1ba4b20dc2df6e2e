/*
 * Runs the merchant main screen: a bottom bar that switches between five fragments in one
 * container, a header showing the current store, and a broadcast receiver that turns app-wide
 * result codes into navigation, store reloads, push dialogs and forced logout. initialize sends a
 * session with no user to login and a store of type "1" to MasterMainActivity; otherwise init
 * registers the receiver, shows the home tab and calls checkToken. A successful checkToken reloads
 * the saved store into MyAPP, redraws the header through initStoreInfo and asks fragments to
 * reload. The current store is shared through MyAPP and shared preferences, and the member and
 * sale tabs require both a store id and a permission code.
 */
package com.jallevel.huihuibusiness.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.AppUtil;
import com.jallevel.baselib.utils.FastJsonUtils;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.baselib.view.IBaseView;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.MyAPP;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.fragment.HomeFragment;
import com.jallevel.huihuibusiness.activity.fragment.MemberFragment;
import com.jallevel.huihuibusiness.activity.fragment.MoreFragment;
import com.jallevel.huihuibusiness.activity.fragment.OrderFragment;
import com.jallevel.huihuibusiness.activity.fragment.SaleFragment;
import com.jallevel.huihuibusiness.activity.master.MasterMainActivity;
import com.jallevel.huihuibusiness.activity.takeout.TakeOutActivity;
import com.jallevel.huihuibusiness.dialog.AddStoreTipDialog;
import com.jallevel.huihuibusiness.dialog.PushDialog;
import com.jallevel.huihuibusiness.helper.PermissionChecker;
import com.jallevel.huihuibusiness.helper.PrinterHelper;
import com.jallevel.huihuibusiness.helper.PushHelper;
import com.jallevel.huihuibusiness.model.PushMessage;
import com.jallevel.huihuibusiness.model.PushMessageData;
import com.jallevel.huihuibusiness.model.Store;
import com.jallevel.huihuibusiness.model.TakeoutOrderDetail;
import com.jallevel.huihuibusiness.model.TakeoutOrderDetailItem;
import com.jallevel.huihuibusiness.model.User;
import com.jallevel.huihuibusiness.presenter.MainActivityPresenter;
import com.jallevel.huihuibusiness.utils.Tools;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class MainActivity extends MyActivity<MainActivityPresenter> implements IBaseView {

    /**
     * These codes travel as the RESULT_CODE int extra of UPDATE_ACTION broadcasts and pick a
     * branch in MyReceiver. They resolve to 123, 124, 125, 126, 129, 128 and 226, and must stay
     * distinct from each other, from the receiver's default of 10000 and from the literal 100494.
     */
    public static final int SKIP_LOGIN = 123;//跳去登陆页面
    public static final int CURRENT_STORE = SKIP_LOGIN + 1;//当前门店更改了
    public static final int CLICK_ORDER_DETAIL = CURRENT_STORE + 1;//点击消息订单信息
    public static final int CLICK_NEW_MEMBER = CLICK_ORDER_DETAIL + 1;//点击消息新增会员信息
    /**
     * 126 + 3 gives 129, one above PUSH_MESSAGE's 128 (126 + 2), so the two stay distinct even
     * though they are declared out of order.
     */
    public static final int ADD_STORE = CLICK_NEW_MEMBER + 3;//添加门店
    public static final int PUSH_MESSAGE = CLICK_NEW_MEMBER + 2;//收到推送消息
    /**
     * 128 + 98 gives 226.
     */
    public static final int CLICK_TAKE_OUT = PUSH_MESSAGE + 98;//点击消息外卖订单信息
    public static final String RESULT_CODE = "result_code";

    public static final String UPDATE_ACTION = "data_update";
    /**
     * Tab ids 11 to 15 (home, order, member, sale, more) are the index values setTabSelection
     * switches on.
     */
    public static final int HOME_TAP = 11;
    public static final int ORDER_TAP = HOME_TAP + 1;

    public static final int MEMBER_TAP = ORDER_TAP + 1;
    public static final int SALE_TAP = MEMBER_TAP + 1;
    public static final int MORE_TAP = SALE_TAP + 1;

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches it.
     */
    private static final int REQUEST_EXTERNAL_STORAGE_PERMISSION = 0;

    /**
     * Passed to startActivityForResult for AddStoreActivity; onActivityResult reacts only when
     * this code comes back with RESULT_OK.
     */
    private static int REQUEST_ADD_STORE = 1;

    /**
     * Static and public, so it is shared by every MainActivity instance and keeps the last tab
     * that setTabSelection switched to for as long as the process lives.
     */
    public static int CURRENT_TAP = HOME_TAP;

    /**
     * These fields are filled by MainActivity$$ViewBinder.bind and set back to null by its unbind.
     */
    @Bind(R.id.tvHome)
    TextView tvHome;
    @Bind(R.id.tvMember)
    TextView tvMember;
    @Bind(R.id.tvSale)
    TextView tvSale;
    @Bind(R.id.tvMore)
    TextView tvMore;
    @Bind(R.id.imgLogo)
    ImageView imgLogo;
    @Bind(R.id.tvStoreName)
    TextView tvStoreName;
    @Bind(R.id.imgAuth)
    ImageView imgAuth;
    @Bind(R.id.tvChangeStore)
    TextView tvChangeStore;
    @Bind(R.id.redPoint)
    View redPoint;


    /**
     * Each field holds only the most recent request of its kind, so onDestroy can cancel it before
     * a late callback touches destroyed views.
     */
    private Call<?> checkAppVersionCall, checkTokenCall, loadDataCall;

    //底部各tab对应的Fragment
    private HomeFragment homeFragment;
    private OrderFragment orderFragment;
    private MemberFragment memberFragment;
    private MoreFragment moreFragment;
    private SaleFragment saleFragment;

    /**
     * Stays null until init runs, and setTabSelection does nothing while it is null.
     */
    FragmentManager fragmentManager;
    /**
     * Created during construction on the main thread, so runnables posted to it, such as the
     * delayed home refresh in MyReceiver, run on the UI thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Reused while it is still showing, so a second push that arrives during display rewrites the
     * same dialog.
     */
    PushDialog pushDialog = null;

    /**
     * Lets the forced-logout branch in MyReceiver act once per initialize; that branch sets it to
     * false and initialize resets it to true.
     */
    private boolean isShowLogoutTips = true;//是否可以提示强制登出
    /**
     * Registered in init and unregistered in onDestroy.
     */
    private MyReceiver mReceiver = new MyReceiver();

    /**
     * Asks only the member, sale and more fragments to reload; the home and order fragments are
     * left alone. Fragments not yet created are skipped.
     */
    public void refresh()
   {
       if(memberFragment!=null)
           memberFragment.pullToRefresh();

       if (saleFragment != null)
          saleFragment.pullToRefresh();

       if (moreFragment != null)
           moreFragment.pullToRefresh();

   }

   /**
    * Dims a button to 60% opacity when its permission code is denied, but does not disable it.
    * onMemberClick and onSaleClick check the same codes "345" and "346", so the codes must change
    * together.
    */
   public void refreshBottomBar()
   {
       tvMember.setAlpha(PermissionChecker.isAllow("345") ? 1.0f:0.6f);
       tvSale.setAlpha(PermissionChecker.isAllow("346") ? 1.0f : 0.6f);

   }
    /**
     * Holds the binding to the print service started in init. The proxy is published in the static
     * MyAPP.woyouService so other code can reach the printer, and it is set back to null when the
     * service drops.
     */
    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.e("已获取商米V1打印服务");
            MyAPP.woyouService = IWoyouService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MyAPP.woyouService = null;
        }
    };

    /**
     * The conditional always passes null to super, so saved state is never restored and the
     * framework does not rebuild old fragments next to the fresh ones setTabSelection adds. The
     * storage permission is requested only on API 23 and later, where runtime permissions exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //不恢复保存的状态
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestExternalStoragePermission();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is registered only in init, which does not run when initialize redirects to
        // login or the master screen. unregisterReceiver throws for a receiver that was never
        // registered, so the exception is swallowed here.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }

        // Cancels any request still in flight so its success or failure callback cannot update
        // this destroyed activity.
        if (checkAppVersionCall != null)
            checkAppVersionCall.cancel();

        if (checkTokenCall != null)
            checkTokenCall.cancel();

        if (loadDataCall != null)
            loadDataCall.cancel();

    }
    @Override
    protected void initPresenter() {
        mPresenter = new MainActivityPresenter(mContext, this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a store has been added, the switch button is shown and the store list is reloaded
        // with isNew true, which makes the first returned store the current one.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_STORE) {
            tvChangeStore.setVisibility(View.VISIBLE);
            loadStoreData(true);
        }

    }


    /**
     * Fetches the first page of at most 10 stores. On a non-empty result with isNew set, element 0
     * becomes the current store: it is stored in MyAPP, saved as JSON in STORE_INFO, announced
     * with a CURRENT_STORE broadcast (which MyReceiver answers with initStoreInfo and refresh),
     * and used as the push tag. On an empty result, an add-store prompt is built. A failure only
     * shows the server message.
     */
    private void loadStoreData(final boolean isNew) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNo", 1);
        param.put("pageSize", 10);
        param.put("token", SPUtils.getPrefString(mContext, SPConstanst.TOKEN, ""));
        // An unset ACCOUNT_TYPE reads as 0 and is treated as a main account, which queries by
        // busId; any other type queries by the saved userId.
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 0) {//主账号查询
            param.put("busId", "" + MyAPP.getInstance().getUser_2().getBusId());
        } else {
            param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0"));
        }

        loadDataCall = HttpUtil.executeBody(ApiUrl.storeList, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                List<Store> storeList = object.getList("list", Store.class);
                if (storeList != null && storeList.size() > 0) {
                    tvChangeStore.setVisibility(View.VISIBLE);
                    if (isNew) {//添加完成后
                        Store store = storeList.get(0);
                        MyAPP.getInstance().setStore(store);
                        MyAPP.getInstance().setStoId(store.getStoId());
                        SPUtils.setPrefString(mContext, SPConstanst.STORE_INFO, FastJsonUtils.toJson(store));
                        Tools.sendbroadcast(mContext, CURRENT_STORE, UPDATE_ACTION);//更新当前门店信息
                        PushHelper.setupStoIdTag(mContext,store.getCode());

                    }
                    //使用Intent携带的标识
                    if (!getIntent().hasExtra("login")) {

                        // Unless the activity was started with a login extra, continues into
                        // clickChangeStore, which chooses the add or switch screen from the header
                        // text.
                        clickChangeStore();
                    }

                }else{

                    // The prompt is offered unless the account is staff without auth "31". For
                    // example, type 1 with auths ["31"] gets the prompt, while type 1 with null
                    // auths gets nothing.
                    List<String> auths = MyAPP.getInstance().getAuthItemList();
                    //1为员工账号，31为门店管理权限ID
                    if(SPUtils.getPrefInt(mContext,SPConstanst.ACCOUNT_TYPE,0)!=1||(auths!=null&&auths.contains("31"))){
                        // The dialog's button opens AddStoreActivity with REQUEST_ADD_STORE, so a
                        // successful add comes back through onActivityResult.
                        final AddStoreTipDialog addStoreTipDialog = new AddStoreTipDialog(mContext);
                        addStoreTipDialog.setMessage("您当前没有店铺,请前往开店");
                        addStoreTipDialog.setOkListener("确认,马上开店", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                startActivityForResult(new Intent(mContext, AddStoreActivity.class), REQUEST_ADD_STORE);
                                addStoreTipDialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
            }
        });
    }


    /**
     * Uses the header label as its state. initStoreInfo writes "尚无店铺" only when there is no store,
     * and that exact string sends the user to AddStoreActivity. Changing the text in one place
     * without the other breaks this routing.
     */
    @OnClick(R.id.tvChangeStore)
    void clickChangeStore() {

        if (tvStoreName.getText().toString().equals("尚无店铺")) {//没有店铺
            startActivityForResult(new Intent(mContext, AddStoreActivity.class), REQUEST_ADD_STORE);
        } else {
            startActivity(new Intent(mContext, ChangeStoreActivity.class));

        }


    }

    /**
     * Prompts only when the permission is not yet granted; the answer is not acted on in
     * onRequestPermissionsResult.
     */
    private void requestExternalStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_PERMISSION);
        }
    }

    /**
     * Makes a three-way decision. With no user, it opens LoginActivity and finishes. A store whose
     * storeType is "1" opens MasterMainActivity with that store and finishes. Otherwise it checks
     * for an upgrade (skipped when Tools.checkSUMI is true) and runs init. Only the last path
     * registers the receiver and builds the tabs.
     */
    @Override
    protected void initialize() {
        setToolbarTitle("MainActivity", false);
        isShowLogoutTips = true;

        if (MyAPP.getInstance().getUser_2() == null) {//显示登录界面
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            Store store = MyAPP.getInstance().getStore();
            if (store != null && store.getStoType() != null && store.getStoType().equals("1")) {
                Intent intent = new Intent(mContext, MasterMainActivity.class);
                intent.putExtra("store", MyAPP.getInstance().getStore());
                startActivity(intent);
                finish();
            } else {
                if (!Tools.checkSUMI())
                    Beta.checkUpgrade(false, true);
                init();
            }


        }
    }

    /**
     * Steps run in a fixed order: take over an intent-supplied store, register the receiver, show
     * the home tab, start the token check, clear the badge and notifications, turn a tapped push
     * into a broadcast, update the version dot, and bind the print service.
     */
    private void init() {

        // A store passed in the intent replaces the current store in MyAPP and in STORE_INFO
        // before the token check reads STORE_INFO back.
        if (getIntent().hasExtra("store")) {
            Store store = (Store) getIntent().getSerializableExtra("store");
            MyAPP.getInstance().setStore(store);
            MyAPP.getInstance().setStoId(store.getStoId());
            SPUtils.setPrefString(mContext, SPConstanst.STORE_INFO, FastJsonUtils.toJson(store));
            if (store != null) {
                this.tvStoreName.setText(store.getName());
                Glide.with((Context) mContext).load(store.getHomeImgPath()).dontAnimate().into(this.imgLogo);

                // Store versions 2 and 3 show the auth badge. initStoreInfo applies the same rule,
                // so both must change together.
                if (store.getVersion() == 2 || store.getVersion() == 3) {
                    this.imgAuth.setVisibility(View.VISIBLE);
                } else {
                    this.imgAuth.setVisibility(View.GONE);
                }
            }

        }


        // Registration must come before the push handling below, because that code sends
        // UPDATE_ACTION broadcasts this receiver has to catch.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_ACTION);
        mContext.registerReceiver(mReceiver, filter);

        // Assigned before setTabSelection, which would otherwise do nothing because of its null
        // check.
        fragmentManager = getSupportFragmentManager();
        setTabSelection(HOME_TAP);

        // Asynchronous; the header is filled later, in its success callback.
        checkToken();

        // Opening the screen resets the launcher badge to 0 and removes every notification this
        // app posted.
        ShortcutBadger.applyCount(MyAPP.getContext(), 0);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // Handles a launch from a tapped push. Types 1 and 4 broadcast CLICK_ORDER_DETAIL and type
        // 3 broadcasts CLICK_TAKE_OUT; the badge is then reapplied from the
        // unread_notifucation_num pref.
        if (getIntent().hasExtra("push")) {

            // Without a current store and store id, this return leaves init early, so the version
            // dot and print-service binding below are skipped on this path.
            if (MyAPP.getInstance().getStore() == null || MyAPP.getInstance().getStoId() == null)
                return;

            PushMessage pushMessage = (PushMessage) getIntent().getSerializableExtra("push");
            if (pushMessage != null && pushMessage.getType() != null && pushMessage.getType() == 1)
                Tools.sendbroadcast(mContext, CLICK_ORDER_DETAIL, UPDATE_ACTION);//跳转财务明细
            if (pushMessage != null && pushMessage.getType() != null && pushMessage.getType() == 4)
                Tools.sendbroadcast(mContext, CLICK_ORDER_DETAIL, UPDATE_ACTION);//跳转财务明细
            if (pushMessage != null && pushMessage.getType() != null && pushMessage.getType() == 3)
                Tools.sendbroadcast(mContext, CLICK_TAKE_OUT, UPDATE_ACTION);//跳转外卖订单界面

            Tools.SubNotificationNum();
            ShortcutBadger.applyCount(MyAPP.getContext(), SPUtils.getPrefInt(MyAPP.getContext(), "unread_notifucation_num", 0));
        }

        // A missing server_version_code reads as 1. A stored 5 against an installed 4 shows the
        // dot, while a missing value leaves it hidden for any installed code of 1 or more.
        Integer serverVersionCode = SPUtils.getPrefInt(mContext, "server_version_code", 1);
        Integer currentCode = AppUtil.getVersionCode(mContext);
        if (serverVersionCode > currentCode) {//有新版本
            if (redPoint != null) {
                redPoint.setVisibility(View.VISIBLE);
            }
        } else {
            if (redPoint != null) {
                redPoint.setVisibility(View.GONE);
            }
        }


        // Starts and binds the print service by explicit package and action; connService then
        // fills MyAPP.woyouService.
        if(Tools.checkSUMI())
        {
           Intent intent = new Intent();
           intent.setPackage("woyou.aidlservice.jiuiv5");
           intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
           startService(intent);
           bindService(intent, connService, Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * Redraws the header from MyAPP's store. A present store sets the name, logo (with icon_logo
     * as placeholder), auth badge and switch button. With no store, it writes the "尚无店铺" label
     * that clickChangeStore tests, hides the switch button and loads the store list with isNew
     * false.
     */
    private void initStoreInfo() {
        Store store = MyAPP.getInstance().getStore();

        if (store != null) {
            tvStoreName.setText(store.getName());

            Glide.with((Context) mContext).load(store.getHomeImgPath()).dontAnimate().placeholder(R.mipmap.icon_logo).into(imgLogo);

            if (store.getVersion() == 2 || store.getVersion() == 3) {
                imgAuth.setVisibility(View.VISIBLE);
            } else {
                imgAuth.setVisibility(View.GONE);
            }

            tvChangeStore.setVisibility(View.VISIBLE);
        } else {
            tvStoreName.setText("尚无店铺");
            tvChangeStore.setVisibility(View.GONE);

            loadStoreData(false);
        }
    }

    /**
     * The logo and the store name both end in clickChangeStore, so all three behave the same.
     */
    @OnClick(R.id.imgLogo)
    void clickImgLogo() {
        clickStoreName();
    }

    @OnClick(R.id.tvStoreName)
    void clickStoreName() {
        clickChangeStore();
    }


    /**
     * Reselecting the home tab also reloads it, unlike the member and more tabs.
     */
    @OnClick(R.id.tvHome)
    void onHomeClick() {
        setTabSelection(HOME_TAP);
        if (homeFragment != null) {
            homeFragment.refresh();
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标，取值为HOME_TAP、ORDER_TAP、MEMBER_TAP、SALE_TAP、MORE_TAP。
     */
    private void setTabSelection(int index) {
        // Every call first adds any fragment not yet created and then hides all of them in the
        // same transaction, so the switch only has to show one. With a null fragmentManager
        // nothing happens, and exceptions are swallowed.
        try {
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                addAllFragments(transaction);
                hideFragments(transaction);

                switch (index) {
                    case HOME_TAP:
                        CURRENT_TAP = HOME_TAP;
                        changeBottomIconState(true, false, false, false);
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                            transaction.add(R.id.fragment_layout, homeFragment);
                        } else {
                            transaction.show(homeFragment);
                        }
                        break;

                    // The order tab does not call changeBottomIconState, so the bottom icons keep
                    // their previous selection.
                    case ORDER_TAP:
                        CURRENT_TAP = ORDER_TAP;

                        if (orderFragment == null) {
                            orderFragment = new OrderFragment();
                            transaction.add(R.id.fragment_layout, orderFragment);
                        } else {
                            transaction.show(orderFragment);
                        }
                        break;
                    case MEMBER_TAP:
                        // A missing store id returns before commit, so the transaction is dropped:
                        // the previous tab stays visible and CURRENT_TAP is not changed.
                        if (MyAPP.getInstance().getStoId() == null) {
                            showTips("获取不到门店信息,请先添加门店");
                            return;
                        }
                        CURRENT_TAP = MEMBER_TAP;
                        changeBottomIconState(false, true, false, false);
                        if (memberFragment == null) {
                            memberFragment = new MemberFragment();
                            transaction.add(R.id.fragment_layout, memberFragment);
                        } else {
                            transaction.show(memberFragment);

                        }
                        break;
                    case SALE_TAP:
                        if (MyAPP.getInstance().getStoId() == null) {
                            showTips("获取不到门店信息,请先添加门店");

                            return;
                        }

                        CURRENT_TAP = SALE_TAP;
                        changeBottomIconState(false, false, true, false);
                        if (saleFragment == null) {
                            saleFragment = new SaleFragment();
                            transaction.add(R.id.fragment_layout, saleFragment);
                        } else {
                            transaction.show(saleFragment);
                        }

                        // The sale tab reloads its data every time it is shown.
                        saleFragment.pullToRefresh();
                        break;

                    case MORE_TAP:
                        CURRENT_TAP = MORE_TAP;
                        changeBottomIconState(false, false, false, true);
                        if (moreFragment == null) {
                            moreFragment = new MoreFragment();
                            transaction.add(R.id.fragment_layout, moreFragment);
                        } else {
                            transaction.show(moreFragment);
                        }
                        // The more tab refreshes its printer permission and notification switch
                        // every time it is shown.
                        moreFragment.hasPrinterAuth();
                        moreFragment.switchNotify();
                        break;
                    default:
                        break;
                }
                // Allowing state loss avoids an exception when the switch happens after state has
                // been saved. Saved state is discarded in onCreate anyway.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Adds in a fixed order (home, order, member, sale, more) into fragment_layout, and only for
     * fields that are still null, so a fragment is never added twice.
     */
    private void addAllFragments(FragmentTransaction transaction) {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            transaction.add(R.id.fragment_layout, homeFragment);
        }

        if (orderFragment == null) {
            orderFragment = new OrderFragment();
            transaction.add(R.id.fragment_layout, orderFragment);
        }

        if (memberFragment == null) {
            memberFragment = new MemberFragment();
            transaction.add(R.id.fragment_layout, memberFragment);
        }

        if (saleFragment == null) {
            saleFragment = new SaleFragment();
            transaction.add(R.id.fragment_layout, saleFragment);
        }

        if (moreFragment == null) {
            moreFragment = new MoreFragment();
            transaction.add(R.id.fragment_layout, moreFragment);
        }

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Runs after addAllFragments within the same transaction, so fragments added a moment ago
        // are hidden as well until one is shown.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }

        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }

        if (memberFragment != null) {
            transaction.hide(memberFragment);
        }

        if (saleFragment != null) {
            transaction.hide(saleFragment);
        }

        if (moreFragment != null) {
            transaction.hide(moreFragment);
        }
    }

    /**
     * The flags map to home, member, sale and more in that order, with one true per switch. Each
     * view is null-checked because the fields may already be unbound.
     */
    void changeBottomIconState(boolean home, boolean member, boolean sale, boolean more) {

        if (tvHome != null)
            tvHome.setSelected(home);
        if (tvMember != null)
            tvMember.setSelected(member);
        if (tvSale != null)
            tvSale.setSelected(sale);
        if (tvMore != null)
            tvMore.setSelected(more);

    }

    /**
     * Permission "345" is the code refreshBottomBar uses to dim this button; a denial shows a tip
     * and leaves the current tab in place.
     */
    @OnClick(R.id.tvMember)
    void onMemberClick(View view) {
        if (PermissionChecker.isAllow("345"))
          setTabSelection(MEMBER_TAP);
        else
        showTips(R.string.feature_not_allow);
    }



    @OnClick(R.id.tvSale)
    void onSaleClick() {
        if (PermissionChecker.isAllow("346"))
            setTabSelection(SALE_TAP);
        else
            showTips(R.string.feature_not_allow);
    }

    /**
     * Opening the more tab recomputes the update dot with the same rule as init. Unlike init, it
     * does not null-check redPoint.
     */
    @OnClick(R.id.tvMore)
    void onMoreClick() {
        setTabSelection(MORE_TAP);

        Integer serverVersionCode = SPUtils.getPrefInt(mContext, "server_version_code", 1);
        Integer currentCode = AppUtil.getVersionCode(mContext);
        if (serverVersionCode > currentCode) {//有新版本
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 使用保存的token和设备号重新登录，并刷新当前店铺信息
     */
    private void checkToken() {
        // ACCOUNT_TYPE 0 (also the default) logs in through bizLoginByDeviceToken; any other value
        // uses the employee endpoint. Both send the saved userId, the device IMEI and the saved
        // token.
        String requestUrl;
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", SPUtils.getPrefString(mContext, SPConstanst.USER_ID, "0"));
        param.put("deviceId", AppUtil.getIMEI(mContext));
        param.put("token", SPUtils.getPrefString(mContext, SPConstanst.TOKEN, ""));
        LogUtil.e("token登录参数:userId=" + param.get("userId") + ", deviceId=" + param.get("deviceId"));
        if (SPUtils.getPrefInt(mContext, SPConstanst.ACCOUNT_TYPE, 0) == 0) {
            requestUrl = ApiUrl.bizLoginByDeviceToken;
        } else {
            requestUrl = ApiUrl.bizEmpLoginByDeviceToken;
        }
        checkTokenCall = HttpUtil.executeBody(requestUrl, param, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                // The user from "userMap" is stored first. The saved STORE_INFO is then reloaded
                // only if it is non-empty; when it is empty, the header is not redrawn and no
                // store list is fetched here.
                User user = object.getData("userMap", User.class);

                MyAPP.getInstance().setUser(user);
                String storeString = SPUtils.getPrefString(mContext, SPConstanst.STORE_INFO, "");

                if (!StringUtil.isEmpty(storeString)) {
                    Store store = FastJsonUtils.toBean(storeString, Store.class);
                    MyAPP.getInstance().setStore(store);
                    // If the saved JSON does not parse into a store, the store id becomes null,
                    // which later blocks the member and sale tabs.
                    MyAPP.getInstance().setStoId(store == null ? null : store.getStoId());
                    LogUtil.e("当前店铺信息:" + storeString);
                    LogUtil.e("token登录返回信息:" + FastJsonUtils.toJson(object));
                    initStoreInfo();//初始化店铺信息
                    refresh();
                }
            }

            @Override
            public void onFailure(String message) {
                showTips(message);
                LogUtil.e("token登录失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }

    /**
     * Acts on UPDATE_ACTION broadcasts by their RESULT_CODE. A missing code reads as 10000, which
     * matches no case, so such intents are ignored.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getIntExtra(RESULT_CODE, 10000)) {
                case SKIP_LOGIN://跳转登录界面
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                    break;
                // Redraws the header from MyAPP's current store and reloads the member, sale and
                // more fragments.
                case CURRENT_STORE:
                    initStoreInfo();
                    refresh();
                    break;
                case CLICK_ORDER_DETAIL://跳转财务明细
                    // Opens the finance screen with convergePay set to true.
                    Intent intent1 = new Intent(mContext, FinanceActivity.class);
                    intent1.putExtra("convergePay", true);
                    startActivity(intent1);
                    break;
                case CLICK_TAKE_OUT://跳转外卖
                { Bundle bun = new Bundle();
                    bun.putString("wait_send", "1");
                    Intent intent31 = new Intent(mContext, TakeOutActivity.class);
                    intent31.putExtra("data", bun);
                    startActivity(intent31);
                }
                    break;
                case CLICK_NEW_MEMBER://跳转新增会员
                    // Opens the member list with listType 3, amount 7 and more false, all packed
                    // in a "data" bundle.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("more", false);
                    bundle.putInt("listType", 3);
                    bundle.putInt("amount", 7);
                    Intent intent2 = new Intent(mContext, MemberListActivity.class);
                    intent2.putExtra("data", bundle);
                    startActivity(intent2);
                    break;
                // Shows a received PushMessage. Type 1 offers to open the finance screen. Types 3
                // and 4 build a takeout order from the push data, optionally print it, and offer
                // to open takeout. Type 2 leaves only the title set. Whatever the type, the home
                // fragment reloads one second later.
                case PUSH_MESSAGE:
                    if (intent.hasExtra("data")) {
                        PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("data");

                        // A new dialog is made only when there is none or the old one is no longer
                        // showing; otherwise the open dialog is reused.
                        if (pushDialog == null || !pushDialog.isShow())
                            pushDialog = new PushDialog(mContext);

                        pushDialog.setTitle(pushMessage.getTitle());
//                        type类型1:订单推送2:退款推送3.外卖下单提醒4.外卖下单自动接单推送
                        if (pushMessage.getType() == 1) {
                            pushDialog.setMessage(pushMessage.getContent());
                            pushDialog.setOkListener("查看", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // pushDialog is set to null after dismissal so the next push
                                    // builds a fresh dialog.
                                    pushDialog.dismiss();
                                    pushDialog = null;
                                    Tools.sendbroadcast(mContext, CLICK_ORDER_DETAIL, UPDATE_ACTION);
                                }
                            });

                        } else if (pushMessage.getType() == 2) {

                        } else if (pushMessage.getType() == 3 || pushMessage.getType() == 4) {
                            // Copies the push fields one by one into a TakeoutOrderDetail, the
                            // type the printer helper takes.
                            pushDialog.setMessage("已自动接单\n\n订单号:" + pushMessage.getDatas().getOrdNo() + "\n\n" + pushMessage.getContent());

                            PushMessageData data = pushMessage.getDatas();
                            final TakeoutOrderDetail takeoutOrderDetail = new TakeoutOrderDetail();
                            takeoutOrderDetail.setNo(data.getOrdNo());
                            takeoutOrderDetail.setCreateDate(data.getCreateDate());
                            takeoutOrderDetail.setOrderState(data.getOrderState());
                            takeoutOrderDetail.setTotal(data.getTotal());
                            takeoutOrderDetail.setOffSum(data.getOffSum());
                            takeoutOrderDetail.setRealSum(data.getRealSum());
                            takeoutOrderDetail.setAdditionalFee(data.getAdditionalFee());
                            takeoutOrderDetail.setFreightFee(data.getFreightFee());
                            takeoutOrderDetail.setRecName(data.getRecName());
                            takeoutOrderDetail.setMobile(data.getMobile());
                            takeoutOrderDetail.setDetailAddress(data.getDetailAddress());
                            takeoutOrderDetail.setPreDeliveryDate(data.getPreDeliveryDate());
                            takeoutOrderDetail.setNote(data.getNote());
                            takeoutOrderDetail.setOrderSubState(data.getOrderSubState());

                            // The item list arrives as a JSON string. If parsing fails, the error
                            // is only logged and the order is printed without items.
                            String items = data.getItemList();
                            try {
                                List<TakeoutOrderDetailItem> itemLists = FastJsonUtils.toList(items, TakeoutOrderDetailItem.class);
                                takeoutOrderDetail.setItemList(itemLists);
                            } catch (Exception ex) {
                                LogUtil.e("转换商品字符串失败");
                            }

                           //处理自动打印蓝牙打印小票
                            if (SPUtils.getPrefBoolean(mContext, "is_auto_printer", false)) {
                                // Prints printer_num copies (1 when unset; 0 or a negative value
                                // prints none). An exception stops the remaining copies and shows
                                // a tip asking the user to check the Bluetooth printer.
                                try {
                                    int num = SPUtils.getPrefInt(mContext, "printer_num", 1);
                                    for (int i = 0; i < num; i++) {
                                    PrinterHelper.printerOrder(takeoutOrderDetail);
                                     }

                                } catch (Exception e) {
                                    showTips("自动打印订单出错,请确认蓝牙打印机已连接!");
                                }
                            }

                            pushDialog.setOkListener("查看", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    pushDialog.dismiss();
                                    pushDialog = null;
                                    Tools.sendbroadcast(mContext, CLICK_TAKE_OUT, UPDATE_ACTION);
                                }
                            });

                        }
                        // The one-second delay runs on the main-thread mHandler; it is scheduled
                        // only if the home fragment already exists.
                        if (homeFragment != null)
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    homeFragment.refresh();
                                }
                            }, 1000);
                    }

                    break;

                // Only reveals the switch-store button; the current store stays as it is.
                case ADD_STORE://显示切换门店
                    tvChangeStore.setVisibility(View.VISIBLE);
                    break;
                // Push tags are cleared on every logout broadcast. The rest runs once per
                // initialize: a fresh MainActivity is started and this one finished, MyAPP's cache
                // is cleared, and LoginActivity is started last with force_logout. Repeated
                // broadcasts afterward only clear tags again.
                case 100494://退出登录
                    PushHelper.clearTag(mContext);

                    if (isShowLogoutTips) {
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                        isShowLogoutTips = false;
                        PushHelper.clearTag(mContext);//退出账号后移除推送
                        MyAPP.getInstance().clearCache();

                        Intent intent3 = new Intent(mContext, LoginActivity.class);
                        intent3.putExtra("force_logout", true);
                        startActivity(intent3);
                    }
                    break;
            }


        }
    }


}
