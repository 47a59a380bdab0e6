/*
 * Builds PrepaidForm with no recipient, two carriers and an agreement, over a lifecycle whose
 * stack and visible scopes are one ScopeHolder on an Unconfined scope. Activating that holder
 * right after construction starts the form's collectors, so changes made through the picker and
 * input ui models are collected on the calling thread. Each test then reads the pickers, the phone
 * bridge or the agreement toggle, and runs the form's validation.
 */
package pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.PrepaidInfo
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/** Prepaid top-up form: the carrier's amounts fill the amount picker, the phone field starts at +48, and the agreement box must be ticked. */
class PrepaidFormTest {

    private val scopes = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Every other Lifecycle member comes from Lifecycle.create(); only the two scope getters are
     * replaced.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = scopes
        override val onVisible get() = scopes
    }
    @After fun leave() = scopes.setActive(false)

    private fun pln(amount: String) = Money.ofStrings(amount, "PLN")
    /**
     * Both carriers offer 50. This lets the test show that an amount is dropped on a carrier
     * change even when the new carrier has it too.
     */
    private val play = PrepaidInfo.Operator("1", "Play", listOf(pln("25"), pln("50")), null, null)
    private val orange = PrepaidInfo.Operator("2", "Orange", listOf(pln("30"), pln("50")), null, null)

    // as PrepaidTransferFormPresenter builds it: no recipient picked before
    private fun form(agreement: Agreement = Agreement("a1", "Akceptuję <b>regulamin</b> doładowań")) =
        PrepaidForm(null, PrepaidInfo(listOf(play, orange), agreement), lifecycle).also { scopes.setActive(true) }

    /**
     * Returns the first value that passes check, or null instead of throwing if none comes within
     * two seconds.
     */
    private fun <T> Flow<T>.await(check: (T) -> Boolean) = runBlocking { withTimeoutOrNull(2000) { first(check) } }

    @Test
    fun pickingACarrierRefillsTheAmountPickerAndDropsTheEarlierAmount() {
        val form = form()
        // the user's picks, as the picker widgets hand them on
        form.operatorPicker.uiModel.picked(play)
        assertEquals(listOf(pln("25"), pln("50")), form.amountPicker.items)
        form.amountPicker.uiModel.picked(pln("50"))
        // With a carrier and an amount picked, the chain is Valid and its data is the picked
        // amount.
        assertEquals(pln("50"), (runBlocking { form.validationChain.validate() } as ValidationResult.Valid).data)

        form.operatorPicker.uiModel.picked(orange)
        assertEquals(listOf(pln("30"), pln("50")), form.amountPicker.items)
        // The 50 picked under the first carrier is cleared, so the chain stays invalid until an
        // amount is picked again.
        assertEquals(null, form.amountPicker.selectedValue)
        assertFalse(runBlocking { form.validationChain.validate() }.isValid)
    }

    @Test
    fun thePhoneFieldStartsAtThePolishPrefix() {
        val phone = form().phoneField
        val input = phone.bridge.uiModel
        // Focusing the empty field fills in +48, and blurring with nothing but the prefix empties
        // it again.
        input.focus()
        assertEquals("+48", phone.bridge.currentText)
        input.blur()
        assertEquals("", phone.bridge.currentText)

        input.focus()
        input.setText("+48600100200")
        // A full number typed in yields a validation state holding the prefix and the national
        // part separately.
        assertEquals(PhoneNumber("+48", "600100200"), phone.flowProvider.validationState.await { it != null })
    }

    @Test
    fun theAgreementBoxShowsTheAgreementAndMustBeTicked() {
        val form = form()
        val box = form.operatorSection.model as ToggleItem
        // The description's <b> markup does not appear in the shown text.
        assertEquals("Akceptuję regulamin doładowań", box.text.current.text)
        // an agreement with no description shows the general agreement text
        assertEquals(Translations.common.agreements.fallbackText, (form(Agreement("a2", null)).operatorSection.model as ToggleItem).text.current.text)

        val refused = runBlocking { form.summarySection.validate() }
        assertFalse(refused.isValid)
        // The unticked box shows the prepaid agreement validation message as its error.
        assertEquals(Translations.TransferTranslations.prepaid.getAgreementValidationError().text, (box.errorMessage.current as RichText).text)

        box.toggle()
        // Waits for the toggle to produce a validation state before validating again.
        form.summarySection.validationStateSource.validationState.await { it != null }
        assertTrue(runBlocking { form.summarySection.validate() }.isValid)
    }
}
