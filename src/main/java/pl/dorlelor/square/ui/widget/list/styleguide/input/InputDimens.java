/*
 * Collects the sizes of a labelled input field in a public singleton. The static initializer
 * writes each value once when the class loads, and callers read each one only through its own
 * getter.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.input;

import androidx.compose.ui.unit.h;

public final class InputDimens {
    public static final InputDimens instance = new InputDimens();

    private static final float labelStart;
    private static final float labelEnd;
    private static final float fieldHeight;
    private static final float paddingStart;
    private static final float paddingTop;
    private static final float paddingEnd;
    private static final float paddingBottom;
    private static final float borderWidth;
    private static final float width;

    private InputDimens() {
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    public final float getFieldHeight() {
        return fieldHeight;
    }

    public final float getPaddingBottom() {
        return paddingBottom;
    }

    public final float getPaddingStart() {
        return paddingStart;
    }

    public final float getPaddingTop() {
        return paddingTop;
    }

    public final float getLabelStart() {
        return labelStart;
    }

    public final float getLabelEnd() {
        return labelEnd;
    }

    public final float getWidth() {
        return width;
    }

    public final float getPaddingEnd() {
        return paddingEnd;
    }

    static {
        // labelStart and labelEnd share the argument 25, so the two label values stay equal unless
        // one of them is changed here.
        labelStart = h.n(25);
        labelEnd = h.n(25);
        fieldHeight = h.n(35);
        // Start and end padding both use 5, and top and bottom padding both use 4. Change each
        // pair together to keep the insets symmetric.
        paddingStart = h.n(5);
        paddingTop = h.n(4);
        paddingEnd = h.n(5);
        paddingBottom = h.n(4);
        borderWidth = h.n(1);
        width = h.n(295);
    }
}
