// Stand-in for the game (not served here): a screen, named by its title.
package net.minecraft;

public class class_437 {
    public final String title;

    protected class_437(String title) {
        this.title = title;
    }
}
