/*
 * Renders the front face of a dashboard payment card in Compose. PaymentCardFront hands
 * FrontCardContent a top part (card image, title with default marker, flip button, then up to two
 * text lines) and a bottom part chosen by the model's type. Debit cards get only the mobile
 * payments row, credit cards get an optional balance bar and title above that same row, and any
 * other model type leaves the bottom empty. The mobile payments row is picked by the model's
 * CardState, and only the inactive state is clickable. The small private extensions and wrappers
 * at the end map the names read here onto model and widget members.
 */
package pl.dorlelor.square.ui.widget.card.debit

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel2
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel2.CardState
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel2.CreditCardModel
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel2.DebitCardModel
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.appClickable
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.AppImage
import pl.dorlelor.square.ui.view.container.LayoutWithRightIcon
import pl.dorlelor.square.ui.view.icon.AppIcon
import pl.dorlelor.square.ui.widget.card.FrontCardContent
import pl.dorlelor.square.ui.widget.card.FrontSwitchButton
import pl.dorlelor.square.ui.widget.card.ProductNameRow
import pl.dorlelor.square.ui.widget.progress.linearAppProgress
import pl.dorlelor.square.ui.widget.progress.ProgressState

// Fixed sizes of the card image and the credit balance progress bar.
private class DebitCardDimens {
    val iconSize = 35.dp
    val rowHeight = 55.dp
    val spacing = 6.dp
    val cardWidth = 188.dp
}

/**
 * One shared instance serves every card on screen, since the values are fixed and hold no state.
 */
private val dimens = DebitCardDimens()

/**
 * Stateless entry point: every click is reported through the three callbacks, so the caller owns
 * flipping, navigation and actions.
 */
@Composable
fun PaymentCardFront(
    model: DashboardCardModel2,
    modifier: Modifier = Modifier,
    onCardClickListener: () -> Unit,
    onCardFlipListener: () -> Unit,
    onActionClickListener: (Any) -> Unit,
) {
    // Inside topContent the order is header row, then a regular spacer, then the text lines, so
    // the header always sits above the lines whatever they hold.
    FrontCardContent(
        modifier = modifier,
        onCardClickListener = onCardClickListener,
        topContent = {
            TopRow(
                model = model,
                onCardFlip = onCardFlipListener
            )
            Spacer(
                modifier = Modifier.height(dimensions().spacing.regular)
            )
            MiddleRow(model = model)
        },
        bottomContent = {
            BottomRow(
                model = model,
                onActionClick = onActionClickListener
            )
        }
    )
}

@Composable
private fun TopRow(
    model: DashboardCardModel2,
    onCardFlip: () -> Unit
) {
    // Read once per composition, so a change in the holder recomposes TopRow and shows or hides
    // the default icon in ProductNameRow.
    val isDefault = model.isDefault.value

    LayoutWithRightIcon(
        content = {
            Row {
                // A blocked card draws its image disabled, and the empty placeholder and error
                // lambdas mean nothing is shown in their place.
                AppImage(
                    path = model.imagePath,
                    modifier = Modifier
                        .requiredWidth(dimens.rowHeight)
                        .requiredHeight(dimens.iconSize),
                    enabled = !model.isBlocked,
                    contentPadding = Spacing.smallSpacing,
                    backgroundPadding = Spacing.smallSpacing,
                    placeholder = { },
                    error = { }
                )

                Spacer(modifier = Modifier.width(dimensions().spacing.regular))

                // The subtitle is capped to one ellipsized line, so a long subtitle cannot push
                // the header taller than the image row.
                ProductNameRow(
                    title = model.frontTitle,
                    showIcon = isDefault,
                    isDefaultTestTag = model.defaultTestTag,
                    accessibilityProvider = model.defaultIconContentDescriptor,
                    content = {
                        SegmentedText(
                            text = model.frontSubtitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = MaxLinesOption.SINGLE,
                            style = AppTheme.text.body
                        )
                    }
                )
            }
        },
        rightIcon = {
            FrontSwitchButton(
                flipCardButtonModel = model
                    .frontSwitchCardButtonModel,
                onCardFlipClick = onCardFlip
            )
        }
    )
}

@Composable
private fun MiddleRow(
    model: DashboardCardModel2
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Each line is optional: a null firstLine or secondLine simply leaves its row out, and if
        // both are null the column is empty.
        model.firstLine?.let { firstLine ->
            SegmentedText(
                text = firstLine,
                overflow = TextOverflow.Ellipsis,
                maxLines = MaxLinesOption.SINGLE,
                style = AppTheme.text.body
            )
        }

        // Unlike the first line, no ellipsis overflow is passed here; it is only limited to a
        // single line in the larger title style.
        model.secondLine?.let { secondLine ->
            SegmentedText(
                text = secondLine,
                textAlign = TextAlign.Start,
                maxLines = MaxLinesOption.SINGLE,
                style = AppTheme.text.title
            )
        }
    }
}

