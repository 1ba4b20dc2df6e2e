/*
 * Base fragment for screens that manage a Bluetooth receipt printer through a bound print service.
 * initialize binds the service, and the connection callbacks store its interface in a static field
 * that every instance shares and that getGPService exposes. showPrinterStatus asks the service
 * whether printer 0 is connected and passes the answer to the subclass's setupBlueStatus. It runs
 * at start, on resume, and when the service connects or drops. connectPrinter checks the service
 * and Bluetooth, lists the bonded devices in a dialog, and passes the chosen one to openPrinter,
 * which reopens port 0 on that address.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpDevice;
import com.gprinter.service.GpPrintService;
import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 佳博蓝牙打印机：绑定打印服务，选择已配对的蓝牙设备并连接。
 * 服务接口 getGPService() 供 PrinterHelper 发送打印指令；连接状态经 setupBlueStatus 交给子类显示
 */
public abstract class GPrinterFragment extends BaseNoPresenterFragment {

    /**
     * 所有打印都使用 0 号打印机
     */
    private static final int PRINTER_ID = 0;
    /**
     * 打印服务的端口类型：蓝牙
     */
    private static final int PORT_BLUETOOTH = 4;

    /**
     * Static, so every instance shares it and it outlives one fragment. It is null until a
     * connection arrives, and again after a disconnect or onDestroy.
     */
    private static GpService mGpService;
    /**
     * 最近一次连接的打印机名称
     */
    private static String printerName = "";

    /**
     * True only when bindService reported success. onDestroy unbinds only then, because unbinding
     * a connection that was never bound throws.
     */
    private boolean bound;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
            // The callbacks can arrive after the fragment is detached, so status is only shown
            // while it is added.
            if (isAdded()) {
                showPrinterStatus();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
            if (isAdded()) {
                showPrinterStatus();
            }
        }
    };

    /**
     * 打印服务，未绑定时为 null
     */
    public static GpService getGPService() {
        return mGpService;
    }

    @Override
    protected void initialize() {
        // BIND_AUTO_CREATE starts the service if needed. If the static interface is still null
        // here, the first status reads not connected and is refreshed when onServiceConnected
        // runs.
        bound = mContext.bindService(new Intent(mContext, GpPrintService.class), connection, Context.BIND_AUTO_CREATE);
        showPrinterStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the status after returning from another screen, such as the Bluetooth enable
        // prompt.
        showPrinterStatus();
    }

    /**
     * 显示地址(名称)和状态，如 "GP-58 已连接"
     */
    protected abstract void setupBlueStatus(String addr, String status);

    private void showPrinterStatus() {
        boolean connected = false;
        if (mGpService != null) {
            try {
                // A RemoteException counts as not connected.
                connected = mGpService.getPrinterConnectStatus(PRINTER_ID) == GpDevice.STATE_CONNECTED;
            } catch (RemoteException e) {
                connected = false;
            }
        }
        // When connected, the name shown is the one stored by the last successful openPrinter.
        if (connected) {
            setupBlueStatus(printerName, "已连接");
        } else {
            setupBlueStatus("蓝牙打印机", "未连接");
        }
    }

    /**
     * 列出已配对的蓝牙设备，选中后连接
     */
    public void connectPrinter() {
        // Each check below shows a tip and returns without opening anything.
        if (mGpService == null) {
            showTips("打印服务未启动");
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            showTips("设备不支持蓝牙");
            return;
        }
        if (!adapter.isEnabled()) {
            showTips("请先打开蓝牙");
            // Opens the system prompt to turn Bluetooth on; the user must start connectPrinter
            // again afterwards.
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return;
        }
        Set<BluetoothDevice> bondedDevices;
        try {
            bondedDevices = adapter.getBondedDevices();
        } catch (SecurityException e) {
            showTips("没有使用蓝牙的权限");
            return;
        }
        if (bondedDevices == null || bondedDevices.isEmpty()) {
            showTips("没有已配对的蓝牙设备,请先在系统设置中配对打印机");
            return;
        }

        // Copied into a list so the dialog's item index maps to a device. Each label shows the
        // name and address on two lines.
        final List<BluetoothDevice> devices = new ArrayList<>(bondedDevices);
        String[] items = new String[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
            items[i] = devices.get(i).getName() + "\n" + devices.get(i).getAddress();
        }
        new AlertDialog.Builder(mContext)
                .setTitle("选择蓝牙打印机")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes devices in the same order used to build items.
                        BluetoothDevice device = devices.get(which);
                        openPrinter(device.getName(), device.getAddress());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 连接指定地址的打印机，已连着的打印机先断开
     */
    private void openPrinter(String name, String address) {
        if (mGpService == null) {
            showTips("打印服务未启动");
            return;
        }
        try {
            // Any current connection on printer 0 is closed before the new address is opened.
            if (mGpService.getPrinterConnectStatus(PRINTER_ID) == GpDevice.STATE_CONNECTED) {
                mGpService.closePort(PRINTER_ID);
            }
            int rel = mGpService.openPort(PRINTER_ID, PORT_BLUETOOTH, address, 0);
            // The returned int is used as an ordinal of GpCom.ERROR_CODE.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            // A port that is already open counts as success, just like a new one.
            if (r == GpCom.ERROR_CODE.SUCCESS || r == GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
                // Falls back to the address when the device reports no name.
                printerName = name == null ? address : name;
                // 连接可能仍在进行，状态由下一次查询更新
                boolean connected = mGpService.getPrinterConnectStatus(PRINTER_ID) == GpDevice.STATE_CONNECTED;
                setupBlueStatus(printerName, connected ? "已连接" : "连接中");
            } else {
                showTips("连接打印机失败(" + r.name() + ")");
                // After a failure the status is queried again instead of assumed.
                showPrinterStatus();
            }
        } catch (RemoteException e) {
            showTips("连接打印机失败");
            showPrinterStatus();
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding also clears the shared static interface, so getGPService returns null until
        // another fragment binds again.
        if (bound) {
            mContext.unbindService(connection);
            bound = false;
            mGpService = null;
        }
        super.onDestroy();
    }
}
