/*
 * Interval choices whose ids equal their constant names.
 */
package pl.dorlelor.square.app.common.domain;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

/**
 * Period interval options.
 */
public enum Period2 implements IdentifiablePlaceholder {
    MONTH,
    DAY;

    private static final kotlin.enums.EnumEntries<Period2> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @Override
    public String getId() {
        return name();
    }
}
