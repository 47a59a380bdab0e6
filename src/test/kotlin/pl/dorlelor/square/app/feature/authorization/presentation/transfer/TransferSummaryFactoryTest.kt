/*
 * Checks what TransferSummaryFactory.buildSummary produces for a phone transfer: the screen title,
 * the rows in order, and a single button. The phone row is a ListRowImageLabelsModel wrapping a
 * MultiTextItem. The other rows are MultiTitleRow caption and value pairs. With a null title the
 * summary has one row fewer.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.transfer

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferSummary
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.row.ListRowImageLabelsModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl
import pl.dorlelor.square.lib.translations.Translations

/** The phone transfer's authorization summary: the rows the screen shows for the transfer, in order, and its one button. */
class TransferSummaryFactoryTest {

    /**
     * The source account, with 900.00 PLN available.
     */
    private val account = BaseProduct("1", "Konto", accountNumber = AccountNumber(null, "11"), availableBalance = Money.ofStrings("900.00", "PLN"))
    /**
     * The phone transfer is to +48 600700800 for "Jan Nowak", 120.50 PLN on 10 March 2027. Only
     * the title varies between calls.
     */
    private fun summary(title: String?) = TransferSummaryFactory.buildSummary(
        PhoneTransferSummary(account, null, PhoneNumber("+48", "600700800"), "Jan Nowak", Money.ofStrings("120.50", "PLN"), title, LocalDate(2027, 3, 10), null),
    )

    @Test
    fun transferGivesItsRowsAndAnUntitledOneDropsTheTitleRow() {
        // Sets the global NotificationProvider.INSTANCE before the summary is built, and leaves it
        // set after this test.
        NotificationProvider.INSTANCE = PhoneNumberParserImpl()
        val texts = Translations.TransferTranslations.summary
        val model = summary("Za obiad")
        // The screen title is the phone transfer title.
        assertEquals(texts.phoneTransferTitle().text, model.screenTitle.text)
        val rows = model.summary.items
        // A titled transfer has seven rows.
        assertEquals(7, rows.size)
        // Only the caption of the first, product row is checked.
        assertEquals(texts.productAmountLabel.text, (rows[0] as MultiTitleRow).caption?.text)
        // Row 2 is the phone row. Both casts fail if it is built another way.
        val phone = (rows[2] as ListRowImageLabelsModel).item as MultiTextItem
        // The number is shown with its country code and in groups of three: "+48 600 700 800".
        assertEquals(listOf(texts.phone().text, "+48 600 700 800"), listOf(phone.title?.text, phone.description?.text))
        // Removes the phone row and the product row, leaving the five MultiTitleRow pairs after
        // them.
        val shown = (rows - rows[2]).drop(1).map { it as MultiTitleRow }.map { it.caption?.text to it.title.text }
        // Money is compared through MoneyOptionsMapper.toLabel rather than a literal. The last row
        // shows a second amount of 0.00 PLN, and the date shows as "10.03.2027".
        assertEquals(
            listOf(
                texts.recipient().text to "Jan Nowak",
                texts.amountTitle().text to MoneyOptionsMapper.toLabel(Money.ofStrings("120.50", "PLN")).text,
                texts.titleTransfer().text to "Za obiad",
                Translations.CardTranslations.summary().fields().date().text to "10.03.2027",
                texts.transferAmountTitle().text to MoneyOptionsMapper.toLabel(Money.ofStrings("0.00", "PLN")).text,
            ),
            shown,
        )
        // The summary has exactly one button.
        assertEquals(1, model.destinationButtons.size)

        // Without a title only the title row goes, leaving six.
        assertEquals(6, summary(null).summary.items.size)
    }
}
