/*
 * Lays out an action row for a product detail screen: up to two buttons on the left and, when
 * needed, a more button pinned to the right edge that opens a drawer of the remaining actions. The
 * three public layouts differ only in padding and in the drawer content they supply, and all of
 * them pass their models to ProductDetailActionRow. That row subcomposes and measures the buttons,
 * asks calculateVisibleItems how many fit beside the 45 dp more button, and only then subcomposes
 * the more button. The more button receives the leftover actions, which toActionItems turns into
 * drawer rows. Visible buttons and drawer rows are wired to the caller's onActionClick, while the
 * more button hands the drawer list to onMoreActionsClick.
 */
package pl.dorlelor.square.ui.view.row

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.toPx
import pl.dorlelor.square.ui.view.buttons.ActionButton
import pl.dorlelor.square.ui.view.buttons.secondaryNormalButtonModel
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.ResourceIcon
import pl.dorlelor.square.R

@Composable
fun CreditDetailActionButtonsLayout(
    buttonsModel: List<TextAction>,
    onActionClick: (Placeholder) -> Unit,
) {
    Row(
        modifier = Modifier.padding(
            start = getPadding().screen.horizontal,
            top = getPadding().spacing.large,
            bottom = getPadding().spacing.small
        )
    ) {
        // The drawer slot emits nothing, so subcompose(1) yields no measurables, moreBtnPlaceable
        // is null and only the visible buttons are placed.
        ProductDetailActionRow(
            primaryContent = {
                TransferButtons(buttonsModel, onActionClick)
            },
            drawerContent = { _ -> },
            buttonsModel = buttonsModel,
            onActionClick = { onActionClick(it) },
        )
    }
}

@Composable
fun AccountDetailActionButtonsLayout(
    buttonsModel: List<TextAction>,
    moreActionsModel: ExpandableTitle?,
    onActionClick: (Placeholder) -> Unit,
    onMoreActionsClick: (List<ProductDetailActionItem>) -> Unit
) {
    Row(
        modifier = Modifier.padding(
            start = getPadding().screen.horizontal,
            top = getPadding().spacing.large,
            bottom = getPadding().spacing.small
        )
    ) {
        ProductDetailActionRow(
            primaryContent = {
                TransferButtons(buttonsModel, onActionClick)
            },
            drawerContent = { drawerItems ->
                moreActionsModel?.let {
                    AdditionalButtons(moreActionsModel, onMoreActionsClick, drawerItems)
                }
            },
            buttonsModel = buttonsModel,
            onActionClick = onActionClick
        )
    }
}

@Composable
fun CardDetailActionButtonsLayout(
    buttonsModel: List<TextAction>,
    moreActionsModel: ExpandableTitle,
    onActionClick: (Placeholder) -> Unit,
    onMoreActionsClick: (List<ProductDetailActionItem>) -> Unit
) {
    Row(
        modifier = Modifier.padding(
            start = getPadding().screen.horizontal,
            top = getPadding().spacing.medium,
            bottom = getPadding().spacing.medium
        )
    ) {
        ProductDetailActionRow(
            primaryContent = {
                TransferButtons(buttonsModel, onActionClick)
            },
            drawerContent = { drawerItems ->
                AdditionalButtons(moreActionsModel, onMoreActionsClick, drawerItems)
            },
            buttonsModel = buttonsModel,
            onActionClick = { action -> onActionClick(action) }
        )
    }
}

/**
 * Builds one drawer row per action that did not fit. Each row's click forwards the placeholder of
 * the action captured by its own map iteration.
 */
private fun List<TextAction>.toActionItems(onActionClick: (Placeholder) -> Unit) =
    map { action ->
        ProductDetailActionItem(
            action.text,
            AppTheme.getDrawerResources(),
            {
                onActionClick(action.placeholder)
            }
        )
    }

