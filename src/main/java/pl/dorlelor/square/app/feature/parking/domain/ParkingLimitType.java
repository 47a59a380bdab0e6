/*
 * The same three names as ParkingLimitOption but declared with LIMIT first, so the ordinals differ
 * between the two enums; ids are still the constant names.
 */
package pl.dorlelor.square.app.feature.parking.domain;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public enum ParkingLimitType implements IdentifiablePlaceholder {
    LIMIT,
    NOLIMIT,
    TIME;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @Override
    public String getId() {
        return name();
    }
}
