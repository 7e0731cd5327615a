/*
 * Writes a settings file before the game starts, so that loading at startup shapes the first
 * marker. The marker should take the saved position, scale, red colour, combo text and health
 * line, and "/" should offer the hitdisplay command.
 */
package net.evtafen.markhit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest extends GameTest {
    @BeforeAll
    static void startWithSavedSettings() throws Exception {
        // GameTest's @BeforeAll deletes the file first and runs before this one, so the file has
        // to be written here, before start().
        Files.writeString(CONFIG, "hudScale=2.0\nshowComboText=true\nhudX=40\nhudY=60\n"
                + "animationMode=4\ntextColorMode=Red\ntrackHealth=true\n");
        start();
    }

    @Test
    void savedSettingsShapeTheFirstMarkerAndTheCommandExists() throws Exception {
        // 7 and then 3 damage leave the Zombie at 10 health, which is 5.0 hearts. The 3-point hit
        // is 1.5 hearts, and it is the second hit in the combo.
        List<String> draws = play("spawn Zombie 20", "hit Zombie 7", "hit Zombie 3", "wait 100");
        assertTrue(printed().contains("[MarkHit] Hit on Zombie | Actual damage: 3.0 | Combo: 2"));
        // Box at 40,60, scale 2 and a little more, red, with the combo suffix and the health line.
        assertTrue(draws.get(0).matches("text \"1\\.5❤ x2\" at 4\\d\\.\\d,5\\d\\.\\d scale 2\\.\\d\\d color ..ff0000"), draws.get(0));
        assertTrue(draws.get(1).startsWith("text \"Zombie: 5.0❤\""), draws.get(1));
        assertEquals(2, draws.size());
        // After "/", the last word is empty, so every registered root is offered, including
        // hitdisplay.
        play("suggest /");
        assertTrue(printed().contains("[suggest] hitdisplay\n"));
    }
}
