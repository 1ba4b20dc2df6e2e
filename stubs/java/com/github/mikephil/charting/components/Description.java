// Stand-in for MPAndroidChart 3.0.x components.Description: the chart's description; the app only switches it
// off and gives it no text, so the stand-in draws none.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
