/*
 * Feeds LoginAttemptMapper.map three attempts with varied device data and checks the rows that
 * follow the first two items. attempt fixes the date and IP, so only model, platform, agent and
 * the ok flag differ between rows.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.mapper

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.feature.settings.domain.ChannelDetailsResponse.LoginAttempt
import pl.dorlelor.square.app.feature.settings.domain.ChannelDetailsResponse.LoginAttempt.DeviceDataResponse
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet.BulletStatus
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.lib.translations.Translations

/** The channel's login history: one row per attempt, after the section's header and note. */
class LoginAttemptMapperTest {

    private val texts = Translations.SettingsTranslations.securityChannels().loginHistory()

    private fun attempt(model: String?, platform: String, agent: String, ok: Boolean) =
        LoginAttempt(LocalDate(2026, 3, 10), "10.1.2.3", DeviceDataResponse(model, platform, agent), ok)

    @Test
    fun `each login attempt becomes a row with its device, platform and agent, and result bullet`() {
        val section = LoginAttemptMapper.map(
            listOf(attempt("Pixel 8", "Android", "App 5.2", true), attempt(null, "iOS", "", false), attempt("X", "", "", true)),
        )
        // Waits for a list longer than two items, that is, one that holds rows after the header
        // and note.
        val items = runBlocking { withTimeout(5_000) { section.items.flow.first { (it as List<*>).size > 2 } } } as List<*>
        val rows = items.drop(2).map { it as ListRowLabelsModel }

        // The attempt with a null model falls back to the unknownDevice text; "X" shows a model is
        // kept as given.
        assertEquals(listOf("Pixel 8", texts.unknownDevice().text, "X"), rows.map { it.title?.text })
        val separator = texts.platformSeparator().text()
        // Platform and agent are joined by the separator only when both are present: "Android" and
        // "App 5.2" join, "iOS" with an empty agent stays "iOS", and empty platform and agent give
        // a null description.
        assertEquals(listOf("Android${separator}App 5.2", "iOS", null), rows.map { it.description?.text })
        // The bullet follows ok: true gives SUCCESS and false gives FAILURE.
        assertEquals(
            listOf(BulletStatus.SUCCESS, BulletStatus.FAILURE, BulletStatus.SUCCESS),
            rows.map { (it.status?.segment as StatusBullet).status },
        )
        // Only the first two rows are compared, since together they cover both result texts.
        assertEquals(listOf(texts.result().success().text, texts.result().failure().text), rows.take(2).map { it.status?.text })
    }
}
