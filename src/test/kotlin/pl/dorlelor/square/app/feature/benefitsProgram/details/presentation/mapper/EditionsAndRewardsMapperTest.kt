/*
 * Tests two mappers of the benefits programme details. EditionsMapper lays each edition out as an
 * accordion row of a show-more table. RewardsMapper turns each voucher of the active edition into
 * an accordion of reward documents. A fixed clock pins today to 10 March 2026, so the
 * remaining-days text and its emphasis are deterministic. Editions and vouchers use fixed values
 * apart from the fields each case varies.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.mapper

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.mapper.time.formatDayMonthYear
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsAction
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsSections
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.feature.promotions.PromotionDetails.VoucherEditionRewards
import pl.dorlelor.square.app.widget.DocumentItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment
import pl.dorlelor.square.app.widget.lists.accordion.AccordionDescriptionRow
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/** Benefits programme details, as PromotionDetailsMapper joins the mappers: each edition gives its table row, each voucher of the active edition its rewards with their collect action. */
class EditionsAndRewardsMapperTest {
    private val today = LocalDate(2026, 3, 10)
    /**
     * Both getInstant and getDate answer from the same day, at noon UTC, so code reading either
     * sees 10 March 2026.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant(): Instant = today.atTime(12, 0).toInstant(TimeZone.UTC)
        override fun getDate() = today
    }

    /**
     * The edition number drives both the code (PREMIA plus the number) and the terms path, so each
     * row can be told apart by them.
     */
    private fun edition(number: String, end: LocalDate?, status: PromotionDetails.Status, type: PromotionDetails.EditionType = PromotionDetails.EditionType.CASH) =
        PromotionDetails.Promotion("Premia", "Konto", LocalDate(2026, 1, 1), end, LocalDate(2025, 12, 1), "PREMIA$number", 3,
            "docs/premia$number.pdf", number, "P$number", "kod", "img/p.png", emptyList(), type, status)

    @Test
    fun eachEditionGivesItsRowWithItsCodeDatesAndTerms() {
        val current = edition("2", end = null, status = PromotionDetails.Status.ACTIVE)
        val past = edition("1", end = LocalDate(2025, 12, 31), status = PromotionDetails.Status.INACTIVE)
        // The table sits at index 1 of the section content, and its items are expected in input
        // order, so the active edition comes first.
        val table = EditionsMapper.map(listOf(current, past))!!.content[1] as ShowMoreList
        val (open, closed) = table.items.current.map { it as DetailsSections.ItemsAccordion }

        fun code(row: DetailsSections.ItemsAccordion) = ((row.header as AccordionDescriptionRow).value as RichText).segment
        assertEquals(Segment.Plain("PREMIA2"), code(open))
        // An inactive edition shows its code struck through, while the active one stays plain.
        assertEquals(Segment.Strikethrough("PREMIA1"), code(closed))
        // start date, policy, terms; a finished edition also its end date
        assertEquals(3, open.content.size)
        assertEquals(4, closed.content.size)
        val terms = (closed.content.last() as ButtonGroup).buttons.single().action as DetailsAction.UriAction
        assertEquals("docs/premia1.pdf", terms.uriPath)
        // No editions gives no section at all rather than an empty table.
        assertNull(EditionsMapper.map(emptyList()))
    }

    @Test
    fun eachVoucherGivesItsRewardsToCollectAndAMaterialEditionWithoutRewardsAPlaceholder() {
        val rewards = listOf("r1", "r2").map { VoucherEditionRewards.Reward("Bon $it", "Opis $it", "img/$it.png", "docs/$it.pdf", null, it) }
        val voucher = VoucherEditionRewards("Bon Premia", 2, PromotionDetails.CustomerRole.RECOMMENDING, "e2", "2", "opis", "Premia", LocalDate(2026, 3, 15), rewards)
        val active = edition("2", end = null, status = PromotionDetails.Status.ACTIVE)
        // One voucher must give exactly one accordion; single fails if the mapper produced more or
        // none.
        val accordion = RewardsMapper(clock).map(active, listOf(voucher)).single()

        val header = accordion.header as AccordionIconItem
        val texts = Translations.BenefitsProgramTranslations.benefitsProgram.rewards
        // five days left: the count is emphasized
        assertEquals(Segment.StatusBullet(texts.getLeftRewards("2").segment, Segment.StatusBullet.BulletStatus.HIGHLIGHT), header.subtitle!!.segment)
        val description = accordion.content[0] as SecondaryTextRow
        // The description joins the formatted expiry date, the day count 5 (15 March less 10
        // March) and the voucher name.
        assertEquals(texts.getDescriptionEdition(expirationDate = LocalDate(2026, 3, 15).formatDayMonthYear(), leftDays = "5", name = "Bon Premia").text,
            description.text.current.text)
        // After the description come the documents, one per reward in reward order. The zip pairs
        // them so each collect action is checked against its own reward.
        val documents = accordion.content.drop(1).map { it as DocumentItem }
        assertEquals(2, documents.size)
        documents.zip(rewards).forEach { (document, reward) ->
            val collect = document.primaryButton!!.action as DetailsAction.VoucherRewardAction
            assertSame(voucher, collect.voucherEditionRewards)
            assertSame(reward, collect.reward)
            assertEquals(reward.termsOfServicePath, (document.secondaryButton!!.action as DetailsAction.UriAction).uriPath)
        }

        // A material edition with no vouchers still gets one accordion, holding only a tagged flag
        // row as a placeholder.
        val material = RewardsMapper(clock).map(edition("3", null, PromotionDetails.Status.ACTIVE, PromotionDetails.EditionType.MATERIAL), emptyList())
        assertTrue(material.single().content.single() is TaggedFlagRow)
    }
}
