/*
 * Shows keep-client drawer content in two forms: a horizontal pager of offer cards with one page
 * per offer, and a single centred currency-exchange card. Both have the same fixed height, and all
 * card sizes come from a private dimensions object. The pager centres each card by padding its
 * content on both sides with half of the width the card leaves unused. Offer click callbacks go to
 * the cards unchanged. The exchange view wraps its callback so that it passes back the whole
 * exchange model rather than the card detail.
 */
package pl.dorlelor.square.ui.view.drawer

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerContent.CurrencyExchange
import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerContent.OfferList
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun KeepClientOfferCarousel(
    model: OfferList,
    onActivateClickListener: (Placeholder) -> Unit,
    onOfferDetailsClickListener: (Placeholder) -> Unit
) {
    // The page count comes from the offer list, so an empty list gives a pager with no pages.
    val pagerState = rememberPagerState { model.offers.size }
    // BoxWithConstraints supplies maxWidth, the width the carousel may take, which the centring
    // below needs.
    BoxWithConstraints {
        val paddingValue = getPadding().content.large
        val screenWidth = maxWidth
        // Example: on a 360 dp wide screen this is (360 - 300) / 2 = 30 dp on each side, so the
        // 300 dp card sits in the middle.
        val cardMarginHorizontalValue =
            (screenWidth - KeepClientDimens.keepClientCardWidth) / 2

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .height(KeepClientDimens.keepClientCarouselHeight)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = cardMarginHorizontalValue),
        ) { page ->
            KeepClientOfferCard(
                detail = model.offers[page],
                maxWidth = KeepClientDimens.keepClientCardWidth,
                startingPadding = paddingValue,
                onActivateClickListener,
                onOfferDetailsClickListener,
            )
        }
    }
}

@Composable
fun KeepClientExchangeView(
    model: CurrencyExchange,
    goToExchangeClickListener: (CurrencyExchange) -> Unit
) {
    val cardMarginHorizontalValue = getPadding().content.large
    // The large padding is added on both sides of the card width; with a large padding of 16 dp
    // this gives 300 + 32 = 332 dp. The same padding is also passed to the card.
    val cardWidth = KeepClientDimens.keepClientCardWidth + 2 * cardMarginHorizontalValue
    Box(
        modifier = Modifier
            .height(KeepClientDimens.keepClientCarouselHeight)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        KeepClientExchangeCard(
            currencyExchangeDetail = model.details,
            cardWidth,
            padding = cardMarginHorizontalValue,
            KeepClientDimens.keepClientExchangeCardHeight,
            goToExchangeClickListener = { goToExchangeClickListener(model) }
        )
    }
    // The spacer is placed after the box in the caller's layout and adds medium padding below the
    // card area.
    Spacer(Modifier.height(getPadding().content.medium))
}

/** The offer list's cards, under the name the carousel reads. */
private val OfferList.offers get() = offerList

/** The exchange offer's card model, under the name the view reads. */
private val CurrencyExchange.details get() = detail

/** The keep-client carousel's sizes: a card's width, the carousel's height and the exchange card's height. */
private object KeepClientDimens {
    val keepClientCardWidth = 300.dp
    /**
     * Both views share this height, so the pager and the exchange view take the same vertical
     * space. The exchange card is 40 dp shorter than that space and is centred within it.
     */
    val keepClientCarouselHeight = 420.dp
    val keepClientExchangeCardHeight = 380.dp
}
