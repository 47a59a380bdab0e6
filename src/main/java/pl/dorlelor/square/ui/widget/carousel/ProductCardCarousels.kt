/*
 * Composable carousels that show dashboard product cards one page per list item. Each public
 * carousel passes its list size and a page builder to CarouselBase, or to CarouselBaseNeutral for
 * phantom items. Each page is wrapped in CardRatioBox, which fixes the card's shape and attaches
 * the item's test tag. Click callbacks are either given the page index or handed straight to the
 * card. ProductCarouselLoading draws two shimmer placeholders in the same ratio box instead of a
 * pager.
 */
package pl.dorlelor.square.ui.widget.carousel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.dashboard.presentation.CardDetailsModel
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel
import pl.dorlelor.square.app.feature.dashboard.presentation.DetailsCardPresentation
import pl.dorlelor.square.app.feature.dashboard.presentation.FlipCardPresentation
import pl.dorlelor.square.app.feature.dashboard.presentation.PaymentCardModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.ListItemModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.InOverlay
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.withSemanticsTag
import pl.dorlelor.square.ui.widget.card.account.FlippableAccountCard
import pl.dorlelor.square.ui.widget.card.credit.FlippableCreditCard
import pl.dorlelor.square.ui.widget.card.debit.FlippablePaymentCard
import pl.dorlelor.square.ui.widget.card.deposit.FlippableDepositCard
import pl.dorlelor.square.ui.widget.card.insurance.FlippableInsuranceCard
import pl.dorlelor.square.ui.widget.phantom.Widget

/**
 * Width comes from the parent and the 1.8 width-to-height ratio sets the height, so a 360dp-wide
 * page is 200dp tall. The test tag goes on this box, so tests find the page container and not the
 * inner card.
 */
@Composable
@Suppress("FunctionNaming")
private fun CardRatioBox(
    testTag: String,
    content: @Composable (() -> Unit),
) {
    Box(modifier = Modifier.aspectRatio(1.8f).withSemanticsTag(testTag)) {
        content()
    }
}

/**
 * Builds a HorizontalPager with exactly pageCount pages; an empty list gives zero pages and page
 * builders are never called. The same horizontal padding is applied at both ends, content.top plus
 * top.bottom, so the first and last pages sit inset and neighbouring pages can show at the edges.
 * Differs from CarouselBaseNeutral only in being wrapped in InOverlay inside a plain Box.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
@Suppress("FunctionNaming")
private fun CarouselBase(
    pageCount: Int,
    pageContent: @Composable (page: Int) -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        InOverlay {
            HorizontalPager(
                state = rememberPagerState(pageCount = { pageCount }),
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = getPadding().content.top + getPadding().top.bottom,
                    end = getPadding().content.top + getPadding().top.bottom,
                ),
                pageContent = { index ->
                    pageContent(index)
                },
            )
        }
    }
}

/**
 * Same pager, page count and padding as CarouselBase but without the InOverlay wrapper; in this
 * file only PhantomCarousel uses it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
@Suppress("FunctionNaming")
private fun CarouselBaseNeutral(
    pageCount: Int,
    pageContent: @Composable (page: Int) -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        HorizontalPager(
            state = rememberPagerState(pageCount = { pageCount }),
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                start = getPadding().content.top + getPadding().top.bottom,
                end = getPadding().content.top + getPadding().top.bottom,
            ),
            pageContent = { index ->
                pageContent(index)
            },
        )
    }
}

/**
 * Card taps and the copy action report the page index rather than the model, so callers must look
 * the item up in the same list they passed in. Action clicks forward the Placeholder unchanged.
 */
@Composable
@Suppress("FunctionNaming")
fun ProductAccountCarousel(
    list: List<DashboardCardModel> = emptyList(),
    onCardClick: (Int) -> Unit = {},
    onCardSelected: (Int) -> Unit = {},
    onItemClick: (Placeholder) -> Unit = {},
) {
    CarouselBase(
        pageCount = list.size,
        pageContent = { index ->
            CardRatioBox(list[index].testTag) {
                FlippableAccountCard(
                    model = list[index],
                    cardClickListener = { onCardClick(index) },
                    copyAction = { onCardSelected(index) },
                    onActionClick = onItemClick,
                )
            }
        },
    )
}

/**
 * Card taps report the page index as in ProductAccountCarousel, while action clicks are required
 * and forwarded as-is to each card.
 */
@Composable
@Suppress("FunctionNaming")
fun ProductPaymentCardsCarousel(
    list: List<PaymentCardModel> = emptyList(),
    onCardClick: (Int) -> Unit = {},
    onActionClickListener: (Placeholder) -> Unit,
) {
    CarouselBase(
        pageCount = list.size,
        pageContent = { index ->
            CardRatioBox(testTag = list[index].testTag) {
                FlippablePaymentCard(
                    model = list[index],
                    onCardClickListener = { onCardClick(index) },
                    onActionClickListener = onActionClickListener,
                )
            }
        },
    )
}

