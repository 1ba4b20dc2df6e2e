package com.jallevel.baselib.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevel.baselib.R;
import com.jallevel.baselib.constanst.SPConstanst;
import com.jallevel.baselib.utils.AntiShake;
import com.jallevel.baselib.utils.SPUtils;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 基础Activity: the screen layout (getLayoutResId) is inflated into baseContent of layout_base_activity,
 * under a toolbar that stays hidden until setToolbarTitle shows it. Views are bound with ButterKnife
 * before initialize() runs.
 */
public abstract class BaseNoPresenterActivity extends AppCompatActivity {

    protected Context mContext;
    protected Toolbar mToolbar;
    /** Right-hand toolbar text; shown only while it has text. */
    protected TextView mRightTitle;
    /** Optional: present only when the screen layout has a swipeRefreshLayout. */
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected AntiShake shake = new AntiShake();

    private TextView mTitle;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.layout_base_activity);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mRightTitle = (TextView) findViewById(R.id.tvRightText);
        ViewGroup content = (ViewGroup) findViewById(R.id.baseContent);
        getLayoutInflater().inflate(getLayoutResId(), content, true);
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClick();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pullToRefresh();
                }
            });
        }

        initialize();

        // The right text is visible in the layout, so a screen may still hide it in initialize(). Left
        // without text it is hidden now; from here on it is shown while it has text.
        if (TextUtils.isEmpty(mRightTitle.getText())) {
            mRightTitle.setVisibility(View.GONE);
        }
        mRightTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mRightTitle.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    protected abstract int getLayoutResId();

    protected abstract void initialize();

    /**
     * Sets the title; showBack shows the toolbar with it and the back arrow, which calls onNavigationClick().
     * Without it the bar stays hidden: the main screens carry their own header rows.
     */
    public void setToolbarTitle(String title, boolean showBack) {
        mToolbar.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mTitle.setText(title);
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
    }

    /** Back arrow of the toolbar. */
    protected void onNavigationClick() {
        finish();
    }

    /** Swipe on swipeRefreshLayout; by default it only stops the indicator. */
    protected void pullToRefresh() {
        showRefreshLayout(false);
    }

    public void showRefreshLayout(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public void showTips(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showTips(int resId) {
        showTips(getString(resId));
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Permission check for employee accounts (SP ACCOUNT_TYPE 1); merchant accounts have every right.
     * Returns true when the employee lacks authItemId; an empty or missing list counts as denied. A denied
     * view is dimmed, an allowed one restored. view may be null.
     */
    public boolean checkAuth(View view, String authItemId, List<String> authItemList) {
        return checkAuth(mContext, view, authItemId, authItemList);
    }

    /** The rule of checkAuth, shared with the fragments; its tips are toasts in the given context. */
    public static boolean checkAuth(Context context, View view, String authItemId, List<String> authItemList) {
        if (SPUtils.getPrefInt(context, SPConstanst.ACCOUNT_TYPE, 0) == 1) {
            if (authItemList == null || authItemList.size() == 0) {
                Toast.makeText(context, "获取员工权限失败,请重新选项店铺", Toast.LENGTH_SHORT).show();
                if (view != null) view.setAlpha(0.6f);
                return true;
            }
            if (!authItemList.contains(authItemId)) {
                Toast.makeText(context, "您无此权限哦！", Toast.LENGTH_SHORT).show();
                if (view != null) view.setAlpha(0.6f);
                return true;
            }
        }
        if (view != null) view.setAlpha(1f);
        return false;
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
