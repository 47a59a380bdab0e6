/*
 * Builds consent models holding one payment and checks the rows ConsentMapper2.buildContent lists
 * for it. payment() and consent() fix every other field so that only the reference, end-to-end id,
 * agreement type and tax data vary. rows() turns the content into a caption-to-value map, so a
 * repeated caption would keep only its last value. Domestic payments are checked for the reference
 * and end-to-end id rows, and tax payments for the tax account row.
 */
package pl.dorlelor.square.app.feature.consent.presentation.mapper

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.Agreement.Detail.Payment
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel.AgreementType
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper.DataListModel.DataListItem
import pl.dorlelor.square.lib.translations.consent.ConsentTexts
import pl.dorlelor.square.lib.translations.transactionHistory.DetailsSections

/** Consent payment rows (ConsentMapper2.buildContent): a payment shows its reference and end-to-end id rows, '-' when missing; a tax payment shows the tax account row only when the account is given. */
class ConsentPaymentRowsTest {
    /**
     * Only the reference, end-to-end id and tax info vary; every other field is fixed.
     */
    private fun payment(reference: String?, endToEndId: String?, usInfo: Payment.UsInfo? = null) = Payment(
        commissionAccount = null, deliveryMode = null, endToEndId = endToEndId, executionMode = "STANDARD", isCommissionAccountFixed = false,
        isForeign = false, isSplitPayment = false, reference = reference,
        recipient = Payment.Recipient(AccountNumber("PL", "61109010140000071219812874"), address = null, bank = null, name = "Jan Kowalski", accountType = null),
        sender = null, system = ConsentGetModel.TransferSettlementType.ELIXIR, title = "Faktura 1", transferCharges = null,
        transferData = Payment.TransferData(amount = Money.ofStrings("150.00", "PLN"), realizationDate = LocalDate(2024, 5, 15), recurrence = null, title = "Faktura 1"),
        usInfo = usInfo, vatData = null,
    )

    /**
     * One agreement with one detail holding the payment and one product; the agreement type passed
     * in selects domestic or tax rows.
     */
    private fun consent(type: AgreementType, payment: Payment) = ConsentGetModel(
        agreements = listOf(ConsentGetModel.Agreement(
            details = listOf(ConsentGetModel.Agreement.Detail(bundleId = null, days = null, limitOfUsages = null, paymentId = "p1",
                payments = listOf(payment), transfersTotalAmount = null, type = type, typeOfTransfers = null)),
            id = "a1", isEditable = false, owners = emptyList(),
            products = listOf(BaseProduct("k1", "Konto", accountNumber = AccountNumber("PL", "27109010140000071219812875"),
                availableBalance = Money.ofStrings("1000.00", "PLN"))),
        )),
        authorizeRequestKey = "k", redirectUri = "https://tpp.local/", remainingTimeToAccept = 300, timeLimit = Instant.parse("2024-05-15T10:00:00Z"),
        totalTimeToAccept = 300, tpp = "Fintech", type = ConsentGetModel.ConsentType.PSD2_PIS, error = null, errorCode = null,
    )

    /**
     * Tax info with a given or absent tax account; the IRP case copies it with isIrp set.
     */
    private fun usInfo(taxAccount: AccountNumber?) = Payment.UsInfo(formCode = "PIT37", isIrp = false, obligationId = null,
        payerInfo = Payment.UsInfo.PayerInfo("85010112345", ConsentGetModel.IdentificatorType.PESEL), periodId = null,
        periodType = ConsentGetModel.SettlementType.YEAR, taxAccountNumber = taxAccount, taxOffice = "US Kraków", year = "2023")

    /** The rows as the consent screen lists them (not editable, no VAT info): caption to value. */
    private fun rows(consent: ConsentGetModel) = ConsentMapper2.buildContent(consent, null, isBottomSheet = false, useVatInfo = false)
        .map { (it as DataListItem.RowItem).model }.associate { it.caption!!.text.toString() to it.title.text.toString() }

    /**
     * Captions come from the translations the mapper reads; the transfer-mode and tax-account
     * captions are written out literally in the tests.
     */
    private val referenceCaption = DetailsSections.rows().referenceNumber().text.toString()
    private val endToEndCaption = ConsentTexts.endToEndIdLabel().text.toString()
    private val taxAccount = AccountNumber("PL", "12101000712223147244000000")

    @Test
    fun paymentShowsItsReferenceAndEndToEndIdOrADashWhenMissing() {
        val given = rows(consent(AgreementType.PSD2_PIS_DOMESTIC, payment("REF/1", "E2E-77")))
        // Both values are checked together as a pair.
        assertEquals("REF/1" to "E2E-77", given[referenceCaption] to given[endToEndCaption])
        val missing = rows(consent(AgreementType.PSD2_PIS_DOMESTIC, payment(null, null)))
        // A null reference or end-to-end id still gives its row, with a single dash as the value.
        assertEquals("-" to "-", missing[referenceCaption] to missing[endToEndCaption])
        // the two rows follow the transfer mode row, in this order
        assertEquals(listOf("Typ przelewu", referenceCaption, endToEndCaption), given.keys.toList().let { it.subList(it.indexOf("Typ przelewu"), it.indexOf("Typ przelewu") + 3) })
    }

    @Test
    fun taxPaymentShowsTheTaxAccountRowOnlyWhenTheAccountIsGiven() {
        val given = rows(consent(AgreementType.PSD2_PIS_TAX, payment("REF/2", null, usInfo(taxAccount))))
        // The account is shown as two digits followed by groups of four.
        assertEquals("12 1010 0071 2223 1472 4400 0000", given["Numer rachunku organu podatkowego"])
        assertEquals("REF/2" to "-", given[referenceCaption] to given[endToEndCaption])
        val missing = rows(consent(AgreementType.PSD2_PIS_TAX, payment("REF/2", null, usInfo(null))))
        assertFalse(missing.values.any { it == "12 1010 0071 2223 1472 4400 0000" })
        // Without a tax account, only that row disappears; every other caption stays, which the
        // comparison of key sets shows.
        assertEquals(given.keys - "Numer rachunku organu podatkowego", missing.keys)
        // a micro-account (IRP) names the account by its own caption
        val irp = rows(consent(AgreementType.PSD2_PIS_TAX, payment(null, null, usInfo(taxAccount).copy(isIrp = true))))
        // With isIrp set, the number still appears exactly once, but not under the tax-account
        // caption.
        assertEquals(null, irp["Numer rachunku organu podatkowego"])
        assertEquals(1, irp.values.count { it == "12 1010 0071 2223 1472 4400 0000" })
    }
}
