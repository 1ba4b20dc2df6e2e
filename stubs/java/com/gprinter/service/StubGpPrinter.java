// A stand-in Gprinter print service (no Bluetooth printer here): a GpService binder whose ports open on request
// and which keeps every ESC command it is sent, decoded from Base64, in memory and logs its text to stdout.
// Sending to a printer whose port is not open gives PORT_IS_NOT_OPEN, as the vendor service does.
package com.gprinter.service;

import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubGpPrinter extends GpService.Stub {
    /** printer id -> device name of its open port */
    private final Map<Integer, String> openPorts = new HashMap<>();
    private final List<byte[]> sent = new ArrayList<>();

    @Override
    public synchronized int openPort(int printerId, int portType, String deviceName, int portNumber) {
        if (openPorts.containsKey(printerId)) return GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN.ordinal();
        openPorts.put(printerId, deviceName);
        System.out.println("[StubGpPrinter] printer " + printerId + " connected to " + deviceName);
        return GpCom.ERROR_CODE.SUCCESS.ordinal();
    }

    @Override
    public synchronized void closePort(int printerId) {
        openPorts.remove(printerId);
    }

    @Override
    public synchronized int getPrinterConnectStatus(int printerId) {
        return openPorts.containsKey(printerId) ? GpDevice.STATE_CONNECTED : GpDevice.STATE_NONE;
    }

    @Override
    public synchronized int sendEscCommand(int printerId, String b64) {
        if (!openPorts.containsKey(printerId)) return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
        byte[] bytes = Base64.decode(b64, Base64.DEFAULT);
        sent.add(bytes);
        System.out.println("[StubGpPrinter] " + bytes.length + " bytes:\n" + textOf(bytes));
        return GpCom.ERROR_CODE.SUCCESS.ordinal();
    }

    /** Every command sent so far, oldest first. */
    public synchronized List<byte[]> getSent() {
        return new ArrayList<>(sent);
    }

    /** The text of all commands sent so far, without the ESC sequences. */
    public synchronized String getSentText() {
        StringBuilder sb = new StringBuilder();
        for (byte[] bytes : sent) sb.append(textOf(bytes));
        return sb.toString();
    }

    public synchronized void clear() {
        sent.clear();
    }

    /** GBK text of an EscCommand's bytes: its ESC sequences dropped, LF and ESC d n as line feeds. */
    static String textOf(byte[] bytes) {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] != 0x1B || i + 1 >= bytes.length) {
                text.write(bytes[i]);
                continue;
            }
            switch (bytes[i + 1]) {
                case 0x40: // ESC @
                    i += 1;
                    break;
                case 0x64: // ESC d n
                    for (int n = 0; i + 2 < bytes.length && n < bytes[i + 2]; n++) text.write('\n');
                    i += 2;
                    break;
                case 0x70: // ESC p m t1 t2
                    i += 4;
                    break;
                default: // ESC a n, ESC ! n
                    i += 2;
            }
        }
        return new String(text.toByteArray(), Charset.forName("GBK"));
    }
}
