/*
 * Line-limit choices, each mapped to a maximum line count. SINGLE and SINGLE_WRAPPED both give 1,
 * so getMaxLines cannot tell them apart, and UNLIMITED uses Integer.MAX_VALUE.
 */
package pl.dorlelor.square.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MaxLinesOption {
    SINGLE(1),
    SINGLE_WRAPPED(1),
    TWO(2),
    DEFAULT(3),
    UNLIMITED(Integer.MAX_VALUE);

    private static final EnumEntries<MaxLinesOption> entries = EnumEntriesKt.enumEntries(values());
    private final int maxLines;

    private MaxLinesOption(final int maxLines) {
        this.maxLines = maxLines;
    }

    public final int getMaxLines() {
        return this.maxLines;
    }
}
