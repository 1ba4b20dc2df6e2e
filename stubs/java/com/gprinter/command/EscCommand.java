// Stand-in for the Gprinter SDK's com.gprinter.command.EscCommand: builds an ESC/POS byte command. Text is
// encoded in GBK, as Chinese receipt printers expect.
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscCommand {
    private static final Charset TEXT_CHARSET = Charset.forName("GBK");

    public enum JUSTIFICATION {
        LEFT(0), CENTER(1), RIGHT(2);

        private final byte value;

        JUSTIFICATION(int value) {
            this.value = (byte) value;
        }
    }

    public enum FONT {
        FONTA(0);

        private final byte value;

        FONT(int value) {
            this.value = (byte) value;
        }
    }

    public enum ENABLE {
        OFF(0), ON(1);

        private final byte value;

        ENABLE(int value) {
            this.value = (byte) value;
        }
    }

    private final Vector<Byte> command = new Vector<>();

    private void add(byte... bytes) {
        for (byte b : bytes) command.add(b);
    }

    /** ESC @ */
    public void addInitializePrinter() {
        add((byte) 0x1B, (byte) 0x40);
    }

    /** LF */
    public void addPrintAndLineFeed() {
        add((byte) 0x0A);
    }

    /** ESC d n: print and feed n lines */
    public void addPrintAndFeedLines(byte n) {
        add((byte) 0x1B, (byte) 0x64, n);
    }

    public void addText(String text) {
        add(text.getBytes(TEXT_CHARSET));
    }

    /** ESC a n */
    public void addSelectJustification(JUSTIFICATION justification) {
        add((byte) 0x1B, (byte) 0x61, justification.value);
    }

    /** ESC ! n: font (bit 0), emphasized (bit 3), double height (bit 4), double width (bit 5), underline (bit 7) */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int n = font.value | emphasized.value << 3 | doubleHeight.value << 4 | doubleWidth.value << 5 | underline.value << 7;
        add((byte) 0x1B, (byte) 0x21, (byte) n);
    }

    /** ESC p m t1 t2: a pulse on the cash-drawer pin, on for t1 x 2 ms and off for t2 x 2 ms */
    public void addGeneratePlus(LabelCommand.FOOT foot, byte t1, byte t2) {
        add((byte) 0x1B, (byte) 0x70, foot.getValue(), t1, t2);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
