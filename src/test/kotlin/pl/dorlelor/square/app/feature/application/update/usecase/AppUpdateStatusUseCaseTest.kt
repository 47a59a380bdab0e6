/*
 * Runs AppUpdateStatusUseCase over a stubbed status repository and a counting update repository,
 * then checks which update type it reports. The status names versions 3.8.0 and 3.7.0 and carries
 * two limits, 2 and 3 by default. The check and download counts are measured against these limits,
 * while a hard action ignores them. A status fetch that throws yields no update, no proposal link
 * and default functionalities.
 */
package pl.dorlelor.square.app.feature.application.update.usecase

import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.feature.application.update.domain.AppInfoResponse
import pl.dorlelor.square.app.feature.application.update.domain.SupportedVersionsResponse
import pl.dorlelor.square.app.feature.application.update.domain.SupportedVersionsResponse.RequiredAction
import pl.dorlelor.square.app.feature.application.update.domain.UpdateType
import pl.dorlelor.square.app.feature.application.update.repository.UpdateRepository
import pl.dorlelor.square.app.feature.application.update.repository.UpdateStatusRepository

class AppUpdateStatusUseCaseTest {

    /**
     * Returns the given counts from the check and download calls; downloadAsked records whether
     * the download count was requested.
     */
    private class Counts(val checks: Int, val downloads: Int) : UpdateRepository {
        var downloadAsked = false
        override suspend fun checkForUpdate(): Any = checks
        override suspend fun downloadUpdate(): Any = downloads.also { downloadAsked = true }
        override suspend fun fetchConfig(): Any = Unit
    }

    /**
     * The status carries the given required action, the two limits and a proposal link, which a
     * mandatory result passes on.
     */
    private fun status(action: RequiredAction, daily: Int = 2, times: Int = 3) = object : UpdateStatusRepository {
        override suspend fun fetchStatus(): Any = AppInfoResponse(
            SupportedVersionsResponse("3.8.0", "3.7.0", action, daily, times),
            links = AppInfoResponse.Links(linkProposal = "https://offer"),
        )
    }

    private fun update(action: RequiredAction, counts: Counts) = runBlocking { AppUpdateStatusUseCase(status(action), counts).invoke() }

    @Test
    fun softUpdateIsOfferedOnlyWhileBothCountersAreUnderTheirLimits() {
        // Checks 2 and downloads 1 are both under the limits, so the soft update is offered.
        assertEquals(UpdateType.OPTIONAL, update(RequiredAction.SOFT, Counts(checks = 2, downloads = 1)).appUpdate)
        val shownEnough = Counts(checks = 3, downloads = 0)
        assertEquals(UpdateType.NONE, update(RequiredAction.SOFT, shownEnough).appUpdate)
        // Once the check count already rules the update out, the download count is never
        // requested.
        assertEquals(false, shownEnough.downloadAsked)
        // Downloads reaching 2 rule the update out as well, even with no checks.
        assertEquals(UpdateType.NONE, update(RequiredAction.SOFT, Counts(checks = 0, downloads = 2)).appUpdate)

        // Counts of 9 and 9, far over both limits, still give MANDATORY for a hard action.
        val hard = update(RequiredAction.HARD, Counts(checks = 9, downloads = 9))
        assertEquals(UpdateType.MANDATORY, hard.appUpdate)
        assertEquals("https://offer", hard.proposalLink)
    }

    @Test
    fun failedStatusFetchNeverBlocksTheApp() {
        val failing = object : UpdateStatusRepository {
            // The fetch throws IOException; the use case is expected to return a result instead of
            // passing the exception on.
            override suspend fun fetchStatus(): Any = throw IOException("offline")
        }
        val info = runBlocking { AppUpdateStatusUseCase(failing, Counts(0, 0)).invoke() }
        assertEquals(UpdateType.NONE, info.appUpdate)
        assertNull(info.proposalLink)
        // Functionalities must equal a freshly constructed default instance.
        assertEquals(AppInfoResponse.Functionalities(), info.functionalities)
    }
}
