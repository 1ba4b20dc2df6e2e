/*
 * Base fragment that builds its view from getLayoutResId(), binds it with ButterKnife, wires an
 * optional swipeRefreshLayout to pullToRefresh(), and calls initialize() once the view exists. The
 * lifecycle sets the order: onAttach sets mContext, onCreateView inflates and binds, onViewCreated
 * runs initialize(), and onDestroyView closes the progress dialog and unbinds. Toasts, the
 * progress dialog and checkAuth all go through mContext, so they need the fragment attached.
 */
package com.jallevel.baselib.activity.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jallevel.baselib.R;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.utils.AntiShake;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 基础Fragment: inflates getLayoutResId(), binds it with ButterKnife and then calls initialize().
 * mContext is the host activity.
 */
public abstract class BaseNoPresenterFragment extends Fragment {

    protected Context mContext;
    /** Optional: present only when the layout has a swipeRefreshLayout. */
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected AntiShake shake = new AntiShake();

    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set only here, so it stays null until the fragment is attached, and every
        // toast and dialog helper below needs that.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pullToRefresh();
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned, so getView() is already set, and
        // BaseListRefreshFragment relies on that when it hands getView() to ListPaging.
        initialize();
    }

    protected abstract int getLayoutResId();

    protected abstract void initialize();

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
        showTips(mContext.getString(resId));
    }

    /** Toast kept on screen for about durationMs milliseconds. */
    public void showTips(final String msg, int durationMs) {
        // The one-slot array lets the Runnable replace the toast it cancels and shows again.
        final Toast[] toast = {Toast.makeText(mContext, msg, Toast.LENGTH_LONG)};
        toast[0].show();
        final Handler handler = new Handler(Looper.getMainLooper());
        // For durationMs 7000, the toast shows at 0. At 3000 it is cancelled with 4000 left, shown
        // again and rescheduled in 3000. At 6000, with 1000 left, it is rescheduled in 1000. At
        // 7000 nothing is left and the loop ends. No step is longer than 3000 ms.
        final long end = SystemClock.uptimeMillis() + durationMs;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast[0].cancel();
                long left = end - SystemClock.uptimeMillis();
                if (left > 0) {
                    toast[0] = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
                    toast[0].show();
                    handler.postDelayed(this, Math.min(left, 3000));
                }
            }
        }, Math.min(durationMs, 3000));
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // isAdded() keeps show() from running once the fragment is no longer attached to its
        // activity.
        if (!progressDialog.isShowing() && isAdded()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Finishes the host activity. */
    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Permission check for employee accounts (SP ACCOUNT_TYPE 1); merchant accounts have every right.
     * Returns true when the employee lacks authItemId; an empty or missing list counts as denied. A denied
     * view is dimmed, an allowed one restored. view may be null.
     */
    public boolean checkAuth(View view, String authItemId, List<String> authItemList) {
        // This uses the same rule as the screens, with toasts in the host activity's context.
        return BaseNoPresenterActivity.checkAuth(mContext, view, authItemId, authItemList);
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed while the view still exists, and ButterKnife unbinds after super,
        // clearing the bound fields only once the view is gone.
        dismissProgressDialog();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
