/*
 * Outcomes of a permission check.
 */
package pl.dorlelor.square.app.common.apppermissions;

public enum PermissionStatus {
    NOT_DETERMINED,
    GRANTED,
    DENIED,
    DENIED_ALWAYS;

    private static final kotlin.enums.EnumEntries<PermissionStatus> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Only GRANTED counts; NOT_DETERMINED, DENIED and DENIED_ALWAYS all return false.
     */
    public final boolean isGranted() {
        return this == GRANTED;
    }
}
