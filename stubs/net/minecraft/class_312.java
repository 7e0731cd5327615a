// Stand-in for the game (not served here): the mouse, whose cursor GLFW reports in window pixels.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_312 {
    private final double[] x = new double[1];
    private final double[] y = new double[1];

    public double method_1603() {
        GLFW.glfwGetCursorPos(class_310.method_1551().method_22683().method_4490(), x, y);
        return x[0];
    }

    public double method_1604() {
        GLFW.glfwGetCursorPos(class_310.method_1551().method_22683().method_4490(), x, y);
        return y[0];
    }
}
