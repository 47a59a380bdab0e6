/*
 * Draws a row of overlapping folder-style tabs above a content card, with a "more" tab for tabs
 * that do not fit and an action link at the right edge. On Android Q and later, a SubcomposeLayout
 * first measures each title. It sizes each tab from that width and places up to three tabs from
 * left to right. The selected tab is left unplaced, because the content card draws its header at
 * the same offset. The more callback gets rows for the hidden tabs, and picking one moves that tab
 * to the last visible slot and selects it. Older devices delegate to TabsBelowQ.
 */
package pl.dorlelor.square.ui.widget.tab

import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.ExpandableTitle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.CornerRadius
import pl.dorlelor.square.ui.ElevationTokens
import pl.dorlelor.square.ui.LocalDarkTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.ShimmerSizes
import pl.dorlelor.square.ui.appClickable
import pl.dorlelor.square.ui.appDimens
import pl.dorlelor.square.ui.dpToPx
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingComponent
import pl.dorlelor.square.ui.view.buttons.TextIconButton
import pl.dorlelor.square.ui.view.card.ClickableCard
import pl.dorlelor.square.ui.view.row.RowModelWithIcon
import pl.dorlelor.square.ui.view.shimmer.Shimmer

@Composable
fun Tabs(
    tabs: List<TabItem>,
    selectedIndex: Int = 0,
    actionLabel: RichText = RichText(),
    moreTitle: ExpandableTitle = emptyTab(),
    onActionClick: () -> Unit = {},
    onMoreClick: (List<RowModelWithIcon>) -> Unit = {},
    cornerRadius: Dp = CornerRadius.medium,
    elevation: Dp = ElevationTokens.small,
    background: Color = AppTheme.colors.switchAccount.background,
    content: @Composable (RichText) -> Unit
) {
    // Only the Q-and-later branch receives moreTitle, cornerRadius, elevation and background;
    // TabsBelowQ is given just the tabs, initial index, label, callbacks and content.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        TabsImpl(
            tabs,
            selectedIndex,
            actionLabel,
            moreTitle,
            onActionClick,
            onMoreClick,
            cornerRadius,
            elevation,
            background,
            content = content
        )
    } else {
        TabsBelowQ(
            tabs = tabs,
            initialIndex = selectedIndex,
            text = actionLabel,
            onClick = onActionClick,
            onMoreTabsClicked = onMoreClick,
            content = content
        )
    }
}

@Composable
fun TabsLoading() {
    // Three placeholder tabs with isLoading set, so shimmers replace the titles and the body, and
    // tab clicks are ignored.
    TabsImpl(
        tabs = listOf(
            TabItem(createPlainText("---")),
            TabItem(createPlainText("---")),
            TabItem(createPlainText("---"))
        ),
        selectedIndex = 0,
        moreTitle = emptyTab(),
        onActionClick = {},
        onMoreClick = {},
        isLoading = true,
        content = {}
    )
}

/**
 * Default label for the more tab: empty text with empty tags.
 */
private fun emptyTab(): ExpandableTitle =
    ExpandableTitle(createPlainText(""), Tag.of(""), Tag.of(""))

