/*
 * Keeps the signed-in session for the app process: user, login name, store, store id, employee
 * record and permission list. Each getter returns its in-memory field when set; otherwise it
 * parses JSON saved in shared preferences through mContext and memoizes the result. Setters write
 * both the field and the stored JSON, and clearCache blanks both. mContext is set in onCreate,
 * which Android runs before any activity or service is created. Parse exceptions are swallowed, so
 * getters can return null.
 */
package com.jallevel.huihuibusiness;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.jallevel.baselib.BaseLib;
import com.jallevel.baselib.config.Constanst;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.utils.FastJsonUtils;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.model.Emp;
import com.jallevel.huihuibusiness.model.Store;
import com.jallevel.huihuibusiness.model.User;
import com.tencent.bugly.Bugly;
import com.yuyh.library.imgsel.utils.SelApp;

import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class MyAPP  extends Application{

    private static MyAPP mInstance;
    private static Context mContext;
    private User user;
    private String login;
    private String stoId;
    private Store store;
    /**
     * Starts empty rather than null, so getAuthItemList treats it as missing until it holds an
     * item. setAuthItemList keeps the caller's list itself, so clear() in clearCache also empties
     * that caller's list.
     */
    private List<String> authItemList=new ArrayList<>();
    private Emp emp;

    public static IWoyouService woyouService;

    public void setLogin(String login) {
        this.login = login;
    }

    public void setStoId(String stoId) {
        this.stoId = stoId;
    }

    public void setAuthItemList(List<String> authItemList) {
        this.authItemList = authItemList;
    }
    public static MyAPP getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mContext;
    }
    public List<String> getAuthItemList() {
        List<String> authItems=null;
        if(authItemList!=null && authItemList.size()>0){
            authItems=authItemList;
        }else{
            // On a miss, the stored string is parsed as a Result and only its "authItems" list is
            // kept.
            String user_auth= SPUtils.getPrefString(mContext, SPConstanst.USER_AUTH,"");

            LogUtil.e("缓存权限---"+user_auth);
            try{
                Result result= FastJsonUtils.toBean(user_auth,Result.class);
                if(result!=null) {
                    List<String> authItems2 = result.getList("authItems", String.class);
                    authItemList = authItems2;
                    authItems=authItems2;
                }
            }catch (Exception e){
            }
            // 解析失败时沿用当前缓存的列表
            authItems=authItemList;
        }
        // Returns whatever authItemList holds after the attempt: the parsed list on success, else
        // the earlier empty list, so a failed read is tried again on the next call.
        return authItems;
    }

    public Emp getEmp() {
        if(emp!=null){
            return  emp;
        }else{
            // The employee JSON uses the literal key "emd" rather than an SPConstanst key; setEmp
            // and clearCache use the same literal, so all three must change together.
            String user_json= SPUtils.getPrefString(mContext,"emd",  "");
            try {
                emp= FastJsonUtils.toBean(user_json,Emp.class);
            }catch (Exception e){
            }
            return emp;
        }
    }

    public void setEmp(Emp emp) {
        this.emp = emp;
        SPUtils.setPrefString(mContext,"emd",FastJsonUtils.toJson(emp));
    }
    public String getLogin() {
        if(login!=null){
            return login;
        }else{
            // Derives the login from the user and memoizes it. It returns "" only when no user
            // loads; a user without a login still yields null.
            User user= getUser_2();
            if(user!=null) {
                login=user.getLogin();
                return user.getLogin();
            }else{
                return "";
            }
        }
    }
    public User getUser_2() {
        if(this.user!=null){
            return this.user;
        }else{
            User user=null;
            try{
                user= FastJsonUtils.toBean(SPUtils.getPrefString(mContext,SPConstanst.USER_INFO,"") ,User.class);
                this.user=user;
            }catch (Exception e){
            }
            return user;
        }
    }

    public void setUser(User user) {
        this.user = user;
        SPUtils.setPrefString(getApplicationContext(), SPConstanst.USER_INFO, FastJsonUtils.toJson(user));
    }

    public String getStoId() {
        if(stoId!=null)
            return stoId;
        else{
            // Falls back to the stored store's id. Unlike getLogin, this returns null rather than
            // "" when nothing is stored.
            Store store= getStore();
            if(store!=null){
                stoId=store.getStoId();
            }
            return stoId;
        }
    }
    public Store getStore() {
        if(this.store!=null){
            return this.store;
        }else{
            Store store=null;
            try{
                store= FastJsonUtils.toBean(SPUtils.getPrefString(mContext,SPConstanst.STORE_INFO,""),Store.class);
                this.store=store;
            }catch (Exception e){
            }
            return store;
        }
    }
    public void setStore(Store store) {
        this.store = store;
        SPUtils.setPrefString(getApplicationContext(), SPConstanst.STORE_INFO, FastJsonUtils.toJson(store));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseLib.initialize(this);
        SelApp.initialize(this);
        mInstance=this;
        mContext= this;

        Bugly.init(getApplicationContext(), Constanst.BUGLY_APP_ID, false);
        JPushInterface.setDebugMode(false);    // 关闭日志
        JPushInterface.init(this);            // 初始化 JPush

        //关闭JPush崩溃日志记录
        JPushInterface.stopCrashHandler(this);
    }

    /**
     * Logs out locally. Nulling the memo fields alone would let the getters reload the old session
     * from preferences, so each stored string is overwritten too, including the token and user id,
     * which no getter here reads.
     */
    public void clearCache(){

        user=null;
        login=null;
        stoId=null;
        store=null;
        emp=null;
        if(authItemList!=null){
            authItemList.clear();
        }
        SPUtils.setPrefString(mContext, SPConstanst.TOKEN, "");
        SPUtils.setPrefString(mContext, SPConstanst.STORE_INFO,"");
        SPUtils.setPrefString(mContext, SPConstanst.USER_ID, "");
        SPUtils.setPrefString(mContext,SPConstanst.USER_INFO,"");
        SPUtils.setPrefString(mContext,SPConstanst.USER_AUTH,"");
        SPUtils.setPrefString(mContext,"emd","");
    }

}
