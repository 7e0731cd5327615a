// Stand-in for the game (not served here): the draw context. It renders nothing; it records each
// draw call with its position after the matrix, its scale and its ARGB colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    public final List<String> draws = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(4);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill to " + x2 + "," + y2, x1, y1, color);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        record("text \"" + text.getString() + "\"", x, y, color);
    }

    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        record("text \"" + text + "\"", x, y, color);
    }

    private void record(String what, int x, int y, int color) {
        Vector2f at = matrices.transformPosition(x, y, new Vector2f());
        draws.add(String.format(Locale.ROOT, "%s at %.1f,%.1f scale %.2f color %08x", what, at.x, at.y, matrices.m00(), color));
    }
}
