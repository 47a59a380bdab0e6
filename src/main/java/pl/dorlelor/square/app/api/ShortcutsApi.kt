/*
 * Every call suspends and must run in a coroutine. Edit, delete and reorder return nothing, so a
 * caller that needs the updated list calls getShortcuts afterwards.
 */
package pl.dorlelor.square.app.api

import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsAddRequest
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsDetailsResponse
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsEditRequest
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsListingResponse
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsReorderRequest

/**
 * Suspending shortcut calls: edit, delete by id, reorder, list and add, plus templates and
 * settings, which take no arguments.
 */
interface ShortcutsApi {
    suspend fun editShortcut(shortcutsEditRequest: ShortcutsEditRequest)

    /**
     * Takes only the id string, not a request object.
     */
    suspend fun deleteShortcut(id: String)

    suspend fun reorderShortcuts(shortcutsReorderRequest: ShortcutsReorderRequest)

    /**
     * Returns the same response type as getShortcutTemplates.
     */
    suspend fun getShortcuts(): ShortcutsDetailsResponse

    /**
     * Returns the created Shortcut, unlike edit, which returns nothing.
     */
    suspend fun addShortcut(shortcutsAddRequest: ShortcutsAddRequest): Shortcut

    suspend fun getShortcutTemplates(): ShortcutsDetailsResponse

    /**
     * Returns a listing response, not the details response that the two getters above return.
     */
    suspend fun getShortcutSettings(): ShortcutsListingResponse
}
