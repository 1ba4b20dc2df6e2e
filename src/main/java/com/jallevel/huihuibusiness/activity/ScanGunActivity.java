/*
 * Abstract base activity that sends key events identified by ScanGunKeyEventHelper as coming from
 * a scan gun into that helper, and leaves all other keys to normal dispatch. initialize registers
 * a Bluetooth broadcast receiver and creates the helper, passing this activity as its
 * OnScanSuccessListener. onResume reports the scanner's connection state through the subclass's
 * setupBlueDevice. onDestroy unregisters the receiver and releases the helper. Subclasses override
 * onScanSuccess to handle barcodes, and the default does nothing.
 */
package com.jallevel.huihuibusiness.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.Toast;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.helper.ScanGunKeyEventHelper;

/**
 * 处理扫描枪事件
 */
public abstract class ScanGunActivity extends BaseNoPresenterActivity
        implements ScanGunKeyEventHelper.OnScanSuccessListener {
    /**
     * Created in initialize. dispatchKeyEvent and onDestroy use it without a null check, so
     * initialize must run before key events arrive.
     */
    private ScanGunKeyEventHelper mScanGunKeyEventHelper;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        //扫描枪事件过滤
        if (mScanGunKeyEventHelper.isScanGunEvent(event)) {
            mScanGunKeyEventHelper.analysisKeyEvent(event);
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * Empty default; subclasses override it to act on a scanned barcode.
     */
    @Override
    public void onScanSuccess(String barcode) {

    }

    @Override
    protected void initialize() {
        registerBoradcastReceiver();
        mScanGunKeyEventHelper = new ScanGunKeyEventHelper(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message depends on whether the helper reports a connected scan gun. It runs on every
        // resume, so the status is refreshed after returning from other screens.
        if (mScanGunKeyEventHelper != null && !mScanGunKeyEventHelper.hasScanGun()) {
            setupBlueDevice("未连接蓝牙扫描枪");
        } else {
            setupBlueDevice("已连接蓝牙扫描枪:" + mScanGunKeyEventHelper.getDeviceName());
        }
    }

    /**
     * Subclasses decide how to show the connection status text.
     */
    protected abstract void setupBlueDevice(String deviceInfo);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every registration made for this receiver in registerBoradcastReceiver, which
        // used two filters.
        unregisterReceiver(stateChangeReceiver);
        mScanGunKeyEventHelper.onDestroy();
    }

    /**
     * 蓝牙状态改变的广播
     */
    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                Toast.makeText(mContext, "蓝牙设备连接状态已变更", Toast.LENGTH_SHORT).show();

            } else if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                Toast.makeText(mContext, "蓝牙设备连接状态已变更", Toast.LENGTH_SHORT).show();

            }
        }
    };

    /**
     * 注册蓝牙改变的广播
     */
    private void registerBoradcastReceiver() {
        // The two filters are registered separately with the same receiver, so one
        // unregisterReceiver call in onDestroy removes both.
        IntentFilter stateChangeFilter = new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter connectChangeFilter = new IntentFilter(
                BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, stateChangeFilter);
        registerReceiver(stateChangeReceiver, connectChangeFilter);
    }

}
