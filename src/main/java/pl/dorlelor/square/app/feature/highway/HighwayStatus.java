/*
 * Three highway statuses usable as identifiable placeholders; each id is the constant name, so
 * ACTIVE has id "ACTIVE" and renaming a constant changes its id.
 */
package pl.dorlelor.square.app.feature.highway;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public enum HighwayStatus implements IdentifiablePlaceholder {
    ACTIVE,
    DEACTIVATED,
    INACTIVE;

    private static final EnumEntries<HighwayStatus> entries = EnumEntriesKt.enumEntries(values());


    //region IdentifiablePlaceholder
    @Override
    public String getId() {
        return name();
    }
    //endregion
}
