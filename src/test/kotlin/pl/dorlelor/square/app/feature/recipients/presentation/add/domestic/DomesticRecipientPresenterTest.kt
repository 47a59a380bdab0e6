/*
 * Exercises DomesticRecipientPresenter. It is built with an editable entry, a bank lookup that
 * records each account text it is given, and a lifecycle whose stack and visible scopes are both
 * unconfined and active. fillForm loads a RecipientFormState into the presenter's form. load then
 * gives back a TransferRecipient.Domestic built from the fields, and the switch and text fields
 * are read directly.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.domestic

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.readValue
import pl.dorlelor.square.app.common.mapper.TransferRecipient
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.TextValue

/** Domestic recipient form: an edited recipient is given back with its account looked up; a prefilled amount goes to the amount field and turns the title-and-amount switch on. */
class DomesticRecipientPresenterTest {
    // the screen on the stack and shown, its collectors started at once (the form's own scope is the stack's)
    private val onStack = ScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> }))
    /**
     * The visible scope has a plain Job, unlike the stack scope above, whose SupervisorJob and
     * swallowing handler keep one failing collector from ending its siblings.
     */
    private val onVisible = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Stack, visible and state-alive all follow the test's holders; the rest is delegated to
     * Lifecycle.create().
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@DomesticRecipientPresenterTest.onStack
        override val onVisible get() = this@DomesticRecipientPresenterTest.onVisible
        override val isStateAliveFlow get() = onStack
    }
    /**
     * Both holders are switched off after each test, ending the collectors on the two scopes.
     */
    @After fun leave() { onStack.setActive(false); onVisible.setActive(false) }

    private val lookedUp = mutableListOf<String>()
    private val bankLookup = object : ParamSuspendUseCase<String, BankInfo> {
        // Returns an empty BankInfo for any text and keeps every text asked about, so the test can
        // check which account was looked up.
        override suspend fun execute(params: String) = BankInfo().also { lookedUp += params }
    }
    // as RecipientFormViewModel builds it for an editable entry (it passes entryModel.canEdit)
    private val presenter = DomesticRecipientPresenter(lifecycle, true, bankLookup,
        Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true))
        .also { onStack.setActive(true); onVisible.setActive(true) }

    // an edited recipient, its phone read from country as the presenter fills it
    private val saved = object : RecipientDetails {
        override val bank: Bank? = null
        override val address = "ul. Długa 1"
        override val accountName = "r1"
        override val name = "Jan Kowalski"
        // The expected recipient's display name is "Janek", taken from this field.
        override val city = "Janek"
        // The expected phone is taken from this field, per the comment above.
        override val country = "600100200"
        // The lookup must receive these 26 digits without the PL prefix.
        override val iban = AccountNumber("PL", "61109010140000071219812874")
    }

    @Test
    fun anEditedRecipientWithoutTransferDetailsIsSavedWithItsAccountLookedUp() = runBlocking {
        presenter.fillForm(RecipientFormState(recipient = saved))
        // The saved recipient carries no title or amount, so the details switch stays off.
        assertEquals(false, presenter.form.transferDetailsSwitch.isChecked.current)

        val recipient = presenter.load() as TransferRecipient.Domestic
        // The id comes from accountName, and the display name from city.
        assertEquals(listOf("r1", "Jan Kowalski", "Janek", "ul. Długa 1", saved.iban), listOf(recipient.id, recipient.recipientName,
            recipient.recipientDisplayName, recipient.recipientAddress, recipient.recipientAccountNumber))
        // With the switch off, both title and amount come back null.
        assertEquals(listOf(null, null), listOf(recipient.title, recipient.amount))
        // distinct() allows the lookup to run more than once, but it must only ever be for this
        // one number.
        assertEquals(listOf("61109010140000071219812874"), lookedUp.distinct())
    }

    @Test
    fun aPrefilledAmountGoesToTheAmountFieldAndTurnsTheDetailsSwitchOn() = runBlocking {
        // A state with an amount turns the details switch on; the accountNumber text given here is
        // what the title field is then expected to show.
        presenter.fillForm(RecipientFormState(accountNumber = "Czynsz", amount = Money.ofStrings("150.00", "PLN")))
        val form = presenter.form
        assertEquals(true, form.transferDetailsSwitch.isChecked.current)
        // The amount is formatted with a decimal comma and a non-breaking space before the
        // currency; that space is replaced with a plain one before comparing, giving "150,00 PLN".
        assertEquals("150,00 PLN", (form.transferAmount.text.readValue() as TextValue).segmentedText.text.replace('\u00A0', ' '))
        assertEquals("Czynsz", (form.transferTitle.text.readValue() as TextValue).segmentedText.text)
    }
}
