package pl.dorlelor.square.app.feature.shortcuts.repository

import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsListingResponse.ShortcutListing

/**
 * Source of shortcut data. Every operation is scoped to one ShortcutSection.
 */
interface ShortcutsRepository {
    enum class ShortcutSection {
        /**
         * The entries below follow this declaration order, so reordering constants changes the
         * order of entries and ordinals.
         */
        DASHBOARD, MANAGEMENT;
    }

    fun observeShortcuts(
            section: ShortcutSection
    ): Flow<List<Shortcut>>
    /**
     * A suspend-style call: it receives the continuation and may return COROUTINE_SUSPENDED
     * instead of a result.
     */
    suspend fun fetchShortcuts(
            section: ShortcutSection
    ): List<Shortcut>
    suspend fun updateShortcuts(
            section: ShortcutSection
    ): List<ShortcutListing>

    /** The shortcut sections under the name the highways activation presenter imports the dashboard one by. */
    object Location {
        val DASHBOARD: ShortcutSection get() = ShortcutSection.DASHBOARD
    }
}
