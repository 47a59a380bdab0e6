/*
 * Six plural categories, each with a label that is the lowercase form of its constant name;
 * entries keeps the constants privately.
 */
package pl.dorlelor.square.lib.translations;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PluralCategory {
    ZERO("zero"),
    SINGULAR("singular"),
    TWO("two"),
    FEW("few"),
    MANY("many"),
    OTHER("other");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String label;

    private PluralCategory(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
