// Stand-in for the game (not served here): the game window, a real GLFW window, and its GUI scale.
package net.minecraft;

public class class_1041 {
    private final long handle;
    private final int width;
    private final int height;
    private final double scaleFactor;

    public class_1041(long handle, int width, int height, double scaleFactor) {
        this.handle = handle;
        this.width = width;
        this.height = height;
        this.scaleFactor = scaleFactor;
    }

    public int method_4486() {
        return (int) (width / scaleFactor);
    }

    public int method_4502() {
        return (int) (height / scaleFactor);
    }

    public double method_4495() {
        return scaleFactor;
    }

    public long method_4490() {
        return handle;
    }
}
