/*
 * Keeps two tickets UI flags as boolean strings under fixed keys in StorageRepository. One records
 * whether the active-tickets infotip is still enabled, the other whether the validation method
 * drawer was shown. Writes use write while reads use readSecure.
 */
package pl.dorlelor.square.app.feature.user.settings.repository

import pl.dorlelor.square.app.common.repository.storage.StorageRepository

class TicketsSettingsRepository(private val storage: StorageRepository) {

    suspend fun dismissActiveTicketsInfotip() {
        storage.write(KEY_TICKETS_ACTIVE_INFOTIP_ENABLED, false.toString())
    }

    suspend fun isActiveTicketsInfotipEnabled(): Boolean {
        // toBoolean gives true only for "true" in any letter case, so any other stored string
        // reads as false and a missing value reads as true.
        return storage.readSecure(KEY_TICKETS_ACTIVE_INFOTIP_ENABLED)?.toBoolean() ?: true
    }

    /**
     * Clears both stored tickets flags.
     */
    suspend fun clearTicketsFlags() {
        // Deleting both keys clears them, so later reads fall back to the defaults: infotip
        // enabled, drawer not shown.
        storage.delete(KEY_TICKETS_ACTIVE_INFOTIP_ENABLED)
        storage.delete(KEY_TICKETS_SELECT_VALIDATION_METHOD_WAS_SHOWN)
    }

    suspend fun markValidationMethodDrawerShown() {
        storage.write(KEY_TICKETS_SELECT_VALIDATION_METHOD_WAS_SHOWN, true.toString())
    }

    suspend fun isValidationMethodDrawerShown(): Boolean {
        // A missing value reads as false, so the drawer counts as not shown until it is marked.
        return storage.readSecure(KEY_TICKETS_SELECT_VALIDATION_METHOD_WAS_SHOWN)?.toBoolean() ?: false
    }

    private companion object {
        const val KEY_TICKETS_ACTIVE_INFOTIP_ENABLED = "TICKETS_LIST_ACTIVE_TICKETS_SECTION_INFOTIP_ENABLED"
        const val KEY_TICKETS_SELECT_VALIDATION_METHOD_WAS_SHOWN =
            "TICKETS_SELECT_VALIDATION_METHOD_DRAWER_WAS_SHOWN"
    }
}