// Drops trailing buttons until the rest fits beside the more button; the dropped ones go to the drawer.
private fun calculateVisibleItems(
    buttonCount: Int,
    buttonPlaceables: List<Placeable>,
    totalWidth: Int,
    maxWidth: Int,
    moreSpacing: Int
): ProductDetailButtonConfig {
    var shouldShowAdditionalButtonsView = true
    var buttonDrawerModelStartIndex: Int = 0
    var buttonPlaceables = buttonPlaceables
    // When everything fits and there are more than two models, the more button still shows and the
    // drawer starts after the placed buttons: 4 models with 2 placeables put models 2 and 3 in the
    // drawer. With two or fewer models there is nothing to move, so the button is hidden.
    if (totalWidth < maxWidth) {
        buttonDrawerModelStartIndex = buttonPlaceables.size
        if (buttonCount <= 2) {
            shouldShowAdditionalButtonsView = false
            buttonDrawerModelStartIndex = 0
        }
    } else {
        // The more button's width is reserved at the right edge before the buttons are fitted.
        val targetWidth: Int = maxWidth - moreSpacing
        // Button widths are summed together with the spacing between them, which is taken from the
        // measured total.
        val gap = if (buttonPlaceables.size > 1) {
            (totalWidth - moreSpacing - buttonPlaceables.sumOf { it.width }) / (buttonPlaceables.size - 1)
        } else {
            0
        }
        // Worked example with maxWidth 300, more width 45, spacing 8 and buttons 120 and 150 wide:
        // total is 323, target 255 and gap 8. The check 270 < 247 fails, so the second button is
        // dropped, and then 120 < 247 holds.
        while (!buttonPlaceables.isWidthBelow(targetWidth - gap * (buttonPlaceables.size - 1).coerceAtLeast(0))) {
            buttonPlaceables = buttonPlaceables.dropLast(1)
        }
        // This index is applied to buttonsModel, so the dropped buttons and any models after them
        // form the drawer.
        buttonDrawerModelStartIndex = buttonPlaceables.size
    }

    return ProductDetailButtonConfig(
        buttonPlaceables = buttonPlaceables,
        shouldShowAdditionalButtonsView = shouldShowAdditionalButtonsView,
        buttonDrawerModelStartIndex = buttonDrawerModelStartIndex
    )
}

/**
 * The comparison is strict, so a sum exactly equal to the limit counts as not fitting.
 */
private fun List<Placeable>.isWidthBelow(maxWidth: Int) =
    sumOf {
        it.width
    } < maxWidth

@Composable
private fun TransferButtons(
    buttonsModel: List<TextAction>,
    onActionClick: (Placeholder) -> Unit
) {
    // Only the first two models become buttons, so any later model can appear only in the drawer.
    for (button in buttonsModel.take(2)) {
        secondaryNormalButtonModel(
            data = button,
            onClick = onActionClick
        )
    }
}

