// Stand-in for the Gprinter SDK's com.gprinter.command.GpDevice: printer connection states returned by
// GpService.getPrinterConnectStatus.
package com.gprinter.command;

public class GpDevice {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 3;
}
