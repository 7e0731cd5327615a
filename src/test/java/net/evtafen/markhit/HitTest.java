/*
 * Sends spawn, hit, shoot and hurt lines to the game and checks what the mod records and draws. It
 * checks the printed [MarkHit] lines, the last target's health, the combo count and the marker's
 * draw calls. HitEventHandler and MarkHitConfig hold static state that carries over between tests.
 * For that reason some tests restore the settings they change, and the combo test moves
 * lastHitTime back by hand.
 */
package net.evtafen.markhit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.evtafen.markhit.config.MarkHitConfig;
import net.evtafen.markhit.event.HitEventHandler;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1676;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HitTest extends GameTest {
    @BeforeAll
    static void startTheGame() throws Exception {
        start();
        // A fixed position stops the first draw from centring and saving the box; only the last
        // test sets -1 to check that path.
        MarkHitConfig.hudX = 100;
        MarkHitConfig.hudY = 100;
    }

    @Test
    void aStrikeOnALivingEntityIsRecorded() throws Exception {
        play("spawn Zombie 20", "hit Zombie 7");
        assertEquals(List.of("[MarkHit] Hit on Zombie | Actual damage: 7.0 | Combo: 1"), hits());
        // 20 health minus 7 damage leaves 13.
        assertEquals(13f, HitEventHandler.lastTargetHealth);
    }

    @Test
    void aHitDrawsItsDamageInHeartsForHalfASecond() throws Exception {
        // 7 damage is drawn as 3.5 hearts, at two points per heart.
        List<String> draws = play("spawn Skeleton 20", "hit Skeleton 7", "wait 100");
        assertEquals(1, draws.size());
        assertTrue(draws.get(0).startsWith("text \"3.5❤\""), draws.get(0));
        // 500 ms more puts the marker 600 ms past the hit, beyond the half second, so the frame
        // draws nothing.
        assertEquals(List.of(), play("wait 500"));
    }

    @Test
    void onlyThePlayersOwnStrikesAndArrowsCountAndNeverOnTheFirstTick() throws Exception {
        // Only "shoot" is the player's own arrow. "hurt" has no player behind it, so the log holds
        // just the Pig line.
        play("spawn Pig 20", "shoot Pig 4", "hurt Pig 2");
        class_1309 creeper = new class_1309("Creeper", 5, 20);
        class_1309 cow = new class_1309("Cow", 3, 20);
        // The cow is added directly and given a frame before it is hurt, so that only the attacker
        // (a creeper and then its arrow) keeps those hits out of the log.
        game.client.field_1687.addEntity(cow);
        game.frame();
        cow.damage(new class_1282(creeper), 1);
        game.frame();
        cow.damage(new class_1282(new class_1676(creeper)), 1);
        game.frame();
        // The Sheep is spawned and hit before any frame has run for it, that is, on its first
        // tick, so that hit is not logged.
        game.line("spawn Sheep 20");
        game.line("hit Sheep 5");
        game.frame();
        assertEquals(List.of("[MarkHit] Hit on Pig | Actual damage: 4.0 | Combo: 1"), hits());
    }

    @Test
    void theComboGrowsOnOneTargetAndLapsesAfterFiveSeconds() throws Exception {
        // The combo goes 1, 2 on the Ant, back to 1 on the Bee, then 2. With lastHitTime moved
        // 5001 ms back, the next Bee hit starts over at 1.
        play("spawn Ant 40", "spawn Bee 40", "hit Ant 1", "hit Ant 1", "hit Bee 1", "hit Bee 1");
        HitEventHandler.lastHitTime -= 5001;
        play("hit Bee 1");
        assertEquals(List.of("1", "2", "1", "2", "1"), hits().stream().map(line -> line.substring(line.length() - 1)).toList());
        // A frame with no hit, more than 5 s after the last one, resets comboCount to 0.
        HitEventHandler.lastHitTime -= 5001;
        game.frame();
        assertEquals(0, HitEventHandler.comboCount);
    }

    @Test
    void aKillShowsDead() throws Exception {
        // At 4 health the 9-point hit is logged as 4.0 actual damage with "Entity died!", and the
        // marker shows "Dead!".
        List<String> draws = play("spawn Slime 4", "hit Slime 9", "wait 100");
        assertEquals(List.of("[MarkHit] Hit on Slime | Actual damage: 4.0 | Entity died! | Combo: 1"), hits());
        assertTrue(draws.get(0).startsWith("text \"Dead!\""), draws.get(0));
    }

    @Test
    void theMarkerFollowsComboTrackHealthModeAndScaleLimits() throws Exception {
        // Scale 5.0 is drawn at 3.50 and 0.1 at 0.50, so the scale is clamped to that range.
        // trackHealth adds a second line, with the Wolf at 18 health shown as 9.0 hearts. Combo
        // text adds " x2", and mode "0" draws nothing.
        MarkHitConfig.showComboText = true;
        MarkHitConfig.trackHealth = true;
        MarkHitConfig.animationMode = "2";
        MarkHitConfig.hudScale = 5.0f;
        List<String> first = play("spawn Wolf 20", "hit Wolf 2", "wait 100");
        assertTrue(first.get(0).startsWith("text \"1.0❤\" at") && first.get(0).contains(" scale 3.50 "), first.get(0));
        assertTrue(first.get(1).startsWith("text \"Wolf: 9.0❤\""), first.get(1));
        MarkHitConfig.trackHealth = false;
        MarkHitConfig.hudScale = 0.1f;
        List<String> second = play("hit Wolf 2", "wait 100");
        assertEquals(1, second.size());
        assertTrue(second.get(0).startsWith("text \"1.0❤ x2\" at") && second.get(0).contains(" scale 0.50 "), second.get(0));
        MarkHitConfig.showComboText = false;
        assertTrue(play("hit Wolf 2", "wait 100").get(0).startsWith("text \"1.0❤\" at"));
        MarkHitConfig.animationMode = "0";
        assertEquals(List.of(), play("hit Wolf 2", "wait 100"));
        // The defaults are restored so that later tests draw as they expect.
        MarkHitConfig.animationMode = "1";
        MarkHitConfig.hudScale = 1.0f;
    }

    @Test
    void theFirstDrawCentresTheBoxAndSavesIt() throws Exception {
        // -1 marks an unplaced box. The first draw centres it at 163,144 and saves that position.
        MarkHitConfig.hudX = -1;
        play("spawn Fox 20", "hit Fox 2", "wait 100");
        assertEquals("163", saved().getProperty("hudX"));
        assertEquals("144", saved().getProperty("hudY"));
    }
}
