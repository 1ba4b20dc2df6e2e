/*
 * Turns a paired Bluetooth scanner's keystrokes into barcode strings. The constructor looks up a
 * bonded peripheral-class device and remembers its name. Callers use isScanGunEvent to pick out
 * that device's key events and feed them to analysisKeyEvent, which appends characters to the
 * shared buffer until Enter hands the code to the listener. hasScanGun can be called again to
 * refresh the name. onDestroy drops the listener and any partial code.
 */
package com.jallevel.huihuibusiness.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.Set;

/**
 * 蓝牙扫描枪按键解析：扫描枪像键盘一样逐个发送按键，
 * 这里把它的按键拼成字符串，收到回车后回调 onScanSuccess
 */
public class ScanGunKeyEventHelper {

    /**
     * Characters of the scan in progress. It is emptied whenever Enter delivers a code, and by
     * onDestroy.
     */
    private final StringBuilder buffer = new StringBuilder();
    private OnScanSuccessListener listener;
    /**
     * 已配对的扫描枪名称，没有时为 null
     */
    private String deviceName;

    public ScanGunKeyEventHelper(OnScanSuccessListener listener) {
        this.listener = listener;
        hasScanGun();
    }

    /**
     * 是否来自已配对的扫描枪
     */
    public boolean isScanGunEvent(KeyEvent event) {
        InputDevice device = event.getDevice();
        // Matching is by device name only, so this stays false until hasScanGun has found a named
        // device.
        return deviceName != null && device != null && deviceName.equals(device.getName());
    }

    /**
     * 逐个收集按下的字符，回车结束一次扫描
     */
    public void analysisKeyEvent(KeyEvent event) {
        // Only key-down counts; without this check each character would be appended twice, once
        // for down and once for up.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            // An Enter with nothing buffered is swallowed, so an empty barcode is never reported.
            if (buffer.length() > 0) {
                String barcode = buffer.toString();
                // The buffer is cleared before the callback, so the next scan starts empty even if
                // the listener throws.
                buffer.setLength(0);
                if (listener != null) {
                    listener.onScanSuccess(barcode);
                }
            }
            return;
        }
        // 按键事件带着 Shift 等状态，大小写由 getUnicodeChar 处理
        int unicode = event.getUnicodeChar(event.getMetaState());
        // Keys with no printable character, such as Shift itself, give 0 and are skipped.
        if (unicode != 0) {
            buffer.append((char) unicode);
        }
    }

    /**
     * 重新查找已配对的扫描枪(外设类蓝牙设备)，有则记下名称
     */
    public boolean hasScanGun() {
        // Cleared first so that a failed lookup leaves no stale name, which makes isScanGunEvent
        // return false.
        deviceName = null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        Set<BluetoothDevice> devices;
        try {
            devices = adapter.getBondedDevices();
        } catch (SecurityException e) {
            // 没有蓝牙权限时视为未连接
            return false;
        }
        if (devices == null) {
            return false;
        }
        // The first bonded device whose major class is peripheral wins. If that device has no
        // name, the search stops and returns false instead of trying the next one.
        for (BluetoothDevice device : devices) {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            if (bluetoothClass != null
                    && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.PERIPHERAL) {
                deviceName = device.getName();
                return deviceName != null;
            }
        }
        return false;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * After this call, finished scans are dropped silently because the listener is null.
     */
    public void onDestroy() {
        listener = null;
        buffer.setLength(0);
    }

    public interface OnScanSuccessListener {
        void onScanSuccess(String barcode);
    }
}
