/*
 * Checks a standing order summary presenter built from a new-order summary. Its state's
 * MultiTitleRow items show the recipient, the source account with its balance, the amount, the
 * interval, the start date, and subtitles for the open end and the period. Its single destination
 * button maps to an authorization action. Running that action's task sends the order through
 * PassThroughOperation, which records the authorized FeatureAction, then to the repository fake,
 * which records the SaveStandingOrderRequest. RecordingResults then counts one completion, and
 * nothing is saved until that task runs.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.form.summary

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.PassThroughOperation
import pl.dorlelor.square.app.feature.authorization.presentation.RecordingResults
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.payments.standingorders.SaveStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderSummary
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.ValueSupplier

/** Standing order summary, built as AppComponent.createStandingOrderSummary builds it: a new order gives its rows, and confirming saves it as an authorized Add. */
class StandingOrderSummaryPresenterTest {

    @Test
    fun aNewOrderGivesItsRowsAndConfirmingSavesIt() {
        val saved = mutableListOf<SaveStandingOrderRequest>()
        // Every member but saveStandingOrder comes from stub(); the override returns a completed
        // result and appends the request, so saved.single() below fails if the save runs zero
        // times or twice.
        val repository = object : StandingOrdersRepository by stub() {
            override suspend fun saveStandingOrder(body: SaveStandingOrderRequest) = ConfirmationResult.CompletedResult(null).also { saved += body }
        }
        val recipientNumber = AccountNumber("PL", "61109010140000071219812874")
        // No recipient is saved, there is no retry, no e-mail confirmation and no defined
        // recipient, so the rows come from the account number, name and amount given here.
        val transfer = TransferSummary(recipientSave = false, amount = Money.ofStrings("1200", "PLN"), emailConfirmation = null,
            priority = Transfer.PriorityType.NORMAL, shouldRetry = false, transferInfo = TransferInfo(),
            sourceProduct = BaseProduct("100", "Konto 100", accountNumber = AccountNumber("PL", "61109000140000001001234567"), availableBalance = Money.ofStrings("5000", "PLN")), transferRecipient = null,
            recipientAccountNumber = recipientNumber, recipientName = "Spółdzielnia Mieszkaniowa", recipientAddress = "ul. Polna 1", title = "Czynsz za maj")
        // Positional arguments: the interval value "1" is the text expected under "Powtarzaj co",
        // the end date is null and shows as an open end, and the test expects the NewOrder type to
        // confirm as an Add.
        val summary = StandingOrderSummary("Czynsz", IntervalType.MONTH, "1", false, LocalDate(2026, 1, 10), null, "Jan Kowalski",
            transfer, null, StandingOrderSummary.SummaryType.NewOrder, false)
        val operation = PassThroughOperation()
        val results = RecordingResults()
        val presenter = StandingOrderSummaryPresenter(summary, ValueSupplier { results.mapper() }, operation, repository)

        val rows = presenter.getState().summary.items.filterIsInstance<MultiTitleRow>()
        // single throws if a caption is missing or appears twice, so each label must match exactly
        // one row.
        fun value(caption: String) = rows.single { it.caption?.text == caption }.title.text.replace('\u00A0', ' ')  // amounts are spaced with no-break spaces
        assertEquals("Spółdzielnia Mieszkaniowa", value("Odbiorca"))
        // The source row joins the product name and its balance in the form's money format, with a
        // space between thousands and a comma before the decimals: 5000 becomes 5 000,00 PLN.
        assertEquals("Konto 100  (5 000,00 PLN)", value("Z konta"))
        // The same format turns 1200 into 1 200,00 PLN.
        assertEquals("1 200,00 PLN", value("Kwota"))
        assertEquals("1", value("Powtarzaj co"))
        assertEquals("10.01.2026", value("Data początkowa"))
        // the open end date and the period are shown under their labels (as the row's subtitle)
        assertEquals(listOf("Bezterminowo", "Miesiąc"), rows.mapNotNull { it.subtitle?.text })

        // the summary's one button saves, and says it confirms
        val button = presenter.getState().destinationButtons.single() as Button
        assertEquals("Zatwierdź", button.text.text)
        // createSummary maps the button's own action; the cast fails unless confirming yields
        // ShowAuthorizationResult.
        val action = presenter.createSummary(button.action) as SummaryAction.ShowAuthorizationResult
        runBlocking { action.authorizationResult.runSuspending() }
        // The authorized action carries the order's name, not its transfer title.
        assertEquals(listOf<FeatureAction>(FeatureAction.OrderAction.Add("Czynsz")), operation.authorized)
        val request = saved.single()
        assertEquals(recipientNumber, request.recipient.accountNumber)
        assertEquals(Money.ofStrings("1200", "PLN"), request.amount)
        assertEquals(LocalDate(2026, 1, 10), request.duration.from)
        // One completion is reported for the one save.
        assertEquals(1, results.completed.size)
    }
}
