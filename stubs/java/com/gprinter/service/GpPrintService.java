// Stand-in for the Gprinter SDK's print service com.gprinter.service.GpPrintService: a bound Service whose binder
// is the shared in-memory StubGpPrinter (PRINTER), so the app reaches it with
// bindService(new Intent(context, GpPrintService.class), ...) and GpService.Stub.asInterface(binder).
package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GpPrintService extends Service {
    public static final StubGpPrinter PRINTER = new StubGpPrinter();

    @Override
    public IBinder onBind(Intent intent) {
        return PRINTER;
    }
}
