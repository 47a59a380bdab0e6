package pl.dorlelor.square.app.feature.giftCards.buy.details

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel.VariantStatus
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ValidatedOptionField
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem
import pl.dorlelor.square.lib.translations.Translations

/** Gift card purchase details: the card's amount is picked from boxes or, for named or many variants, a drop-down; going on needs one picked. */
class GiftCardsBuyDetailsViewModelTest {
    // the details step's scope, its collectors started at once
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val onStack = ChangeNotifier { it(scope) }
    @After fun leave() = scope.cancel()

    private fun variant(id: String, amount: String, name: String? = null, status: VariantStatus = VariantStatus.ACTIVE) =
        GiftCardsVariantModel(id, Money.of(amount, "PLN"), name, status, null)
    // as the purchase view model builds it for a new cardholder
    private fun form(vararg variants: GiftCardsVariantModel) =
        GiftCardsBuyDetailsViewModel(isExistingCardholder = false, scopeProvider = onStack, cardVariants = variants.toList())
    // the step's confirm: the variant the form goes on with, or null when it stops
    private fun GiftCardsBuyDetailsViewModel.proceed(): Any? = FormValidator().let { form ->
        val result = runBlocking { submit(form) } as ValidationResult<*>
        runCatching { form.checkAll() }.getOrNull()?.let { result.value }
    }
    private val required = Translations.GiftCardsTranslations.buy().details().variantRequired().text

    @Test
    fun aFewAmountsArePickedFromBoxes() {
        val fifty = variant("v50", "50.00")
        val hundred = variant("v100", "100.00")
        val odd = variant("v49", "49.99")
        val details = form(fifty, variant("off", "200.00", status = VariantStatus.INACTIVE), hundred, odd)
        val list = details.variants as ValidatedOptionField
        val boxes = list.options.map { it as InteractiveCheckboxItem }
        // a blocked variant is not offered; whole amounts drop the cents
        assertEquals(listOf("PLN 50", "PLN 100", "PLN 49,99"), boxes.map { it.text.text.replace('\u00a0', ' ') })

        assertNull(details.proceed())
        assertEquals(required, list.errorMessage.current?.text)

        boxes[1].onClick()
        assertEquals(hundred, details.proceed())
        // another box replaces the pick
        boxes[2].onClick()
        assertEquals(listOf(false, false, true), boxes.map { it.isChecked.current })
        assertEquals(odd, details.proceed())
    }

    @Test
    fun namedOrManyAmountsArePickedFromADropDown() {
        val classic = variant("c", "100.00", name = "Classic")
        val gold = variant("g", "250.00", name = "Gold")
        val details = form(classic, gold, variant("off", "10.00", name = "Old", status = VariantStatus.INACTIVE))
        val picker = details.variants as PickerWidget
        assertEquals(listOf("Classic", "Gold"), picker.items.current.map { (it as OptionListItem).caption?.text })
        assertNull(details.proceed())

        picker.picked(gold)
        assertEquals(gold, picker.currentlyPicked.current)
        assertEquals(gold, details.proceed())

        // more than five amounts, even unnamed, go to the drop-down too
        assertTrue(form(*Array(6) { variant("v$it", "${10 * (it + 1)}.00") }).variants is PickerWidget)
    }
}
