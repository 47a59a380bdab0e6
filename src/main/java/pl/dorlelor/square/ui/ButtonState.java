package pl.dorlelor.square.ui;

import kotlin.enums.a;
import kotlin.enums.b;

public enum ButtonState {
    Normal,
    Disabled,
    Pressed,
    Selected;

    /**
     * Built from values() in declaration order, so reordering the constants changes it.
     */
    private static final a entries = b.a(values());
}
