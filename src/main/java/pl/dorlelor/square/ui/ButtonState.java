/*
 * Four button states, with the constants kept privately in entries.
 */
package pl.dorlelor.square.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonState {
    Normal,
    Disabled,
    Pressed,
    Selected;

    private static final EnumEntries<ButtonState> entries = EnumEntriesKt.enumEntries(values());
}
