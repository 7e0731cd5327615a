// Stand-in for the game (not served here): a projectile and the entity that shot it.
package net.minecraft;

public class class_1676 extends class_1297 {
    private final class_1297 owner;

    public class_1676(class_1297 owner) {
        super("Arrow", owner.x);
        this.owner = owner;
    }

    public class_1297 method_24921() {
        return owner;
    }
}
