/*
 * Global on/off vision flag, off by default, set by the dynamic light check.
 */
package me.syrotro.client.vision;

public class VisionState {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean state) {
        enabled = state;
    }
}
