/*
 * Parking limit choices usable as identifiable placeholders. Each constant's id is its own name,
 * for example TIME has the id "TIME".
 */
package pl.dorlelor.square.app.feature.parking.domain;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public enum ParkingLimitOption implements IdentifiablePlaceholder {
    NOLIMIT,
    TIME,
    LIMIT;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @Override
    public String getId() {
        return name();
    }
}
