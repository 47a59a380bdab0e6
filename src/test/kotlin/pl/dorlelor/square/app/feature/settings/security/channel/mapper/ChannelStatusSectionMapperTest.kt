/*
 * Calls ChannelStatusSectionMapper.toStatusSection directly with ACTIVE and BLOCKED, and compares
 * the first emitted item list with the phone channel's detail translations. Because the section's
 * items are a flow, the test takes its first emission under a 5-second timeout rather than reading
 * a current value.
 */
package pl.dorlelor.square.app.feature.settings.security.channel.mapper

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet.BulletStatus
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/** The phone channel's status: an active channel gives the details section (header with a success bullet, description row); others give none. */
class ChannelStatusSectionMapperTest {

    @Test
    fun activeChannelGivesHeaderWithStatusBulletAndDescription() {
        val texts = Translations.SettingsTranslations.channel.detailsPhone
        // The !! fails the test at once if ACTIVE yields no section.
        val section = ChannelStatusSectionMapper.toStatusSection(ChannelStatus.ACTIVE)!!
        val items = runBlocking { withTimeout(5_000) { section.items.flow.first() } } as List<*>

        val header = items[0] as ButtonHeader
        assertEquals(texts.getHeader().text, header.title.text)
        assertEquals(texts.getHeaderStatus().text, header.trailingText?.text)
        // The cast fails if the trailing text carries any segment other than a StatusBullet.
        assertEquals(BulletStatus.SUCCESS, (header.trailingText?.segment as StatusBullet).status)
        assertEquals(texts.getDescription().text, (items[1] as SecondaryTextRow).text.current.text)

        // Only BLOCKED is checked for the no-section case; INACTIVE is not asserted.
        assertNull(ChannelStatusSectionMapper.toStatusSection(ChannelStatus.BLOCKED))
    }
}
