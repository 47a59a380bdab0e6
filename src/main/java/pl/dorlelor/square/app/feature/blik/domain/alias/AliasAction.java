/*
 * The two alias operations: register and unregister.
 */
package pl.dorlelor.square.app.feature.blik.domain.alias;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Action operations for aliases.
 */
public enum AliasAction {

    REGISTER,
    UNREGISTER;

    /**
     * Kotlin EnumEntries view of values(), built once when the class loads.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
