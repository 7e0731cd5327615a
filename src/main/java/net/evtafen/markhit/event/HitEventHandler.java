/*
 * Detects damage that the local player deals by polling entity health at the end of each client
 * tick, and publishes the latest hit in static fields that the overlay reads. Each tick it
 * compares every nearby living entity's health with the value recorded on the previous tick. A
 * drop counts as a hit when the entity's field_6235 is positive and the recent damage source is
 * field_1724 or a class_1676 owned by it. A hit updates the damage, death flag, target name and
 * health and the combo counter, and sets restartAnimation for the overlay to consume.
 */
package net.evtafen.markhit.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1676;

public class HitEventHandler {
    /**
     * Wall-clock milliseconds of the last counted hit; both the 5000 ms combo window and the
     * overlay's 500 ms animation are measured from it.
     */
    public static long lastHitTime = 0L;
    /**
     * Health units lost in that hit; the overlay halves this value to show hearts.
     */
    public static float lastDamage = 0.0f;
    public static int comboCount = 0;
    public static boolean restartAnimation = false;
    public static boolean lastTargetDied = false;

    public static UUID lastTargetId = null;

    public static String lastTargetDisplayName = "";
    public static float lastTargetHealth = 0.0f;

    /**
     * Health seen on the previous tick for each entity, the baseline that each drop is measured
     * against.
     */
    private static final Map<UUID, Float> healthMap = new HashMap<>();



    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Nothing runs while either field is null, and healthMap is left as it was.
            if (client.field_1724 == null || client.field_1687 == null) return;
            long now = System.currentTimeMillis();
            Set<UUID> seen = new HashSet<>();

            for (class_1297 entity : client.field_1687.method_18112()) {
                if (!(entity instanceof class_1309 living)) continue;
                if (entity == client.field_1724) continue;
                // Entities whose method_5858 value against field_1724 exceeds 500000 are skipped,
                // which also makes them lose their baseline below.
                if (client.field_1724.method_5858(entity) > 500000) continue;

                UUID id = entity.method_5667();

                float currentHealth = living.method_6032();
                // An entity seen for the first time uses its current health as its baseline, so it
                // cannot register a hit on that tick.
                float previousHealth = healthMap.getOrDefault(id, currentHealth);

                boolean wasDamaged = living.field_6235 > 0 && currentHealth < previousHealth;

                // Count direct hits and hits from the player's own projectiles
                boolean damagedByPlayer = false;
                class_1282 recent = living.method_6081();
                if (recent != null) {
                    class_1297 attacker = recent.method_5529();
                    if (attacker == client.field_1724) damagedByPlayer = true;
                    else if (attacker instanceof class_1676 proj) {
                        class_1297 owner = proj.method_24921();
                        if (owner == client.field_1724) damagedByPlayer = true;
                    }
                }

                if (wasDamaged && damagedByPlayer) {
                    // Example: health falling from 20.0 to 13.0 gives 7.0, which the overlay shows
                    // as 3.5 hearts.
                    float damageDealt = previousHealth - currentHealth;
                    if (damageDealt > 0) {
                        lastDamage = damageDealt;
                        restartAnimation = true;
                        lastTargetDied = currentHealth <= 0.0f;


                        boolean sameTarget = id.equals(lastTargetId);
                        boolean recentHit = (now - lastHitTime) <= 5000;
                        // A new combo starts on the first hit, on a different target, or after a
                        // gap of more than 5000 ms. Hits on one target at 0, 3000 and 9000 ms give
                        // counts 1, 2 and 1.
                        if (comboCount == 0 || !sameTarget || !recentHit) {
                            comboCount = 1;
                        } else {
                            comboCount++;
                        }
                        lastHitTime = now;
                        lastTargetId = id;

                        try {
                            // If reading the name fails, "Unknown" is used so the overlay's health
                            // line still has text.
                            lastTargetDisplayName = entity.method_5477().getString();
                        } catch (Throwable t) {
                            lastTargetDisplayName = "Unknown";
                        }
                        lastTargetHealth = currentHealth;

                        System.out.println("[MarkHit] Hit on " + lastTargetDisplayName +
                                " | Actual damage: " + lastDamage +
                                (lastTargetDied ? " | Entity died!" : "") +
                                " | Combo: " + comboCount);
                    }
                }


                // Recorded whether or not a hit was counted, so the next tick compares against
                // this tick's health.
                healthMap.put(id, currentHealth);
                seen.add(id);
            }
            // Entities not checked this tick, gone or out of range, lose their baseline.
            healthMap.keySet().retainAll(seen);


            // Clears a lapsed combo on idle ticks instead of waiting for the next hit to reset it.
            if (comboCount > 0 && (now - lastHitTime) > 5000) {
                comboCount = 0;
                lastTargetId = null;

            }
        });
    }
}
