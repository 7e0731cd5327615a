/*
 * Tracks the drag-mode flags and routes the HUD position to MarkHitConfig's hudX and hudY, so the
 * position lives in the config fields and reaches disk only when a method here, or a command,
 * calls save.
 */
package net.evtafen.markhit.hud;

import net.evtafen.markhit.config.MarkHitConfig;

public class MarkHitState {
    private static boolean dragMode = false;
    /**
     * Set by the overlay; true only while a left press that began over the box is held.
     */
    public static boolean dragging = false;

    public static boolean isDragMode() { return dragMode; }

    public static void enterDragMode() { dragMode = true; }

    public static void exitDragMode() { dragMode = false; dragging = false; MarkHitConfig.save(); }

    public static int hudX() {
        return MarkHitConfig.hudX;
    }

    public static int hudY() {
        return MarkHitConfig.hudY;
    }

    public static void setHudPosition(int x, int y) {
        MarkHitConfig.hudX = x;
        MarkHitConfig.hudY = y;
    }

    public static void resetPosition(int screenWidth, int screenHeight, int totalWidth, int totalHeight) {
        // Centres horizontally and sits 24 pixels below the middle: a 480 by 270 screen with a box
        // 100 wide gives (190, 159).
        setHudPosition((screenWidth / 2) - (totalWidth / 2), (screenHeight / 2) + 24);
        MarkHitConfig.save();
    }

    public static boolean needsInit() {
        return MarkHitConfig.hudX == -1 || MarkHitConfig.hudY == -1;
    }
}
