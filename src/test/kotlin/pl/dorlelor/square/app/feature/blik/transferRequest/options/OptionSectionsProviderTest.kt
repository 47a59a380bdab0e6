package pl.dorlelor.square.app.feature.blik.transferRequest.options

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations.BlikTranslations

/** BLIK request options: the screen's two sections (transfer request, then receipt split) build, each action row tagged by its title and carrying the action the presenter maps. */
class OptionSectionsProviderTest {

    @Test
    fun bothSectionsBuildWithTaggedActionRows() {
        // with no value and no tag the action rows threw, so the options screen never opened
        val sections = OptionSectionsProvider.create().sections.map { it.items }
        val texts = BlikTranslations.transferRequestOptions
        assertEquals(2, sections.size)
        sections.forEach { rows -> assertEquals(listOf(IconContentHeader::class, SecondaryTextRow::class, StatefulListItem::class), rows.map { it!!::class }) }
        val (request, receipt) = sections.map { it[2] as StatefulListItem }
        assertEquals(OptionAction.RequestAction, request.id)
        assertEquals(texts.getTransferRequest().action.testTag, request.testTag)
        assertEquals(OptionAction.ReceiptAction, receipt.id)
        assertEquals(texts.getReceiptShare().action.testTag, receipt.testTag)
        assertEquals(texts.getTransferRequest().action.text, request.title?.text)
    }
}
