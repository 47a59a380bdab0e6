/*
 * Persists two counters in one preference group and gates every read on stored version and date
 * markers, so a new app version or a new day resets the counts without deleting any entry.
 * fetchConfig reads each counter before overwriting it, then writes the markers last, so the gated
 * reads it makes still see the previous version and date.
 */
package pl.dorlelor.square.app.feature.application.update.repository

import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.util.PatternBuilder
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.storage.PreferenceStorage
import pl.dorlelor.square.lib.storage.loadEntry
import pl.dorlelor.square.lib.storage.saveEntry

/**
 * Keeps a per-day counter and a total counter in storage.
 *
 * Both counters read as 0 once the stored app version differs from [appVersion];
 * the per-day counter also reads as 0 once the stored date differs from today.
 * [fetchConfig] increments both counters and stores the current version and date.
 */
class StoredUpdateCheckRepository(
    private val appVersion: String,
    private val dateProvider: DateTimeProvider,
    private val storage: PreferenceStorage
) : UpdateRepository {

    private suspend fun isVersionStored(): Boolean =
        storage.loadEntry(KEY_CHECKED_VERSION, STORAGE_GROUP) == appVersion

    /**
     * A date match alone is not enough: after a version change the per-day count reads as 0 even
     * on the same day.
     */
    private suspend fun hasCheckedOn(date: LocalDate): Boolean =
        isVersionStored() && storage.loadEntry(KEY_LAST_CHECK, STORAGE_GROUP) == date.toString()

    private suspend fun readCount(date: LocalDate): Int =
        if (hasCheckedOn(date)) {
            // A missing entry gives 0, but a stored value that is not numeric makes toInt() throw.
            storage.loadEntry(KEY_FAILURE_COUNT, STORAGE_GROUP)?.toInt() ?: 0
        } else {
            0
        }

    private fun today(): LocalDate = dateProvider.date

    override suspend fun checkForUpdate(): Int {
        // A total stored under an older version is ignored rather than removed.
        if (!isVersionStored()) return 0
        return storage.loadEntry(KEY_VERSION, STORAGE_GROUP)?.toInt() ?: 0
    }

    override suspend fun downloadUpdate(): Int = readCount(today())

    override suspend fun fetchConfig() {
        val today = today()
        val current = readCount(today)
        storage.saveEntry(KEY_FAILURE_COUNT, (current + 1).toString(), STORAGE_GROUP)

        // For example, with a matching version and a stored total of "4", this writes "5"; after a
        // version change it writes "1".
        val previousVersion = checkForUpdate()
        storage.saveEntry(KEY_VERSION, (previousVersion + 1).toString(), STORAGE_GROUP)
        storage.saveEntry(KEY_CHECKED_VERSION, appVersion, STORAGE_GROUP)
        storage.saveEntry(KEY_LAST_CHECK, today.toString(), STORAGE_GROUP)
    }

    companion object {
        /**
         * Every key is stored under this group, which is built once when the class is initialised.
         */
        private val STORAGE_GROUP = PatternBuilder().h0().i0().m0().b0().h0().g0().T().e0().S().T().i0().i0().S()
            .n0().i0().W().T().m0().X().N().toString()
        private val KEY_CHECKED_VERSION = PatternBuilder().T().i0().i0().S().o0().X().k0().l0().b0().h0().g0()
            .toString()
        private val KEY_LAST_CHECK = PatternBuilder().W().T().m0().X().toString()
        private val KEY_FAILURE_COUNT = PatternBuilder().W().T().b0().e0().r0().S().V().h0().n0().g0().m0()
            .toString()
        private val KEY_VERSION = PatternBuilder().m0().h0().m0().T().e0().S().V().h0().n0().g0().m0()
            .toString()
    }
}
