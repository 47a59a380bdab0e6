/*
 * Names two profile sections, Contexts and Settings, each carrying an integer value, 0 and 1, that
 * matches its declaration order.
 */
package pl.dorlelor.square.app.screen.profile;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileSection {

    Contexts(0),

    Settings(1);

    private static final EnumEntries entries;
    private final int value;

    private ProfileSection(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    static {
        ProfileSection[] sections = values();
        entries = EnumEntriesKt.enumEntries(sections);
    }
}
