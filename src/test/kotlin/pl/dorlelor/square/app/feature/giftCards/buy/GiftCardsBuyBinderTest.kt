package pl.dorlelor.square.app.feature.giftCards.buy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardBuyDetailsSectionFactory
import pl.dorlelor.square.app.feature.giftCards.buy.details.GiftCardsBuyDetailsViewModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardDescriptionModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardStatus
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardVariantDescriptionModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel.VariantStatus
import pl.dorlelor.square.lib.translations.Translations

/** Gift card purchase, step one: the card's description starts short under a "more" button that read-more turns to "less"; picking a variant with its own short description leaves nothing more to read. */
class GiftCardsBuyBinderTest {
    // the details step's scope, its collectors started at once
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val onStack = ChangeNotifier { it(scope) }
    @After fun leave() = scope.cancel()

    @Test
    fun readMoreAndAVariantPickedChangeTheDescription() {
        val classic = GiftCardsVariantModel("c", Money.of("100.00", "PLN"), null, VariantStatus.ACTIVE, null)
        val gold = GiftCardsVariantModel("g", Money.of("250.00", "PLN"), null, VariantStatus.ACTIVE, GiftCardVariantDescriptionModel("Karta złota", null))
        val card = GiftCardModel("gc", "Karta podarunkowa", "img.png", GiftCardStatus.ACTIVE, GiftCardDescriptionModel("Na zakupy", "Ważna rok"),
            AgreementType.values().first(), variants = listOf(classic, gold))
        // as the purchase view model joins them for a new cardholder; the picked box is the radio selection
        val details = GiftCardsBuyDetailsViewModel(isExistingCardholder = false, scopeProvider = onStack, cardVariants = card.variants)
        // one description cell for both: the binder writes it (typed nullable), the factory reads it (never null here)
        val description = MutableStateFlow<GiftCardDescriptionModel?>(card.description)
        @Suppress("UNCHECKED_CAST")
        val sections = GiftCardBuyDetailsSectionFactory(details, description as StateFlow<GiftCardDescriptionModel>)
        sections.createStepOne(card, isExistingCardholder = false)
        val readMore = MutableStateFlow(false)
        val picked = MutableStateFlow<GiftCardsVariantModel?>(null)
        GiftCardsBuyBinder(card, readMore, details.descriptionButton, details.descriptionRow, sections, description,
            ValidationStateSource { picked.filterNotNull() }, ValueFlowSource { emptyFlow<Any>() }, onStack)
        // the read-more button under the description (the description row's holder keeps no readable value)
        fun shown() = details.descriptionButton.readCurrent()?.text?.text
        val more = Translations.GiftCardsTranslations.current.buyDetails.moreDescription.text
        val less = Translations.GiftCardsTranslations.current.buyDetails.lessDescription.text

        assertEquals(more, shown())
        readMore.value = true
        assertEquals(less, shown())
        // a variant with its own description: shown short, with nothing more to read
        picked.value = gold
        assertEquals(null, shown())
        assertEquals(false, readMore.value)
    }
}
