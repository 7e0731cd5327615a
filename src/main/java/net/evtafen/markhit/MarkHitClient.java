/*
 * Sets up the client side at startup: it loads the saved settings, starts per-tick hit detection,
 * hooks the overlay into HUD rendering and registers the /hitdisplay command tree. Each subcommand
 * writes one field of MarkHitConfig, saves the whole file straight away and reports the new value
 * back to the player, so the overlay picks up the change on its next frame. Loading comes first so
 * the tick handler and overlay start from the stored values rather than the field defaults.
 */
package net.evtafen.markhit;

import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.argument;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.literal;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.evtafen.markhit.config.MarkHitConfig;
import net.evtafen.markhit.event.HitEventHandler;
import net.evtafen.markhit.hud.HitMarkerOverlay;
import net.evtafen.markhit.hud.MarkHitState;

public class MarkHitClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // If the file is missing or unreadable, the field defaults stay in place for the handlers
        // registered below.
        MarkHitConfig.load();
        HitEventHandler.register();

        // HitMarkerOverlay.draw runs on every HUD frame and reads the state that the tick handler
        // and these commands write.
        HudRenderCallback.EVENT.register(HitMarkerOverlay::draw);

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Every subcommand hangs off one root literal, and each executes lambda returns 1 on
            // success; only the mode branch returns 0, when it rejects its input.
            dispatcher.register(literal("hitdisplay")
                    .then(literal("scale")
                            .then(argument("value", FloatArgumentType.floatArg(0.1f, 5.0f))
                                    .executes(ctx -> {
                                        // Brigadier rejects values outside 0.1 to 5.0 before this
                                        // runs, and the overlay later clamps the animated scale to
                                        // 0.5 to 3.5, so a setting of 0.1 is drawn at 0.5.
                                        float value = FloatArgumentType.getFloat(ctx, "value");
                                        MarkHitConfig.hudScale = value;
                                        // save writes every field, not only this one, so a HUD
                                        // position changed in memory but not yet saved is written
                                        // out here as well.
                                        MarkHitConfig.save();
                                        ctx.getSource().getPlayer().method_7353(
                                                class_2561.method_43470("HitDisplay HUD scale set to " + value), false);
                                        return 1;
                                    })
                            )
                    )

                    .then(literal("combo")
                            .then(argument("enabled", BoolArgumentType.bool())
                                    .executes(ctx -> {
                                        boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
                                        // The overlay appends the combo count only when it is
                                        // above 1.
                                        MarkHitConfig.showComboText = enabled;
                                        MarkHitConfig.save();
                                        String status = enabled ? "enabled" : "disabled";
                                        ctx.getSource().getPlayer().method_7353(
                                                class_2561.method_43470("HitDisplay combo text " + status), false);
                                        return 1;
                                    })
                            )
                    )
                    .then(literal("mode")
                            .then(argument("name", StringArgumentType.word())
                                    .suggests((ctx, builder) -> class_2172.method_9265(
                                            List.of("1","2","3","4","5","6","7","8","9"), builder))
                                    .executes(ctx -> {
                                        // Suggestions are only hints, so the typed word is checked
                                        // again here. Anything outside "1" to "9" is reported
                                        // back, left unsaved and given result 0.
                                        String mode = StringArgumentType.getString(ctx, "name");
                                        var validModes = List.of("1","2","3","4","5","6","7","8","9");
                                        if (!validModes.contains(mode)) {
                                            ctx.getSource().getPlayer().method_7353(
                                                    class_2561.method_43470("Invalid mode: " + mode + ". Use /hitdisplay mode <1\u20139>."), false);
                                            return 0;
                                        }
                                        // Stored as a string because the overlay switches on these
                                        // exact strings and draws nothing for a value it does not
                                        // list.
                                        MarkHitConfig.animationMode = mode;
                                        MarkHitConfig.save();
                                        ctx.getSource().getPlayer().method_7353(
                                                class_2561.method_43470("HitDisplay animation mode set to " + mode), false);
                                        return 1;
                                    })
                            )
                    )

                    .then(literal("color")
                            .then(argument("name", StringArgumentType.word())
                                    .suggests((ctx, builder) -> class_2172.method_9265(
                                            List.of("AnimationDefault", "Red", "Green", "Blue", "Yellow", "White", "Purple", "Cyan"), builder))
                                    .executes(ctx -> {
                                        // Unlike mode, any single word is accepted and saved. The
                                        // overlay's colour switch is case-sensitive, and names it
                                        // does not list keep its starting colour of 255, 255, 34.
                                        String color = StringArgumentType.getString(ctx, "name");
                                        MarkHitConfig.textColorMode = color;
                                        MarkHitConfig.save();
                                        ctx.getSource().getPlayer().method_7353(
                                                class_2561.method_43470("HitDisplay text color set to " + color), false);
                                        return 1;
                                    })
                            )
                    )

                    .then(literal("move")
                            .executes(ctx -> {
                                // From here the overlay takes over: while dragMode is set, draw
                                // handles the mouse and keys 1 and 2, and it clears this class_408
                                // screen with method_1507(null) when either key is pressed.
                                class_310 client = class_310.method_1551();
                                MarkHitState.enterDragMode();
                                client.method_1507(new class_408(""));
                                ctx.getSource().getPlayer().method_7353(
                                        class_2561.method_43470("HitDisplay drag mode activated. Press [1] to Confirm, [2] to Reset."), false);
                                return 1;
                            })
                    )

                    .then(literal("trackhealth")
                            .then(argument("enabled", BoolArgumentType.bool())
                                    .executes(ctx -> {
                                        boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
                                        // When on, the overlay adds a second line showing the last
                                        // hit target's name and remaining health in hearts.
                                        MarkHitConfig.trackHealth = enabled;
                                        MarkHitConfig.save();
                                        String status = enabled ? "enabled" : "disabled";
                                        ctx.getSource().getPlayer().method_7353(
                                                class_2561.method_43470("HitDisplay trackhealth " + status), false);
                                        return 1;
                                    })
                            )
                    )
            );
        });
    }
}
