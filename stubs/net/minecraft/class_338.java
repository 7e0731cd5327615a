// Stand-in for the game (not served here): the chat HUD; it prints what a player would read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    public final List<String> messages = new ArrayList<>();

    public void addMessage(String message) {
        messages.add(message);
        System.out.println("[chat] " + message);
    }

    public void method_1808(boolean clearHistory) {
        messages.clear();
        System.out.println("[chat cleared]");
    }
}
