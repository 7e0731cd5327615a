// Stand-in for the game (not served here): the game options, which the mod only checks for null.
package net.minecraft;

public class class_315 {
}
