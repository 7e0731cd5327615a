/*
 * Moves and confirms the HUD box in drag mode using real mouse and key events sent by
 * java.awt.Robot. "/hitdisplay move" opens drag mode. A drag then moves the box only when the
 * press starts inside it, and the box snaps to a grid unless Shift is held. Key 1 ends drag mode
 * and saves, while key 2 recentres and saves but stays in drag mode. Each test starts from the
 * centred box at 163,144.
 */
package net.evtafen.markhit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import net.evtafen.markhit.config.MarkHitConfig;
import net.evtafen.markhit.hud.MarkHitState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mouse and keys reach the game window through X, as a player's do. */
class DragTest extends GameTest {
    /**
     * One Robot serves every test; creating it needs a graphical display and fails in a headless
     * JVM.
     */
    static Robot robot;

    @BeforeAll
    static void startTheGame() throws Exception {
        start();
        robot = new Robot();
    }

    @BeforeEach
    void centreTheBox() {
        // 163,144 is the centred position that the first draw computes, so each test begins with
        // the box at the centre.
        MarkHitState.setHudPosition(163, 144);
    }

    /** A left-button drag between two points in window pixels (the window is at the screen's top left). */
    static void drag(int fromX, int fromY, int toX, int toY) throws Exception {
        // The waits put the press, the motion and the release in separate frames, so the game sees
        // each step on its own.
        robot.mouseMove(fromX, fromY);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        play("wait 100");
        robot.mouseMove(toX, toY);
        play("wait 100");
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        play("wait 100");
    }

    static void press(int key) throws Exception {
        robot.keyPress(key);
        play("wait 100");
        robot.keyRelease(key);
        play("wait 100");
    }

    @Test
    void theBoxIsDraggedOnTheGridAndKeyOneSavesIt() throws Exception {
        // The first frame of drag mode draws a fill starting 2 pixels up and left of the box at
        // 163,144, the value text, and two help lines.
        assertEquals(List.of("fill to 265,166 at 161.0,142.0 scale 1.00 color 4400ffff",
                "text \"0.0❤\" at 201.0,150.0 scale 1.00 color ffffffff",
                "text \"Press [1] to Confirm, [2] to Reset\" at 133.0,140.0 scale 1.00 color ffffffff",
                "text \"Hold Shift to disable grid snapping\" at 133.0,152.0 scale 1.00 color ffaaaaaa"),
                play("/hitdisplay move"));
        // The press at 400,300 lands inside the box. Without Shift the drop snaps to the grid,
        // giving 248,184 where the Shift drag below gives 250,191.
        drag(400, 300, 601, 403);
        press(KeyEvent.VK_1);
        assertFalse(MarkHitState.isDragMode());
        assertEquals("248 184", saved().getProperty("hudX") + " " + saved().getProperty("hudY"));
        // (?s) lets .* span lines. The screen must switch to chat, and later the chat is cleared
        // and the screen set back to none.
        assertTrue(printed().matches("(?s)\\[screen] chat\n.*\\[chat cleared]\n\\[screen] none\n.*"), printed());
    }

    @Test
    void onlyAPressInsideDragsShiftTurnsTheGridOffAndKeyTwoRecentres() throws Exception {
        play("/hitdisplay move");
        // A press at 100,100 falls outside the box, so the drag leaves hudX at 163.
        drag(100, 100, 700, 450);
        assertEquals(163, MarkHitConfig.hudX);
        robot.keyPress(KeyEvent.VK_SHIFT);
        drag(400, 300, 601, 403);
        robot.keyRelease(KeyEvent.VK_SHIFT);
        assertEquals("250 191", MarkHitConfig.hudX + " " + MarkHitConfig.hudY);
        press(KeyEvent.VK_2);
        assertEquals("163 144", saved().getProperty("hudX") + " " + saved().getProperty("hudY"));
        assertTrue(MarkHitState.isDragMode());
        assertTrue(printed().contains("[chat cleared]\n[screen] none\n"), printed());
    }
}
