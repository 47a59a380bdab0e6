/*
 * Three migration modes; the private entries field wraps values() as EnumEntries in declaration
 * order.
 */
package pl.dorlelor.square.app.feature.activation.migration;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MigrationMode {
    MIGRATE_DEFAULT_PROFILE,
    CHOOSE_PROFILE,
    NO_OPERATION;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
