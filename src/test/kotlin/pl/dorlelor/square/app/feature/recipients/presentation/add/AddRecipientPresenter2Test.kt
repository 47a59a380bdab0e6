/*
 * Runs AddRecipientPresenter2's summary step against a repository that records every creation
 * request. The pass-through operation records which actions were authorized, and RecordingResults
 * counts completed results. proceed builds a presenter for one TransferRecipient. It checks that
 * Proceed yields an authorization task and that SaveLater closes. It then runs the task and
 * returns the single request that reached the repository.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.TaxDeclarationData
import pl.dorlelor.square.app.common.mapper.TransferRecipient
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.lib.translations.Translations

/** Adding a defined recipient, the summary step (as AddRecipientPresenter builds it): proceeding saves the request built from the form's recipient as an authorized operation. */
class AddRecipientPresenter2Test {
    /**
     * JUnit builds a fresh instance for each test, so this list starts empty in every test.
     */
    private val saved = mutableListOf<Recipient.Request>()
    /**
     * createRecipient records the request and reports a completed result with no payload; the rest
     * of the repository is delegated to stub().
     */
    private val repository = object : RecipientRepository by stub() {
        override suspend fun createRecipient(request: Recipient.Request) = ConfirmationResult.CompletedResult(null).also { saved += request }
    }
    private val operation = PassThroughOperation()
    private val results = RecordingResults()
    private fun proceed(recipient: TransferRecipient): Recipient.Request {
        // The results mapper is passed as a lambda, so each call builds a new mapper from the
        // shared RecordingResults.
        val presenter = AddRecipientPresenter2(recipient, { results.mapper() }, operation, repository)
        // Proceed must answer with ShowAuthorizationResult; any other action makes the cast throw.
        // The task inside is only run further down.
        val task = (presenter.createSummary(SummaryActionBase.Proceed) as SummaryAction.ShowAuthorizationResult).authorizationResult
        // SaveLater is checked between getting the task and running it, and must give back the
        // very Close object, compared by identity.
        assertSame(SummaryAction.Close, presenter.createSummary(SummaryActionBase.SaveLater))
        // The task is run only here; the authorized action, the completion count and the saved
        // request are all checked after it returns.
        runBlocking { task.runSuspending() }
        assertEquals(listOf(FeatureAction.RecipientAction.Add), operation.authorized)
        assertEquals(1, results.completed.size)
        // single() fails if the repository was called zero times or more than once.
        return saved.single()
    }
    /**
     * Uses a 26-digit domestic number with the PL country code; both tests pass this same number
     * through, and it must come back unchanged in the request.
     */
    private val account = AccountNumber("PL", "61109010140000071219812874")

    @Test
    fun aDomesticRecipientIsSavedWithItsEmptyOptionalFieldsLeftOut() {
        // The display name and address are empty strings, and the phone and info are null. The
        // expected request leaves them out, so these values are dropped rather than copied.
        val request = proceed(TransferRecipient.Domestic(id = null, recipientName = "Jan Kowalski", recipientDisplayName = "",
            recipientAddress = "", recipientAccountNumber = account, recipientPhoneNumber = null,
            title = "Czynsz", amount = Money.ofStrings("150.00", "PLN"), info = null))
        assertEquals(Recipient.Request(type = Recipient.Type.DOMESTIC, name = "Jan Kowalski", accountNumber = account,
            transferTitle = "Czynsz", transferAmount = Money.ofStrings("150.00", "PLN")), request)
    }

    @Test
    fun aTaxRecipientWithoutAnOfficeIsSavedUnderTheDefaultOfficeNameWithItsDeclaration() {
        val request = proceed(TransferRecipient.Tax(id = null, amount = null, info = null, obligationIdentifier = "",
            recipientAccountNumber = account, taxOffice = null, secondaryIdentifierType = NationalIdentifierType.NIP,
            secondaryIdentifier = "5260250274", periodType = null, period = null,
            formType = TaxFormTypesModel.Item("PIT-37", "PIT-37", isVatIndicator = false, isIrp = true),
            emitterName = "Anna Nowak", emitterAddress = "ul. Długa 1, Kraków"))
        // With taxOffice null, the name is the translated default tax office name. The emitter's
        // address fills both the request address and the payer address. The form type is saved by
        // its "PIT-37" text. A null amount and an empty obligation identifier leave their fields
        // out.
        assertEquals(Recipient.Request(type = Recipient.Type.TAX_OFFICE,
            name = Translations.RecipientTranslations.add.taxRecipient.getTaxOfficeNameTaxOffice().plainText,
            address = "ul. Długa 1, Kraków", accountNumber = account,
            taxDeclarationData = TaxDeclarationData(formType = "PIT-37", payerName = "Anna Nowak", payerAddress = "ul. Długa 1, Kraków",
                identifierType = NationalIdentifierType.NIP, identifierValue = "5260250274")), request)
    }
}