@Composable
private fun BottomRow(
    model: DashboardCardModel2,
    onActionClick: (Any) -> Unit
) {
    // Checks the subtype: DebitCardModel and CreditCardModel have their own bottoms, and every
    // other subtype falls to else and draws nothing.
    when (model) {
        is DebitCardModel -> {
            CardMobilePaymentsBottomRow(
                model = model,
                onActionClick = onActionClick
            )
        }
        is CreditCardModel -> {
            CreditCardBottomRow(
                model = model,
                onActionClick = onActionClick
            )
        }
        else -> { }
    }
}

@Composable
private fun CardMobilePaymentsBottomRow(
    model: DashboardCardModel2,
    onActionClick: (Any) -> Unit
) {
    // The state is bound to a local so the smart cast to ActiveState or InactiveState holds inside
    // each branch.
    when (val mobilePayments = model.mobilePayments) {
        is CardState.ActiveState -> CardPaymentActiveBottomRow(
            model = mobilePayments
        )
        is CardState.InactiveState -> CardPaymentInactiveBottom(
            model = mobilePayments,
            onActionClick = onActionClick
        )
        // An empty state and any state not listed here render no bottom row at all.
        CardState.EmptyState -> { }
        else -> { }
    }
}

@Composable
private fun CardPaymentActiveBottomRow(
    model: CardState.ActiveState
) {
    // The end padding keeps the status icon off the card's right edge.
    Row(
        modifier = Modifier
            .padding(end = dimensions().padding.regular),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text take all width the icon leaves, so the icon stays pinned to the
        // end even when the text is short.
        SegmentedText(
            text = model.text,
            modifier = Modifier.weight(1f),
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme.text.body
        )
        AppIcon(
            icon = AppIcons.iconActive
        )
    }
}

@Composable
private fun CardPaymentInactiveBottom(
    model: CardState.InactiveState,
    onActionClick: (Any) -> Unit
) {
    // Bottom padding is applied before appClickable, so the padded area is part of the touch
    // target.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(
                bottom = dimensions().spacing.regular,
            )
            .appClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onActionClick(model.button.action) }
    ) {
        AppIcon(
            icon = AppIcons.iconDelete
        )
        Spacer(
            modifier = Modifier
                .width(dimensions().spacing.regular)
        )
        SegmentedText(
            text = model.button.text,
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme.text.caption,
        )
    }
}

@Composable
private fun CreditCardBottomRow(
    model: CreditCardModel,
    onActionClick: (Any) -> Unit
) {
    // Credit cards stack the balance block above the same mobile payments row used for debit
    // cards.
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // With no balance the bar, its spacer and its title are all skipped, but the spacer below
        // still runs, so the mobile payments row keeps its gap.
        model.balance?.let { state ->
            AppLinearProgressIndicator(
                progress = ProgressType.Determinate(
                    state.state
                        .percentage
                        .toFloat()
                ),
                modifier = Modifier
                    .width(dimens.cardWidth),
                size = dimens.spacing
            )

            Spacer(modifier = Modifier.height(dimensions().spacing.small))

            SegmentedText(
                text = state.title,
                textAlign = TextAlign.Start,
                style = AppTheme.text.body
            )
        }

        Spacer(modifier = Modifier.height(dimensions().spacing.small))

        // The credit model is passed as its base type, because that row reads only mobilePayments.
        CardMobilePaymentsBottomRow(model = model, onActionClick = onActionClick)
    }
}

// The card model's and widgets' members under the names this face reads them by.

/** The default-card flag, collected so the star follows the default product. */
private val pl.dorlelor.square.app.common.domain.StateHolder<Boolean>.value: Boolean
    @Composable get() = collectAsState().value

/**
 * Alias so the header can read the test tag under a shorter name.
 */
private val DashboardCardModel2.defaultTestTag get() = isDefaultTestTag

/**
 * Overload taking the icon positionally and forwarding it to the library AppIcon's model
 * parameter.
 */
@Composable
private fun AppIcon(icon: pl.dorlelor.square.ui.BrandedResources) = AppIcon(model = icon)

/**
 * The balance progress is read from progressValue; its type decides the toFloat conversion at the
 * call site.
 */
private val pl.dorlelor.square.app.feature.common.details.BalanceModel.Progress.percentage get() = progressValue

/** The credit balance bar: the product cards' progress bar ([linearAppProgress]), [size] thick. */
@Composable
private fun AppLinearProgressIndicator(progress: ProgressState, modifier: Modifier, size: androidx.compose.ui.unit.Dp) =
    linearAppProgress(state = progress, modifier = modifier, height = size)

/** A determinate bar on a product card is the dashboard card's progress state. */
private object ProgressType {
    // Every determinate bar built through this object is the dashboard card variant, so the value
    // goes straight into ProgressState.DashboardCard.
    fun Determinate(value: Float): ProgressState = ProgressState.DashboardCard(value)
}
