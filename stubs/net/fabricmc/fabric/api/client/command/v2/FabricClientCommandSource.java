// Stand-in for Fabric API (not served here): the source of a client command, the local player.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_310;
import net.minecraft.class_746;

public class FabricClientCommandSource {
    public class_746 getPlayer() {
        return class_310.method_1551().field_1724;
    }
}
