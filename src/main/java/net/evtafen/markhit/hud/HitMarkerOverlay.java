/*
 * Draws the hit marker on every HUD frame and, while drag mode is on, lets the player move it. In
 * drag mode it polls the mouse and keys directly through GLFW, moves a box outline with the
 * cursor, draws a fixed damage string inside it and returns early. Otherwise it reads the last hit
 * from HitEventHandler and turns the time since that hit into a progress value from 0 to 1 over
 * 500 ms. The chosen animation mode bends scale, offset, shake and opacity from that progress. It
 * then draws the damage text, and optionally a health line, centred on a 100 by 20 box at the
 * stored position.
 */
package net.evtafen.markhit.hud;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import net.evtafen.markhit.config.MarkHitConfig;
import net.evtafen.markhit.event.HitEventHandler;

import org.lwjgl.glfw.GLFW;

public class HitMarkerOverlay {
    /**
     * Every animation runs over this window; after it, shouldRenderHitText stops all drawing.
     */
    private static final long ANIMATION_DURATION_MS = 500;
    private static final int BOX_WIDTH = 100;
    private static final int BOX_HEIGHT = 20;
    /**
     * With the fade curve below, fade drops to this level only when progress is at most 0.005,
     * that is within about 2.5 ms of a hit.
     */
    private static final float MIN_VISIBLE_FRACTION = 0.03f;

    public static void draw(class_332 context, class_9779 tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1690 == null || client.method_22683() == null) return;

        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();

        if (MarkHitState.isDragMode()) {
            if (MarkHitState.needsInit()) MarkHitState.resetPosition(width, height, BOX_WIDTH, BOX_HEIGHT);

            // Dividing by method_4495 puts the mouse position in the same scaled units as hudX,
            // hudY and the box size.
            double dragMouseX = client.field_1729.method_1603() / client.method_22683().method_4495();
            double dragMouseY = client.field_1729.method_1604() / client.method_22683().method_4495();

            boolean dragLeftDown = GLFW.glfwGetMouseButton(client.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;

            // A drag starts only when the left button goes down over the current box, so pressing
            // elsewhere does not move it. Once started, the box follows the cursor until the
            // button is released.
            if (!MarkHitState.dragging && dragLeftDown) {
                boolean inside = dragMouseX >= MarkHitState.hudX() && dragMouseX <= MarkHitState.hudX() + BOX_WIDTH &&
                        dragMouseY >= MarkHitState.hudY() && dragMouseY <= MarkHitState.hudY() + BOX_HEIGHT;
                if (inside) MarkHitState.dragging = true;
            }

            if (!dragLeftDown) MarkHitState.dragging = false;

            if (MarkHitState.dragging) {
                boolean shiftHeld = GLFW.glfwGetKey(client.method_22683().method_4490(), GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS;

                // Centres the box on the cursor: a cursor at (200, 100) gives (150, 90) before
                // snapping.
                int rawX = (int) dragMouseX - (BOX_WIDTH / 2);
                int rawY = (int) dragMouseY - (BOX_HEIGHT / 2);

                // Snap to an 8-pixel grid unless Shift is held
                int dragX = shiftHeld ? rawX : (rawX / 8) * 8;
                // Integer division rounds toward zero, so 150 snaps to 144, 90 to 88, and a small
                // negative such as -5 to 0.
                int dragY = shiftHeld ? rawY : (rawY / 8) * 8;
                // This only changes MarkHitConfig in memory; the position is written to disk when
                // drag mode ends or is reset.
                MarkHitState.setHudPosition(dragX, dragY);
            }

            // Translucent frame two pixels larger than the box on every side, marking the area
            // that can be grabbed.
            context.method_25294(MarkHitState.hudX() - 2, MarkHitState.hudY() - 2,
                    MarkHitState.hudX() + BOX_WIDTH + 2, MarkHitState.hudY() + BOX_HEIGHT + 2, 0x4400FFFF);

            String damageText = "0.0\u2764";
            int textWidth = client.field_1772.method_1727(damageText);
            int textHeight = 9;

            // Centres the sample text in the box at scale 1, using a fixed line height of 9.
            int centerX = MarkHitState.hudX() + BOX_WIDTH / 2;
            int centerY = MarkHitState.hudY() + BOX_HEIGHT / 2;
            int textX = centerX - textWidth / 2;
            int textY = centerY - textHeight / 2;

            context.method_27535(client.field_1772, class_2561.method_43470(damageText), textX, textY, 0xFFFFFFFF);

            context.method_51433(client.field_1772, "Press [1] to Confirm, [2] to Reset", width / 2 - 80, height - 100, 0xFFFFFFFF, false);
            context.method_51433(client.field_1772, "Hold Shift to disable grid snapping", width / 2 - 80, height - 88, 0xFFAAAAAA, false);

            long handle = client.method_22683().method_4490();
            boolean key1 = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_1) == GLFW.GLFW_PRESS;
            boolean key2 = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_2) == GLFW.GLFW_PRESS;

            // Key 1 ends drag mode and saves the current position. Key 2 recentres and saves but
            // leaves dragMode set. Both close the screen opened by the move command through
            // client.execute, which queues the change instead of making it inside this draw.
            if (key1) {
                MarkHitState.exitDragMode();
                client.field_1705.method_1743().method_1808(false);
                client.execute(() -> client.method_1507(null));
            }
            if (key2) {
                MarkHitState.resetPosition(width, height, BOX_WIDTH, BOX_HEIGHT);
                client.field_1705.method_1743().method_1808(false);
                client.execute(() -> client.method_1507(null));
            }
            return;
        }

