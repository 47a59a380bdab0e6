/*
 * Exercises two pieces of the add chain. The RecipientTypePicker is built from the form state and
 * the user context; its published selection and header must follow a pick. The
 * RecipientTypeHandler watches the bank info of the typed account and posts a RecipientTypeAction
 * to a dialog state. Both share one unconfined scope held by a ScopeHolder, which is cancelled
 * after each test.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.SummaryMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.RecipientTypeAction
import pl.dorlelor.square.app.feature.recipients.presentation.add.RecipientFormState
import pl.dorlelor.square.app.feature.recipients.presentation.base.RecipientTypePicker
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.widget.createDefaultTextInput
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.lib.translations.Translations.RecipientTranslations

/** Adding a recipient: the type picked is what the add chain turns into that type's form, and an account number of the other kind offers to switch to its form. */
class RecipientTypeChoiceTest {
    /**
     * Unconfined runs collectors at once in the calling thread, so a pick or a new value is
     * handled before the next line of the test.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val onStack = ScopeHolder(scope)
    /**
     * Only onStack is routed to the test's holder; every other Lifecycle member comes from
     * Lifecycle.create().
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() { override val onStack get() = this@RecipientTypeChoiceTest.onStack }
    private val context = Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Jan", surname = "Kowalski", isDefault = true)
    /**
     * Cancelling the shared scope ends every collector started on it, including those that the
     * handler's ChangeNotifier registered.
     */
    @After fun leave() = scope.cancel()

    @Test
    fun aPickedTypeIsPublishedForTheChain() = runBlocking {
        // The initial state is checked before the holder goes active, so the DOMESTIC default and
        // the enabled flag do not depend on any collector.
        val picker = RecipientTypePicker(lifecycle, RecipientFormState(), context).getPicker()
        assertEquals(Recipient.Type.DOMESTIC, picker.current)
        assertEquals(true, picker.uiModel.isEnabled.current)
        onStack.setActive(true)
        // what AddRecipientChainPresenter reads as the user's picks
        val published = async(Dispatchers.Unconfined) { withTimeoutOrNull(3000) { picker.selection.valueFlow.filterIsInstance<Recipient.Type>().first() } }
        // The async collector is already waiting when this runs, because unconfined async starts
        // at once; filterIsInstance skips anything on the value flow that is not a Recipient.Type.
        picker.uiModel.picked(Recipient.Type.TAX_OFFICE)
        assertEquals(Recipient.Type.TAX_OFFICE, published.await())
        assertEquals(SummaryMapper.recipientLabel(Recipient.Type.TAX_OFFICE).text, (picker.uiModel.header.current as IconPicker).title?.text)
        // Two entries are offered in the picker's list.
        assertEquals(2, picker.uiModel.items.current.size)
    }

    private fun offeredForm(current: Recipient.Type, info: RecipientInfo.Type) = runBlocking {
        // The dialog state collects whatever the handler posts; only RecipientTypeAction values
        // are awaited below.
        val dialogs = FlowFactory.createIndexedState<Any?>()
        val infos = MutableStateFlow<Any?>(BankInfo(RecipientInfo.Type.INNER))
        // The notifier runs each listener at once on the shared scope, so the handler starts
        // watching the info flow during its construction, while the flow still holds INNER.
        RecipientTypeHandler(dialogs, current, context, listOf(info), ValidationStateSource { infos },
            FormBridge(createDefaultTextInput()), ChangeNotifier { it(scope) })
        // Only this change to the given kind, after INNER, should make the handler offer a form;
        // with no offer within 3000 ms the result is null.
        infos.value = BankInfo(info)
        withTimeoutOrNull(3000) { dialogs.flow.filterIsInstance<RecipientTypeAction>().first() }
    }

    @Test
    fun anAccountOfTheOtherKindOffersItsForm() {
        val texts = RecipientTranslations.add.promptChangeTransferForm
        val toTax = offeredForm(Recipient.Type.DOMESTIC, RecipientInfo.Type.TAX)
        // DOMESTIC with a TAX account offers TAX_OFFICE and the domestic-to-tax text.
        assertEquals(Recipient.Type.TAX_OFFICE, toTax?.form)
        assertEquals(texts.getDomesticToTax().text, toTax?.dialog?.text?.text)
        // TAX_OFFICE with a ZUS account offers DOMESTIC and the tax-to-domestic text.
        val toDomestic = offeredForm(Recipient.Type.TAX_OFFICE, RecipientInfo.Type.ZUS)
        assertEquals(Recipient.Type.DOMESTIC, toDomestic?.form)
        assertEquals(texts.getTaxToDomestic().text, toDomestic?.dialog?.text?.text)
    }
}