@Composable
private fun TabsImpl(
    tabs: List<TabItem>,
    selectedIndex: Int = 0,
    actionLabel: RichText = RichText(),
    moreTitle: ExpandableTitle,
    onActionClick: () -> Unit = {},
    onMoreClick: (List<RowModelWithIcon>) -> Unit,
    cornerRadius: Dp = CornerRadius.medium,
    elevation: Dp = ElevationTokens.small,
    background: Color = AppTheme.colors.switchAccount.background,
    isLoading: Boolean = false,
    content: @Composable (RichText) -> Unit
) {
    // Keyed on tabs, so the selection resets to selectedIndex only when a new tabs list arrives; a
    // later change to selectedIndex alone is ignored.
    val selectedTab = rememberSaveable(tabs) { mutableStateOf(selectedIndex) }
    val horizontalPadding = TabDimens.horizontalPadding
    val horizontalPaddingPx = dpToPx(horizontalPadding).toInt()
    // hiddenTabs and lastVisibleIndex are written during placement and read when the more tab is
    // clicked, so they reflect the most recent layout pass.
    val hiddenTabs = remember { mutableStateOf(emptyList<TabItem>()) }
    val lastVisibleIndex = remember { mutableStateOf(0) }
    // Seeded from tabs and keyed on them, so a new tabs list is picked up; reorders made through
    // "more" are kept here until then.
    val currentTabs = remember(tabs) { mutableStateOf(tabs) }

    SubcomposeLayout { constraints ->
        // Measures the tab titles to size each tab
        val textPlaceables = subcompose(0) {
            currentTabs.value.forEachIndexed { index, tab ->
                val style = if (selectedTab.value == index) {
                    AppTheme.typography.tabSelected
                } else {
                    AppTheme.typography.tabUnselected
                }
                Text(tab.richText.plainText, style = style.normal)
            }
        }.map { it.measure(constraints) }
        val textWidths = textPlaceables.map { it.width.toDp() }

        val tabPlaceables = subcompose(1) {
            currentTabs.value.forEachIndexed { index, tab ->
                val tabColor = if (LocalDarkTheme.current && index != selectedTab.value) {
                    AppTheme.colors.switchAccount.backgroundInactive
                } else {
                    background
                }
                Tab(
                    tab,
                    index > selectedTab.value,
                    cornerRadius,
                    elevation,
                    tabColor,
                    isLoading,
                    textWidths[index],
                    onClick = { selectedTab.value = index }
                )
            }
        }.map { it.measure(constraints) }

        val morePlaceable = subcompose(2) {
            TabMore(
                cornerRadius,
                elevation,
                moreTitle.title,
                background,
                onClick = {
                    onMoreClick(
                        toCurrencyRows(hiddenTabs.value) { tab ->
                            currentTabs.value = moveTabTo(currentTabs.value, tab, lastVisibleIndex.value)
                            selectedTab.value = lastVisibleIndex.value
                        }
                    )
                }
            )
        }.map { it.measure(constraints) }.first()

        val contentPlaceable = subcompose(3) {
            // The selected index must be within currentTabs, since both the onboarding text and
            // the content read that entry directly.
            InstantOnboardingComponent(currentTabs.value[selectedTab.value].richText) {
                val tab = currentTabs.value[selectedTab.value]
                val index = selectedTab.value
                val tabWidths = tabPlaceables.map { it.width.toDp() }
                // The header notch has to start where the selected tab would sit. calculateOffset
                // uses the same width-minus-overlap step that placement uses for tabs before the
                // selection.
                val offset = calculateOffset(index, tabWidths)
                // Equals the width of a tab before the selection: text plus twice the padding.
                val contentWidth = textWidths[selectedTab.value] + TabDimens.horizontalPadding * 2
                Content(tab, offset, cornerRadius, elevation, background, isLoading, contentWidth, content)
            }
        }.map { it.measure(constraints) }.first()

        val actionPlaceable = subcompose(4) {
            val style = AppTheme.typography.link
            SegmentedText(
                actionLabel,
                Modifier.appClickable { onActionClick() },
                style = style
            )
        }.map { it.measure(constraints.copy(maxWidth = constraints.maxWidth / 2)) }.first()

        // The content Surface fills the maximum width, so in practice the layout takes the full
        // available width.
        val layoutWidth = contentPlaceable.width.coerceIn(constraints.minWidth..constraints.maxWidth)
        // The content is drawn at 11, above every tab, and the link is drawn at 0. Each tab gets a
        // lower z the farther it is from the selection, so the tabs nearest the selection overlap
        // the others.
        val baseZIndex = 10f
        layout(
            layoutWidth,
            contentPlaceable.height.coerceIn(constraints.minHeight..constraints.maxHeight)
        ) {
            var visibleCount = 0
            var x = 0
            var hasOverflow = false
            for (index in tabPlaceables.indices) {
                val placeable = tabPlaceables[index]
                // The right edge of the tab is measured without its trailing padding, because that
                // padding slides under the next tab.
                val tabEnd = x + placeable.width - horizontalPaddingPx
                // At most three tabs are shown, the rest go to the "more" tab
                if (tabEnd - TabDimens.overlap.roundToPx() <
                    layoutWidth - horizontalPadding.roundToPx() - actionPlaceable.width - TabDimens.moreWidth.roundToPx() &&
                    visibleCount < 3 && !hasOverflow
                ) {
                    visibleCount++
                    // The selected tab is drawn as part of the content
                    if (index != selectedTab.value) {
                        // Example: with tab 1 selected, tabs 0 and 2 get z 9 and tab 3 gets z 8.
                        placeable.place(x, 0, baseZIndex - abs(index - selectedTab.value))
                    }
                    // Tabs after the selection are three paddings wide, not two, so the extra
                    // padding is also subtracted to keep the same overlap.
                    x += if (index < selectedTab.value) {
                        placeable.width - TabDimens.overlap.roundToPx()
                    } else {
                        placeable.width - TabDimens.overlap.roundToPx() - horizontalPaddingPx
                    }
                } else {
                    if (!hasOverflow) {
                        // This is recorded only at the first tab that does not fit. If tab 0
                        // itself does not fit, the target slot is clamped to 0.
                        lastVisibleIndex.value = (index - 1).coerceAtLeast(0)
                        hiddenTabs.value = tabsFrom(currentTabs.value, index)
                    }
                    hasOverflow = true
                }
            }
            if (hasOverflow) {
                // The more tab sits right after the last visible tab, with its z set from its
                // distance to the selection, as if it were one more tab.
                morePlaceable.place(x, 0, baseZIndex - abs(tabPlaceables.size - selectedTab.value))
            }
            contentPlaceable.place(0, 0, baseZIndex + 1)
            // Right-aligned, at the lowest z, so tabs or content drawn over it win where they
            // overlap.
            actionPlaceable.place(layoutWidth - actionPlaceable.width, 0, 0f)
        }
    }
}

