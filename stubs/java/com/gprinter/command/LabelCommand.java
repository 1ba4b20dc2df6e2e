// Stand-in for the Gprinter SDK's com.gprinter.command.LabelCommand (label/TSC commands), of which the app uses
// only the cash-drawer pin choice FOOT that EscCommand.addGeneratePlus takes.
package com.gprinter.command;

public class LabelCommand {

    /** Cash-drawer connector pin: F2 = pin 2, F5 = pin 5. */
    public enum FOOT {
        F2(0), F5(1);

        private final byte value;

        FOOT(int value) {
            this.value = (byte) value;
        }

        public byte getValue() {
            return value;
        }
    }
}
