/*
 * Tests BenefitsDetailsMapper, which turns one available edition into four list items: an image
 * header with the name and edition number, the rules as rich text, a terms button and a join
 * button. The join action depends on the edition. With registration open, it carries the edition
 * itself. Without a marketing agreement, it is a loading action. A closed edition, or none at all,
 * maps to null.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.mapper

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsAction
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.feature.promotions.PromotionDetails.AvailableEdition.AdditionalInfo
import pl.dorlelor.square.app.widget.RichText.Segment
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ImageHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

class BenefitsDetailsMapperTest {

    /**
     * Builds an edition where only registration and additional info vary. The rules list holds
     * bold markup that the mapper must turn into rich text segments.
     */
    private fun edition(registration: Boolean, info: List<AdditionalInfo> = emptyList()) =
        PromotionDetails.AvailableEdition(
            LocalDate(2026, 1, 1), null, "3", "Premia", "docs/terms.pdf", emptyList(), "img/premia.png",
            listOf("<b>Otwórz konto</b>", "Zapłać kartą"), emptyList(), PromotionDetails.EditionType.CASH,
            registration, "Konto Premia", info,
        )

    @Test
    fun openRegistrationGivesTermsSectionWithRulesInOrderAndTheEditionToJoin() {
        val edition = edition(registration = true)
        // The destructuring relies on listItems keeping exactly this order: header, rules, terms,
        // join.
        val (header, rules, terms, join) = BenefitsDetailsMapper.instance.map(edition)!!.listItems()
        assertEquals("Konto Premia", (header as ImageHeader).titleRow.text.current.text)
        assertEquals("3 edycja", header.subtitleRow.description.text)
        assertEquals(
            Segment.OrderedList(listOf(Segment.Bold(Segment.Plain("Otwórz konto")), Segment.Plain("Zapłać kartą"))),
            (rules as SecondaryTextRow).text.current.segment,
        )
        assertEquals("docs/terms.pdf", ((terms as Button).action as DetailsAction.UriAction).uriPath)
        assertSame(edition, ((join as Button).action as DetailsAction.AvailableEditionAction).promotion)
    }

    @Test
    fun noMarketingAgreementJoinsByLoadingAndAClosedEditionHasNoSection() {
        val noAgreement = edition(registration = false, info = listOf(AdditionalInfo.NO_MARKETING_AGREEMENT))
        val join = BenefitsDetailsMapper.instance.map(noAgreement)!!.listItems()[3] as Button
        assertSame(DetailsAction.LoadingAction, join.action)
        assertNull(BenefitsDetailsMapper.instance.map(edition(registration = false)))
        assertNull(BenefitsDetailsMapper.instance.map(null))
    }
}
