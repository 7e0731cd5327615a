// Stand-in for the game (not served here): the tick counter handed to each HUD frame.
package net.minecraft;

public class class_9779 {
}
