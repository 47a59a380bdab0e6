/*
 * Yes or no choice as a placeholder; getId returns the constant name, "YES" or "NO".
 */
package pl.dorlelor.square.app.common.domain;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public enum YesNo implements IdentifiablePlaceholder {
    YES,
    NO;

    private static final kotlin.enums.EnumEntries<YesNo> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @Override
    public String getId() {
        return name();
    }
}
