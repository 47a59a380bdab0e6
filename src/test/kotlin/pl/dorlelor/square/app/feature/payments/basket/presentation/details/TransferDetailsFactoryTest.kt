/*
 * Checks TransferDetailsFactory for a waiting basket transfer decoded from server JSON. The
 * details come as sections of rows, and each section is turned into a map from row caption to row
 * title so a test can look up a row by its translated caption. A plain transfer yields sender,
 * recipient and transfer-info sections. A recipient whose account type is ZUS adds the sender's
 * VAT account and drops the recipient address. A VAT transfer puts the VAT account's balance and
 * number in one row. A tax-office transfer yields tax-office and tax-payment sections built from
 * its tax info. The user is shown in a company context.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.details

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse.TransferWaiting
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.translations.Translations

/** Payment basket: a waiting transfer's details give its rows by section; tax office, ZUS and KRUS payments give their tax rows. */
class TransferDetailsFactoryTest {

    /**
     * The user's only context is a default company context.
     */
    private val company = Context(type = ContextType.COMPANY, hash = "h", name = "Firma", surname = null, isDefault = true)
    private val user = UserProfile(UserSegment.DETAIL, "Jan Kowalski", emptyList(), notificationEmail = null,
        isVerified = true, isAdult = true, blikStatus = null, requiredActions = emptyList(), _contexts = listOf(company))
    private val texts = Translations.PaymentBasket.details().transferDetails()
    private val money = """{"amount":"100.00","currency":"PLN"}"""

    // as the basket list receives it from the server
    private fun waiting(category: String, recipient: String, extra: String = "") = SerializationConfig.responseJson.decodeFromString(
        TransferWaiting.serializer(), """{"id":"w1","date":"2026-05-04","title":"Faktura 7/2026","amount":$money,"amount_pln":$money,
        "side":"DEBIT","status":"SUBMITTED","category":"$category","operation_type":"TRANSFER_OUT","id_product":"p1","email_notification":false,
        "remitter":{"name":"Jan Kowalski","nrb":{"country_code":"PL","account_number":"61109010140000071219812874"},
          "related_vat_account":{"display_name":"Rachunek VAT","balance":$money,"account_number":{"country_code":"PL","account_number":"27109010140000071219812875"}}},
        "recipient":{"nrb":{"country_code":"PL","account_number":"83101010230000261395100000"},$recipient}$extra}""")

    // as PaymentBasketItemPresenter builds it: the user, the company-context flag and the item
    private fun sections(transfer: TransferWaiting) = TransferDetailsFactory(user, true, transfer).createDetails().sections
        .map { section -> (section as List<*>).filterIsInstance<MultiTitleRow>().associate { it.caption?.text to it.title.text } }

    @Test
    fun aTransferGivesItsRecipientAccountAmountAndTitle() {
        // The three sections destructure in order as sender, recipient and transfer info.
        val (sender, recipient, info) = sections(waiting("TRANSFER", """"name":"Jan Nowak","address":"ul. Polna 1""""))
        // A plain transfer has no VAT account row even though the remitter has one.
        assertEquals(null, sender[texts.sender().vatAccount().text])
        assertEquals("Jan Nowak", recipient[texts.recipient().name().text])
        assertEquals("ul. Polna 1", recipient[texts.recipient().address().text])
        // Spaces are removed before comparing, so the grouping of the account number's digits does
        // not matter.
        assertEquals(true, recipient[texts.recipient().account().text]!!.replace(" ", "").endsWith("83101010230000261395100000"))
        // Only the start of the amount is checked, leaving its formatting free.
        assertEquals(true, info[texts.transferInfo().amount().text]!!.startsWith("100"))
        assertEquals("Faktura 7/2026", info[texts.transferInfo().title().text])
    }

    @Test
    fun aZusPaymentShowsTheVatAccountAndNoRecipientAddress() {
        // Compared with a plain transfer with an address, only the account type differs.
        val (sender, recipient) = sections(waiting("TRANSFER", """"name":"ZUS","address":"ul. Szamocka 3","account_type":"ZUS""""))
        assertEquals("Rachunek VAT", sender[texts.sender().vatAccount().text])
        assertNull(recipient[texts.recipient().address().text])
    }

    @Test
    fun aVatTransferShowsTheVatAccountsBalanceBesideItsNameAndItsNumberBelow() {
        // The first section holds the sender rows.
        val rows = TransferDetailsFactory(user, true, waiting("VAT_TRANSFER", """"name":"Jan Nowak"""")).createDetails().sections.first() as List<*>
        val vat = rows.filterIsInstance<MultiTitleRow>().single { it.caption?.text == texts.sender().vatAccount().text }
        // title2 holds the VAT account's balance and subtitle its account number.
        assertEquals(true, vat.title2!!.text.startsWith("100"))
        assertEquals(true, vat.subtitle!!.text.replace(" ", "").endsWith("27109010140000071219812875"))
    }

    @Test
    fun aTaxOfficePaymentGivesTheTaxRows() {
        // The tax info is appended after the recipient object as us_info.
        val transfer = waiting("TAX_TRANSFER", """"name":"Urząd Skarbowy Warszawa","account_type":"TAX"""", ""","us_info":{"obligation_identifier":null,"payer_address":null,"form_type":"PIT-4R",
            "identifier_type":"NIP","identifier_value":"5260250274","payer_name":"Firma","year":"26","settlement_type":"DECADE",
            "settlement_value":"0312","is_irp":false}""")
        // The second section is the tax office and the fourth is the tax payment.
        val (_, office, _, payment) = sections(transfer)
        val tax = texts.taxPayment()
        assertEquals("Urząd Skarbowy Warszawa", office[texts.taxOffice().name().text])
        // The tax-office section lists the form type under the tax-number caption.
        assertEquals("PIT-4R", office[texts.taxOffice().taxNumber().text])
        // A DECADE settlement type shows the decade label as its value.
        assertEquals(tax.decade().text, payment[tax.settlementType().text])
        // the settlement value "0312" is the decade "03" of the month "12"
        assertEquals("03", payment[tax.decade().text])
        assertEquals("12", payment[tax.month().text])
        assertEquals("26", payment[tax.year().text])
    }
}
