package net.evtafen.markhit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Plays the game stand-in as a player does: console lines, each followed by a frame. */
abstract class GameTest {
    static final Path CONFIG = Path.of("config/markhit.properties");
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static Main game;

    @BeforeAll
    static void deleteTheSavedSettings() throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.deleteIfExists(CONFIG);
    }

    /** Starts the game, which starts the mod as the loader does; what it prints is kept. */
    static void start() throws Exception {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        game = new Main();
    }

    @BeforeEach
    void forgetWhatWasPrinted() {
        out.reset();
    }

    /** Takes each line with a frame after it, and returns the last frame's draw calls. */
    static List<String> play(String... lines) throws Exception {
        List<String> draws = List.of();
        for (String line : lines) {
            game.line(line);
            draws = game.frame();
        }
        return draws;
    }

    static String printed() {
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The mod's hit lines printed since the test began. */
    static List<String> hits() {
        return printed().lines().filter(line -> line.startsWith("[MarkHit]")).toList();
    }

    static Properties saved() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(CONFIG)) {
            properties.load(in);
        }
        return properties;
    }
}