        if (!shouldRenderHitText()) return;
        long now = System.currentTimeMillis();
        long elapsed = now - HitEventHandler.lastHitTime;
        // A new hit forces elapsed to 0 once. The flag is then cleared, so later frames measure
        // from lastHitTime.
        if (HitEventHandler.restartAnimation) { HitEventHandler.restartAnimation = false; elapsed = 0; }

        // Example: 100 ms after a hit, progress is 0.2, fadeIn is 1.0 and fadeOut is 0.84, so fade
        // is 0.84 and opacity is 214.
        float progress = Math.min(1.0f, Math.max(0.0f, elapsed / (float) ANIMATION_DURATION_MS));
        float fadeIn = Math.min(1.0f, progress * 6.0f);
        float fadeOut = 1.0f - (progress * 0.8f);
        // fadeIn reaches 1 at progress 1/6, about 83 ms, and fadeOut ends at 0.2, so from then on
        // the base fade stays at or above 0.2 until the text is removed.
        float fade = Math.min(fadeIn, fadeOut);
        int opacity = (int)(255 * fade);
        if (fade <= MIN_VISIBLE_FRACTION) return;

        var validModes = List.of("1","2","3","4","5","6","7","8","9");
        // An unrecognised mode string draws nothing at all.
        if (!validModes.contains(MarkHitConfig.animationMode)) return;

        int x = MarkHitState.hudX(), y = MarkHitState.hudY();
        float scale = MarkHitConfig.hudScale;
        int yOffset = 0;
        int shakeX = 0;
        float extraScale = 0f;

        // Each case derives scale, vertical offset and horizontal shake from progress; cases 3, 4,
        // 6 and 9 also replace the fade-based opacity with their own curve.
        switch (MarkHitConfig.animationMode) {
            case "1" -> {
                float pop = (float)Math.pow(1 - progress, 2);
                yOffset = (int)(20 * (1 - pop));
                float elastic = (float)(Math.pow(2, -10 * progress) * Math.sin((progress - 0.075f) * (2 * Math.PI) / 0.3f));
                // Larger hits draw bigger: 10 damage adds 0.2 to the multiplier, on top of an
                // elastic term that decays toward zero.
                scale *= (1 + 0.45f * elastic) + 0.02f * HitEventHandler.lastDamage;
            }
            case "2" -> {
                float spike = (float)Math.pow(1 - progress, 4);
                scale *= (1 + 0.7f * spike);
                yOffset = (int)(12 * spike);
                shakeX = (int)(Math.sin(progress * Math.PI * 40) * 3 * spike);
            }
            case "3" -> {
                float calm = (float)Math.sin(progress * Math.PI) * 0.045f;
                scale *= (1 + calm);
                opacity = (int)(200 * (1 - progress * 0.7f));
            }
            case "4" -> {
                yOffset = (int)(-18 * progress);
                scale *= (1 + 0.06f * (1 - progress));
                // Example at progress 0.5: the text has moved 9 pixels up, is 3 percent larger and
                // has opacity 127.
                opacity = (int)(255 * (1 - progress));
            }
            case "5" -> {
                float p = (float)Math.pow(progress, 0.35);
                scale *= (1 + 0.7f * (1 - p));
                yOffset = (int)(-22 * (1 - p));
                shakeX = (int)(Math.sin(progress * Math.PI * 6) * (6 * (1 - progress)));
            }
            case "6" -> {
                float pulse = (float)Math.sin(progress * Math.PI * 4) * 0.09f;
                scale *= (1 + pulse);
                yOffset = (int)(8 * pulse);
                opacity = (int)(255 * (0.85f + 0.15f * (1 - Math.abs((float)Math.sin(progress * Math.PI * 2)))));
            }
            case "7" -> {
                float rise = (float)Math.pow(progress, 0.45);
                yOffset = (int)(-48 * rise);
                scale *= (1 + 0.5f * (1 - progress));
            }
            case "8" -> {
                float smear = (float)Math.sin(progress * Math.PI * 3) * 0.12f * (1 - progress);
                scale *= (1 + smear);
                yOffset = (int)(10 * Math.sin(progress * Math.PI * 2) * (1 - progress));
                shakeX = (int)(Math.sin(progress * Math.PI * 7) * 4 * (1 - progress));
            }
            case "9" -> {
                float halo = (float)Math.pow(progress, 0.25);
                extraScale = halo * 0.8f;
                scale *= (1 + extraScale);
                opacity = (int)(220 * (1 - progress * 0.95f));
            }
        }