/**
 * Unlike the account and payment carousels, no index is reported: the card itself calls
 * onCardClick with its Placeholder.
 */
@Composable
@Suppress("FunctionNaming")
fun ProductInsurancesCarousel(
    list: List<DetailsCardPresentation> = emptyList(),
    onCardClick: (insurance: Placeholder) -> Unit,
) {
    CarouselBase(
        pageCount = list.size,
        pageContent = { index ->
            CardRatioBox(testTag = list[index].testTag) {
                FlippableInsuranceCard(
                    insuranceCardModel = list[index],
                    showDetailsOnClick = onCardClick,
                )
            }
        },
    )
}

/**
 * Both callbacks go straight to each card; the credit tap supplies an IdentifiablePlaceholder, the
 * repayment tap a plain Placeholder.
 */
@Composable
@Suppress("FunctionNaming")
fun ProductCreditCarousel(
    list: List<CardDetailsModel> = emptyList(),
    onCreditClick: (credit: IdentifiablePlaceholder) -> Unit,
    onRepaymentClickListener: (repayment: Placeholder) -> Unit,
) {
    CarouselBase(
        pageCount = list.size,
        pageContent = { index ->
            CardRatioBox(testTag = list[index].testTag) {
                FlippableCreditCard(
                    model = list[index],
                    onClickListener = onCreditClick,
                    onRepaymentClickListener = onRepaymentClickListener,
                )
            }
        },
    )
}

/**
 * Deposit taps and the extend button are both forwarded to each card unchanged, each supplying a
 * Placeholder.
 */
@Composable
@Suppress("FunctionNaming")
fun ProductDepositCarousel(
    list: List<FlipCardPresentation> = emptyList(),
    onDepositClicked: (deposit: Placeholder) -> Unit,
    onExtendButtonListener: (deposit: Placeholder) -> Unit,
) {
    CarouselBase(
        pageCount = list.size,
        pageContent = { index ->
            CardRatioBox(testTag = list[index].testTag) {
                FlippableDepositCard(
                    depositCardModel = list[index],
                    showDetailsOnClick = onDepositClicked,
                    onExtendButtonListener = onExtendButtonListener,
                )
            }
        },
    )
}

/**
 * The page's test tag is read through the content extension declared at the end of the file, which
 * returns the header's title.
 */
@Composable
@Suppress("FunctionNaming")
fun PhantomCarousel(
    list: List<ListItemModel> = emptyList(),
    onItemClick: ((Placeholder) -> Unit)?,
) {
    CarouselBaseNeutral(
        pageCount = list.size,
        pageContent = { index ->
            CardRatioBox(
                testTag = list[index].header.content.tag,
            ) {
                // onItemClick may be null and is handed on unchanged.
                list[index].Widget(onItemClick)
            }
        },
    )
}

/**
 * The height parameter is used only as the width of the leading spacer, not as a height.
 */
@Composable
@Suppress("FunctionNaming", "MagicNumber")
fun ProductCarouselLoading(
    height: Dp = getPadding().content.start,
) {
    // Remembered outside BoxWithConstraints; since scrolling is disabled it stays at its start,
    // and horizontalScroll only lets the row be measured wider than the screen.
    val scrollState = rememberScrollState()
    CardRatioBox(
        testTag = "",
        content = {
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                val gap = 2
                // Width minus twice content.start and twice top.bottom; for example 360dp wide
                // with content.start 16dp and top.bottom 8dp gives 360 - 32 - 16 = 312dp.
                val containerWidth =
                    maxWidth - getPadding().content.start * gap - getPadding().top.bottom * gap
                // Each shimmer is as wide as the whole container, so the second one extends past
                // the right edge and only its start shows.
                val cardWidth =
                    containerWidth
                // maxHeight here is the height set by CardRatioBox's 1.8 ratio, reduced by
                // top.start.
                val containerHeight = maxHeight - getPadding().top.start

                // Scrolling is disabled: the row only lays out two placeholder cards side by side
                Row(
                    modifier = Modifier.horizontalScroll(
                        state = scrollState,
                        enabled = false,
                    ),
                ) {
                    // Leading inset of height plus top.bottom; with the default height this is
                    // content.start plus top.bottom.
                    Spacer(modifier = Modifier.width(height + getPadding().top.bottom))
                    Shimmer(
                        modifier = Modifier
                            .width(cardWidth)
                            .height(containerHeight),
                        shape = RoundedCornerShape(Spacing.mediumSpacing),
                    )
                    // Gap between the two placeholders is twice top.bottom, e.g. 16dp for an 8dp
                    // top.bottom.
                    Spacer(modifier = Modifier.width(getPadding().top.bottom * gap))
                    Shimmer(
                        modifier = Modifier
                            .width(cardWidth)
                            .height(containerHeight),
                        shape = RoundedCornerShape(Spacing.mediumSpacing),
                    )
                }
            }
        },
    )
}

/** A phantom card's test tag: its header title's tag. */
private val pl.dorlelor.square.app.widget.lists.header.ButtonHeader.content get() = title
