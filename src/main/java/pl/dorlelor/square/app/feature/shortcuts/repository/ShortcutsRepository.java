/*
 * Repository for shortcuts, keyed by section. Methods taking a Continuation are Kotlin suspend
 * functions called from Java, so their Object result may be the coroutine-suspended marker.
 */
package pl.dorlelor.square.app.feature.shortcuts.repository;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlinx.coroutines.flow.g;

public interface ShortcutsRepository {
    enum ShortcutSection {
        DASHBOARD, MANAGEMENT;

        private static final EnumEntries<ShortcutSection> entries = EnumEntriesKt.enumEntries(values());
    }

    g observeShortcuts(
            ShortcutSection section
    );
    Object fetchShortcuts(
            ShortcutSection section, Continuation continuation
    );
    Object updateShortcuts(
            ShortcutSection section, Continuation continuation
    );
}