/**
 * Sums the widths of the tabs before [index], reduced by their overlap.
 */
@Composable
private fun calculateOffset(index: Int, list: List<Dp>): Dp {
    // Example: for index 2, widths 80 and 90 dp, and an overlap of 8 dp, the result is 72 + 82 =
    // 154 dp. For index 0 the range 1..0 is empty and the result is 0.
    var offset = 0.dp
    for (counter in 1..index) {
        offset += list[counter - 1] - TabDimens.overlap
    }
    return offset
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Content(
    tabItem: TabItem,
    offset: Dp,
    cornerRadius: Dp,
    elevation: Dp,
    background: Color,
    isLoading: Boolean,
    tabWidth: Dp,
    content: @Composable (RichText) -> Unit
) {
    Box {
        // The disabled Surface is used only for its notched shape, color and shadow; the header
        // text and the body are stacked inside it.
        Surface(
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            shape = TopCornersTabShape(cornerRadius, tabWidth, TabDimens.headerHeight, offset),
            color = background,
            elevation = elevation
        ) {
            Column {
                if (isLoading) {
                    TabTextLoading(false)
                } else {
                    ContentTabText(tabItem, offset)
                }
                if (isLoading) {
                    TabLoadingContent()
                } else {
                    content(tabItem.richText)
                }
            }
        }
    }
}

@Composable
private fun ContentTabText(tabItem: TabItem, offset: Dp) {
    // The offset is added to the start padding so the selected title lines up inside the notch.
    SegmentedText(
        tabItem.richText,
        Modifier
            .height(TabDimens.headerHeight)
            .padding(start = TabDimens.horizontalPadding + offset, top = TabDimens.verticalPadding),
        style = SegmentedTextStyle(AppTheme.typography.tabSelected.normal)
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Tab(
    item: TabItem,
    isAfterSelected: Boolean,
    cornerRadius: Dp,
    elevation: Dp,
    color: Color,
    isLoading: Boolean,
    textWidth: Dp,
    onClick: () -> Unit
) {
    // Example: with 16 dp padding and a 40 dp title, a tab after the selection is 88 dp wide and
    // one before it is 72 dp wide.
    val paddingMultiplier = if (isAfterSelected) 3 else 2
    val tabWidth = TabDimens.horizontalPadding * paddingMultiplier + textWidth
    Box {
        val tabHeight = TabDimens.tabHeight
        // The shadow shape is inset on the side that slides under a neighbour: the start side for
        // tabs after the selection, the end side for the others.
        val startInset = if (isAfterSelected) {
            TabDimens.horizontalPadding - cornerRadius + TabDimens.overlap
        } else {
            0.dp
        }
        val endInset = if (!isAfterSelected) {
            TabDimens.horizontalPadding - cornerRadius + TabDimens.overlap
        } else {
            0.dp
        }
        // Shadow-only layer, drawn with elevation and no content; the card above it draws the face
        // and takes clicks.
        Surface(
            onClick = {},
            modifier = Modifier
                .height(TabDimens.tabHeight)
                .width(tabWidth),
            enabled = false,
            shape = RoundedTabShape(tabWidth, tabHeight, cornerRadius, startInset, endInset),
            elevation = elevation,
            content = {}
        )
        // The card has zero elevation, so only the Surface below it casts a shadow.
        ClickableCard(
            modifier = Modifier
                .height(TabDimens.tabHeight)
                .width(tabWidth),
            backgroundColor = color,
            elevation = 0.dp,
            shape = SimpleTabShape(tabWidth, TabDimens.tabHeight, cornerRadius),
            onCardClick = {
                if (!isLoading) {
                    onClick()
                }
            }
        ) {
            // While loading, the title is replaced by the shimmer drawn after the card.
            if (!isLoading) {
                TabText(item, isAfterSelected)
            }
        }
        if (isLoading) {
            TabTextLoading(isAfterSelected)
        }
    }
}

@Composable
private fun TabText(
    tabItem: TabItem,
    isAfterSelected: Boolean
) {
    val text = tabItem.richText
    // The start padding is doubled after the selection to match the extra width those tabs get in
    // Tab.
    val startPadding = if (isAfterSelected) {
        TabDimens.horizontalPadding * 2
    } else {
        TabDimens.horizontalPadding
    }
    SegmentedText(
        text,
        Modifier.padding(start = startPadding, top = TabDimens.verticalPadding),
        style = AppTheme.typography.tabTitle
    )
}

@Composable
private fun TabLoadingContent() {
    Row(
        Modifier.padding(
            horizontal = appDimens.padding.large,
            vertical = appDimens.spacing.small
        )
    ) {
        // Two shimmer bars share the row in a 3:1 weight ratio, with a small gap between them.
        Shimmer(
            Modifier
                .height(ShimmerSizes.lineHeight)
                .weight(3f)
        )
        Spacer(Modifier.width(appDimens.spacing.small))
        Shimmer(
            Modifier
                .height(ShimmerSizes.lineHeight)
                .weight(1f)
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun TabMore(
    cornerRadius: Dp,
    elevation: Dp,
    label: RichText,
    color: Color,
    onClick: () -> Unit
) {
    // The more tab always sits after the visible tabs, so only its start side gets the shadow
    // inset.
    val moreWidth = TabDimens.moreWidth + TabDimens.horizontalPadding
    Box {
        val noElevation = 0.dp
        Surface(
            onClick = {},
            modifier = Modifier
                .height(TabDimens.tabHeight)
                .width(moreWidth),
            enabled = false,
            shape = RoundedTabShape(
                moreWidth,
                TabDimens.tabHeight,
                cornerRadius,
                TabDimens.horizontalPadding - cornerRadius + TabDimens.overlap,
                noElevation
            ),
            elevation = elevation,
            content = {}
        )
        // The face uses the header height while the shadow layer uses the tab height.
        Surface(
            onClick = {},
            modifier = Modifier
                .height(TabDimens.headerHeight)
                .width(moreWidth),
            enabled = false,
            shape = SimpleTabShape(moreWidth, TabDimens.headerHeight, cornerRadius),
            color = color,
            elevation = noElevation
        ) {
            TextIconButton(
                modifier = Modifier.padding(
                    start = TabDimens.horizontalPadding,
                    top = TabDimens.verticalPadding,
                    bottom = TabDimens.verticalPadding
                ),
                icon = AppIcons.more,
                text = label,
                onClick = { onClick() }
            )
        }
    }
}

@Composable
private fun TabTextLoading(isAfterSelected: Boolean) {
    // Uses the same padding rule as TabText, with a fixed 22 dp bar in place of the title.
    val startPadding = if (isAfterSelected) {
        TabDimens.horizontalPadding * 2
    } else {
        TabDimens.horizontalPadding
    }
    Shimmer(
        Modifier
            .padding(start = startPadding, top = TabDimens.verticalPadding)
            .height(ShimmerSizes.textHeight)
            .width(22.dp)
    )
}

fun toCurrencyRows(
    currencies: List<TabItem>,
    onClickListener: (TabItem) -> Unit
): List<RowModelWithIcon> {
    // One row per tab, each with the row arrow icon; clicking a row passes that tab back.
    return currencies.map { item ->
        RowModelWithIcon(item.richText, AppIcons.rowArrow, { onClickListener(item) })
    }
}

fun tabsFrom(tabs: List<TabItem>, index: Int): List<TabItem> {
    // An index equal to the size gives an empty range and therefore an empty list.
    return tabs.slice(index..tabs.size - 1)
}

fun moveTabTo(tabs: List<TabItem>, selectedTab: TabItem, index: Int): List<TabItem> {
    // remove drops the first element equal to selectedTab before it is inserted at index. Hidden
    // tabs lie after the target slot, so the removal does not shift that slot.
    val list = tabs.toMutableList()
    list.remove(selectedTab)
    list.add(index, selectedTab)
    return list
}