@Composable
private fun ProductDetailActionRow(
    primaryContent: @Composable () -> Unit,
    drawerContent: @Composable (List<ProductDetailActionItem>) -> Unit,
    buttonsModel: List<TextAction>,
    onActionClick: (Placeholder) -> Unit,
) {
    // Converted during composition because toPx reads LocalDensity. The same value is used for
    // measuredWidth and for placement, so the fit check matches the real positions.
    val spacingPx = toPx(getPadding().spacing.medium).toInt()
    // Subcomposition lets slot 1 be composed after slot 0 is measured, since the drawer contents
    // depend on how many buttons fit.
    SubcomposeLayout(
        modifier = Modifier.height(ActionRowDimens.height),
        measurePolicy = { constraint ->
            val maxWidthPx = constraint.maxWidth
            val moreButtonWidth = 45.dp.roundToPx()

            val buttonPlaceAbles = subcompose(0, primaryContent).map { it.measure(constraint) }
            var measuredWidth = buttonPlaceAbles.mapIndexed { index, placeable ->
                placeable.width + if (index < buttonPlaceAbles.lastIndex) spacingPx else 0
            }.sum() + moreButtonWidth

            // With fewer than two buttons nothing is moved into the drawer
            val visibleItemsConfig = if (buttonsModel.size < 2) {
                // With zero or one model every measured button is placed and no more button is
                // composed.
                ProductDetailButtonConfig(
                    buttonPlaceables = buttonPlaceAbles,
                    shouldShowAdditionalButtonsView = false,
                    buttonDrawerModelStartIndex = 0
                )
            } else {
                // The derived state is created inside this measure pass and its value is read at
                // once, so the config is simply calculateVisibleItems' result for the current
                // constraints.
                derivedStateOf {
                    calculateVisibleItems(
                        buttonCount = buttonsModel.size,
                        buttonPlaceables = buttonPlaceAbles,
                        totalWidth = measuredWidth,
                        maxWidth = maxWidthPx,
                        moreSpacing = moreButtonWidth,
                    )
                }.value
            }

            val moreBtnPlaceable = if (visibleItemsConfig.shouldShowAdditionalButtonsView) {
                val buttonDrawerModel = buttonsModel
                    .drop(visibleItemsConfig.buttonDrawerModelStartIndex)
                    .toActionItems(onActionClick)
                // Slot id 1 stays distinct from 0 so the two contents are tracked separately. Only
                // the first placeable is used, and an empty slot gives null.
                subcompose(1) {
                    drawerContent(buttonDrawerModel)
                }.map {
                    it.measure(constraint)
                }.firstOrNull()
            } else {
                null
            }

            val maxHeight = constraint.maxHeight
            layout(maxWidthPx, maxHeight) {
                // x advances by width plus spacingPx, the same spacing counted in measuredWidth.
                // placeRelative mirrors the positions in right-to-left layouts.
                var x = 0
                visibleItemsConfig.buttonPlaceables.forEach { placeable ->
                    placeable.placeRelative(x, 0)
                    x += placeable.width + spacingPx
                }
                // Aligned to the row's right edge, inside the strip that targetWidth kept free.
                moreBtnPlaceable?.placeRelative(maxWidthPx - moreBtnPlaceable.width, 0)
            }
        }
    )
}

@Composable
private fun AdditionalButtons(
    moreActionsModel: ExpandableTitle,
    onMoreActionsClick: (List<ProductDetailActionItem>) -> Unit,
    buttonDrawerModel: List<ProductDetailActionItem>
) {
    with(AppTheme.getBrandedResources()) {
        // Branding is set on the fresh resources before ActionButton reads them.
        setBranding(moreActionsModel.button.branding)
        ActionButton(
            widgetResources = this,
            text = moreActionsModel.showMoreAction,
            onClick = {
                onMoreActionsClick(buttonDrawerModel)
            }
        )
    }
}

// The theme's and the models' parts under the names this layout reads them by. As the tabs' overflow does, each
// drawer row carries the row arrow and the more button shows the more icon, a new instance each time because the
// button's label is set on it (setBranding = resolve, with the model button's description); an action's placeholder
// is its action; the row is as high as the icon button beside it (45 dp, the buttons' large height, as the more
// button's width above), and a Dp converts to pixels as toPx does for a Float.

private fun AppTheme.getDrawerResources(): BrandedResources = ResourceIcon.create(R.drawable.ic_row_arrow)

private fun AppTheme.getBrandedResources(): BrandedResources = ResourceIcon.create(R.drawable.ic_more)

private fun BrandedResources.setBranding(branding: AccessibilityProvider?) = resolve(branding)

private val ContentDescriptorModel.branding: AccessibilityProvider get() = contentDescriptor

private val TextAction.placeholder get() = action

private object ActionRowDimens {
    val height = 45.dp
}

/**
 * Being composable, this can run only during composition, which is why the measure block converts
 * with roundToPx instead.
 */
@Composable
private fun toPx(value: Dp): Float = with(LocalDensity.current) { value.toPx() }
