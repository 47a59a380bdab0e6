/*
 * Three states a shortcut can be in, as a plain enum.
 */
package pl.dorlelor.square.ui.widget.shourtcut;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShortcutState {
   Active,
   Available,
   Placeholder;

   private static final EnumEntries<ShortcutState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
