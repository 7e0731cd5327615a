/*
 * Checks the /hitdisplay command through the game's chat. A subcommand that parses returns 1,
 * writes the properties file and prints a confirmation. A refused argument returns 0 and prints an
 * error, leaving the file and the MarkHitConfig values alone. The last two tests cover
 * MarkHitConfig.load and save directly: a full round trip, and a file that holds a malformed
 * number. MarkHitConfig keeps its values in static fields, so a value set in one test is still
 * there in the next unless the test resets it.
 */
package net.evtafen.markhit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.TreeMap;

import net.evtafen.markhit.config.MarkHitConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest extends GameTest {
    @BeforeAll
    static void startTheGame() throws Exception {
        start();
    }

    @BeforeEach
    void deleteTheSettingsFile() throws Exception {
        // Deleting the file before each test means saved() reads only what this test's command
        // wrote, and lets a test prove that a refused command wrote nothing.
        Files.deleteIfExists(CONFIG);
    }

    @Test
    void scaleIsSetSavedAndConfirmed() throws Exception {
        // game.chat returns the command's result, which is 1 for a setting that was applied.
        assertEquals(1, game.chat("/hitdisplay scale 2.5"));
        assertEquals("2.5", saved().getProperty("hudScale"));
        assertTrue(printed().contains("[chat] HitDisplay HUD scale set to 2.5\n"));
    }

    @Test
    void comboIsSetSavedAndConfirmed() throws Exception {
        assertEquals(1, game.chat("/hitdisplay combo true"));
        assertEquals("true", saved().getProperty("showComboText"));
        assertTrue(printed().contains("[chat] HitDisplay combo text enabled\n"));
    }

    @Test
    void trackHealthIsSetSavedAndConfirmed() throws Exception {
        assertEquals(1, game.chat("/hitdisplay trackhealth false"));
        assertEquals("false", saved().getProperty("trackHealth"));
        assertTrue(printed().contains("[chat] HitDisplay trackhealth disabled\n"));
    }

    @Test
    void modeTakesOneToNineOnly() throws Exception {
        assertEquals(1, game.chat("/hitdisplay mode 7"));
        assertEquals("7", saved().getProperty("animationMode"));
        // The trailing space leaves an empty last word, so every mode is offered, 1 through 9.
        play("suggest /hitdisplay mode ");
        Files.delete(CONFIG);
        assertEquals(0, game.chat("/hitdisplay mode 12"));
        assertFalse(Files.exists(CONFIG));
        // animationMode is held as a string, and the refused 12 leaves the earlier 7 in place.
        assertEquals("7", MarkHitConfig.animationMode);
        // The expected text fixes the order of the output: the confirmation, then the suggestion
        // line, then the error for 12.
        assertTrue(printed().contains("[chat] HitDisplay animation mode set to 7\n[suggest] 1 2 3 4 5 6 7 8 9\n"
                + "[chat] Invalid mode: 12. Use /hitdisplay mode <1–9>.\n"), printed());
    }

    @Test
    void colorIsSetSavedAndDrawnAndAnUnknownNameKeepsTheBaseColour() throws Exception {
        // At 40 health the Husk survives both 1-point hits, so each hit still draws its marker.
        play("suggest /hitdisplay color ", "spawn Husk 40");
        assertTrue(printed().contains("[suggest] AnimationDefault Red Green Blue Yellow White Purple Cyan\n"));
        assertEquals(1, game.chat("/hitdisplay color Purple"));
        assertEquals("Purple", saved().getProperty("textColorMode"));
        assertTrue(printed().contains("[chat] HitDisplay text color set to Purple\n"));
        // get(0) is the marker text drawn in the frame 100 ms after the hit; its colour ends in
        // the RGB expected for Purple.
        assertTrue(play("hit Husk 1", "wait 100").get(0).endsWith("b400b4"));
        // The lower-case name is not a known colour, so the next marker keeps the base colour
        // ffff22.
        game.chat("/hitdisplay color purple");
        assertTrue(play("hit Husk 1", "wait 100").get(0).endsWith("ffff22"));
    }

    @Test
    void theParserRefusesAScaleOutOfRangeAndABoolThatIsNeither() throws Exception {
        MarkHitConfig.hudScale = 1.0f;
        // 0.05 and 9 lie outside the bounds of the scale argument, so parsing fails and the
        // command does not run.
        assertEquals(0, game.chat("/hitdisplay scale 0.05"));
        assertEquals(0, game.chat("/hitdisplay scale 9"));
        // The bool argument takes only "true" or "false", so "yes" is refused.
        assertEquals(0, game.chat("/hitdisplay combo yes"));
        assertEquals(1.0f, MarkHitConfig.hudScale);
        assertEquals(3, printed().lines().filter(line -> line.startsWith("[chat]")).count());
        assertFalse(printed().contains("set to"));
    }

    @Test
    void everySettingIsSavedAndReadBackAtStart() throws Exception {
        // No subcommand sets the HUD position, so hudX and hudY are set directly to make them
        // appear in the saved file.
        MarkHitConfig.hudX = 8;
        MarkHitConfig.hudY = 16;
        play("/hitdisplay scale 3", "/hitdisplay combo true", "/hitdisplay mode 5",
                "/hitdisplay color Cyan", "/hitdisplay trackhealth true");
        // A TreeMap sorts the keys, so the string below does not depend on the hash order of
        // Properties.
        String saved = new TreeMap<>(saved()).toString();
        assertEquals("{animationMode=5, hudScale=3.0, hudX=8, hudY=16, showComboText=true, "
                + "textColorMode=Cyan, trackHealth=true}", saved);
        // Each field is moved off its saved value, so load() must restore every one for the file
        // written next to match.
        MarkHitConfig.hudScale = 1.0f;
        MarkHitConfig.showComboText = false;
        MarkHitConfig.hudX = MarkHitConfig.hudY = -1;
        MarkHitConfig.animationMode = "1";
        MarkHitConfig.textColorMode = "AnimationDefault";
        MarkHitConfig.trackHealth = false;
        MarkHitConfig.load();
        MarkHitConfig.save();
        // If load() skipped any key, save() would write the moved value and the two strings would
        // differ.
        assertEquals(saved, new TreeMap<>(saved()).toString());
    }

    @Test
    void aMalformedNumberKeepsThatFieldAndEveryLaterOne() throws Exception {
        // hudX=oops is the first bad number. Fields read before it (hudScale 2.5, showComboText
        // true) are applied. hudX and every key after it keep their earlier values (1, 2, "3"),
        // even though hudY=70 and animationMode=6 are valid.
        Files.writeString(CONFIG, "hudScale=2.5\nshowComboText=true\nhudX=oops\nhudY=70\nanimationMode=6\n");
        MarkHitConfig.showComboText = false;
        MarkHitConfig.hudX = 1;
        MarkHitConfig.hudY = 2;
        MarkHitConfig.animationMode = "3";
        MarkHitConfig.load();
        assertEquals(2.5f, MarkHitConfig.hudScale);
        assertTrue(MarkHitConfig.showComboText);
        assertEquals("1 2 3", MarkHitConfig.hudX + " " + MarkHitConfig.hudY + " " + MarkHitConfig.animationMode);
    }
}
