// Stand-in for the game (not served here): the text renderer, 6 units a character.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return 6 * text.length();
    }
}
