// Stand-in for the game (not served here): a living entity with health and hurt time.
package net.minecraft;

public class class_1309 extends class_1297 {
    public int field_6235;
    private float health;
    private class_1282 recentDamageSource;

    public class_1309(String name, double x, float health) {
        super(name, x);
        this.health = health;
    }

    public float method_6032() {
        return health;
    }

    public class_1282 method_6081() {
        return recentDamageSource;
    }

    /** Takes damage, not below 0 health, and is hurt for 10 ticks. */
    public void damage(class_1282 source, float amount) {
        health = Math.max(0, health - amount);
        field_6235 = 10;
        recentDamageSource = source;
    }
}
