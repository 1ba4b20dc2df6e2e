// A stand-in Sunmi printer service (no Sunmi device here): an IWoyouService binder that keeps everything it is
// sent, in order, in memory (text as String, raw ESC/POS data as byte[]) and logs it to stdout. On Robolectric a
// test hands it to the app's bindService(Intent("woyou.aidlservice.jiuiv5.IWoyouService")
// .setPackage("woyou.aidlservice.jiuiv5")) with ShadowApplication.setComponentNameAndServiceForBindServiceForIntent.
package woyou.aidlservice.jiuiv5;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class StubPrinter extends IWoyouService.Stub {
    private final List<Object> printed = new ArrayList<>();
    private int alignment;

    /** Everything sent so far, oldest first: String for printed text, byte[] for raw data. */
    public synchronized List<Object> getPrinted() {
        return new ArrayList<>(printed);
    }

    /** All printed text joined in order. */
    public synchronized String getPrintedText() {
        StringBuilder sb = new StringBuilder();
        for (Object item : printed) {
            if (item instanceof String) sb.append(item);
        }
        return sb.toString();
    }

    public synchronized void clear() {
        printed.clear();
    }

    @Override
    public synchronized void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
        printed.add(data.clone());
        System.out.println("[StubPrinter] raw " + data.length + " bytes");
        if (callback != null) callback.onRunResult(true);
    }

    @Override
    public synchronized void setAlignment(int alignment, ICallback callback) throws RemoteException {
        this.alignment = alignment;
        if (callback != null) callback.onRunResult(true);
    }

    @Override
    public synchronized void printTextWithFont(String text, String typeface, float fontsize, ICallback callback)
            throws RemoteException {
        printed.add(text);
        System.out.println("[StubPrinter] align=" + alignment + " size=" + fontsize + " " + text);
        if (callback != null) callback.onRunResult(true);
    }
}