        // The clamps apply after the mode, so a configured scale of 5.0 still draws at no more
        // than 3.5.
        scale = Math.max(0.5f, Math.min(3.5f, scale));
        opacity = Math.max(0, Math.min(255, opacity));

        int drawX = x + shakeX, drawY = y + yOffset;
        // Damage is stored in health units and halved to give hearts, so 7.0 shows as 3.5 with a
        // heart; a killing hit shows "Dead!" instead.
        String display = HitEventHandler.lastTargetDied ? "Dead!" : String.format("%.1f\u2764", HitEventHandler.lastDamage / 2);
        if (MarkHitConfig.showComboText && HitEventHandler.comboCount > 1) display += " x" + HitEventHandler.comboCount;

        int textW = client.field_1772.method_1727(display);
        int textH = 9;
        int cx = drawX + BOX_WIDTH / 2;
        int cy = drawY + BOX_HEIGHT / 2;
        // Top-left corner that keeps the scaled text centred on the box: text 30 pixels wide at
        // scale 2 around cx 150 starts at x 120.
        float scaledX = cx - (textW * scale) / 2;
        float scaledY = cy - (textH * scale) / 2;
        // Names the switch does not list keep this starting colour.
        int r = 255, g = 255, b = 34;

        switch (MarkHitConfig.textColorMode) {
            case "AnimationDefault" -> {
                // Fades from green toward red over the animation, while blue stays at 34.
                r = (int)(255 * progress);
                g = (int)(255 * (1 - progress));
            }
            case "Red" -> { r = 255; g = 0; b = 0; }
            case "Green" -> { r = 0; g = 255; b = 0; }
            case "Blue" -> { r = 0; g = 0; b = 255; }
            case "Yellow" -> { r = 255; g = 255; b = 0; }
            case "White" -> { r = 255; g = 255; b = 255; }
            case "Purple" -> { r = 180; g = 0; b = 180; }
            case "Cyan" -> { r = 0; g = 255; b = 255; }
        }

        // Packs the colour as ARGB with opacity in the top byte: opacity 214 with pure red gives
        // 0xD6FF0000.
        int color = (opacity << 24) | (r << 16) | (g << 8) | b;
        // Push and pop keep the translate and scale local to this text.
        context.method_51448().pushMatrix();
        context.method_51448().translate(scaledX, scaledY);
        context.method_51448().scale(scale, scale);
        context.method_27535(client.field_1772, class_2561.method_43470(display), 0, 0, color);
        context.method_51448().popMatrix();

        if (MarkHitConfig.trackHealth &&
                HitEventHandler.lastTargetDisplayName != null &&
                !HitEventHandler.lastTargetDisplayName.isEmpty()) {
            float hearts = HitEventHandler.lastTargetHealth / 2.0f;
            String secondLine = String.format("%s: %.1f\u2764", HitEventHandler.lastTargetDisplayName, hearts);
            int w2 = client.field_1772.method_1727(secondLine);

            float scaledX2 = cx - (w2 * scale) / 2;
            // Sits 4 pixels below the bottom of the scaled main text and uses the same scale and
            // colour, so both lines animate together.
            float scaledY2 = cy + (textH * scale) / 2 + 4;

            context.method_51448().pushMatrix();
            context.method_51448().translate(scaledX2, scaledY2);
            context.method_51448().scale(scale, scale);
            context.method_27535(client.field_1772, class_2561.method_43470(secondLine), 0, 0, color);
            context.method_51448().popMatrix();
        }


        // Gives a HUD that has never been placed its default position and saves it; only frames
        // that reach this point, or drag mode, do so.
        if (MarkHitState.needsInit()) MarkHitState.resetPosition(width, height, BOX_WIDTH, BOX_HEIGHT);
    }

    /**
     * True only within 500 ms of the last hit, and only after some hit has set lastDamage above
     * zero.
     */
    private static boolean shouldRenderHitText() {
        long now = System.currentTimeMillis();
        long elapsed = now - HitEventHandler.lastHitTime;
        return elapsed <= ANIMATION_DURATION_MS && HitEventHandler.lastDamage > 0.0f;
    }
}
