// Stand-in for the game (not served here): the chat screen, opened with its initial text.
package net.minecraft;

public class class_408 extends class_437 {
    public final String initialText;

    public class_408(String initialText) {
        super("chat");
        this.initialText = initialText;
    }
}
