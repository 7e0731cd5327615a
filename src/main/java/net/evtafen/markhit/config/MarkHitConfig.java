/*
 * Holds every user setting as a static field and persists them to config/markhit.properties, a
 * path relative to the working directory. Other classes read and write the fields directly, and
 * nothing reaches disk until save is called. MarkHitClient calls load once at startup.
 */
package net.evtafen.markhit.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class MarkHitConfig {
    public static float hudScale = 1.0f;
    public static boolean showComboText = false;
    /**
     * -1 marks a position that has never been set; MarkHitState.needsInit checks for it, and the
     * overlay then centres the box.
     */
    public static int hudX = -1;
    public static int hudY = -1;

    public static String animationMode = "1";
    public static String textColorMode = "AnimationDefault";
    public static boolean trackHealth = false;

    private static final File configFile = new File("config/markhit.properties");

    public static void load() {
        // With no file, every field keeps its default.
        if(!configFile.exists()) return;
        try(FileInputStream in = new FileInputStream(configFile)){
            Properties props = new Properties();
            props.load(in);
            // A missing key falls back to the field's current value. A malformed number throws,
            // and the catch ends the load at that point: for example, a bad hudX leaves hudY,
            // animationMode, textColorMode and trackHealth at their defaults, while hudScale and
            // showComboText keep their loaded values.
            hudScale = Float.parseFloat(props.getProperty("hudScale", String.valueOf(hudScale)));
            showComboText = Boolean.parseBoolean(props.getProperty("showComboText", String.valueOf(showComboText)));
            hudX = Integer.parseInt(props.getProperty("hudX", String.valueOf(hudX)));
            hudY = Integer.parseInt(props.getProperty("hudY", String.valueOf(hudY)));
            animationMode = props.getProperty("animationMode", animationMode);
            textColorMode = props.getProperty("textColorMode", textColorMode);
            trackHealth = Boolean.parseBoolean(props.getProperty("trackHealth", String.valueOf(trackHealth)));
        } catch(Exception ignored){}
    }


    public static void save() {
        try {
            File parent = configFile.getParentFile();
            // Creates the config directory on first save. If it still does not exist afterwards,
            // the write below throws and the exception is swallowed.
            if (parent != null && !parent.exists()) parent.mkdirs();
        } catch (Throwable ignored) {}

        try (FileOutputStream out = new FileOutputStream(configFile)) {
            Properties props = new Properties();
            props.setProperty("hudScale", String.valueOf(hudScale));
            props.setProperty("showComboText", String.valueOf(showComboText));
            props.setProperty("hudX", String.valueOf(hudX));
            props.setProperty("hudY", String.valueOf(hudY));

            props.setProperty("animationMode", animationMode);
            props.setProperty("textColorMode", textColorMode);
            props.setProperty("trackHealth", String.valueOf(trackHealth));

            // Rewrites the whole file with all seven keys, so edits made to it by hand while the
            // game runs are overwritten.
            props.store(out, "MarkHit Configuration");
        } catch (Exception ignored) {}
    }
}
