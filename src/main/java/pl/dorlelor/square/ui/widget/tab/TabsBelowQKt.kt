/*
 * Shows a row of tab labels with a text label pinned to its right edge, and below it a card whose
 * content is built from the selected tab's rich text. CategoriesRow measures the tabs one at a
 * time and stops once they pass half the row width or reach the fourth tab. It reports the cut-off
 * index through onOverflow, and TabsBelowQ stores that index along with the tabs returned by
 * tabsFrom. Tapping the more icon hands those stored tabs, as rows, to onMoreTabsClicked.
 */
package pl.dorlelor.square.ui.widget.tab

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingContent
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.ui.view.row.RowModelWithIcon

@Composable
fun TabsBelowQ(
    modifier: Modifier = Modifier,
    tabs: List<TabItem>,
    initialIndex: Int = 0,
    text: RichText,
    onClick: () -> Unit = {},
    onMoreTabsClicked: (List<RowModelWithIcon>) -> Unit,
    content: @Composable (RichText) -> Unit
) {
    // Keyed on tabs, so passing a new tabs list resets the selection to initialIndex. initialIndex
    // must be a valid index into tabs, because the card reads allCategories at this index.
    var selectedItem by rememberSaveable(tabs) { mutableStateOf(initialIndex) }
    // Filled by onOverflow during measurement of the row, and empty until the row first overflows.
    var tabsCategories by remember { mutableStateOf(emptyList<TabItem>()) }
    var overflow by remember { mutableStateOf(0) }
    // Holds the reordered list after a tab is moved in from the more list; remember is keyed on tabs, so
    // the order persists across recompositions until a new tabs list is passed.
    var allCategories by remember(tabs) { mutableStateOf(tabs) }

    Column(modifier = modifier) {
        CategoriesRow(
            modifier = Modifier.padding(start = getPadding().screen.start),
            tabs = allCategories,
            selectedIndex = selectedItem,
            text = text,
            onTabsCategoryClicked = onClick,
            onTabIndexSelected = { index ->
                selectedItem = index
            },
            onMoreTabsClicked = {
                onMoreTabsClicked(
                    toCurrencyRows(tabsCategories) { tabItem ->
                        allCategories = moveTabTo(
                            tabs = allCategories,
                            selectedTab = tabItem,
                            index = overflow
                        )
                        // The row shows tabs up to overflow, so a tab passed to this callback is
                        // moved to that position and selected there. For example, if the row
                        // overflows at i = 2, overflow is 1, so the tab goes to moveTabTo with
                        // index 1 and index 1 is selected. If even the first tab overflows,
                        // overflow is coerced to 0.
                        selectedItem = overflow
                    }
                )
            },
            onOverflow = { overFlowIndex ->
                overflow = (overFlowIndex - 1).coerceAtLeast(0)
                tabsCategories = tabsFrom(allCategories, overFlowIndex)
            }
        )
        ComponentCard {
            // Reads from the reordered list, so after a move the card shows the moved tab's text.
            content(allCategories[selectedItem].richText)
        }
    }
}

@Composable
private fun CategoriesRow(
    modifier: Modifier,
    tabs: List<TabItem>,
    selectedIndex: Int,
    text: RichText,
    onTabsCategoryClicked: () -> Unit,
    onTabIndexSelected: (Int) -> Unit,
    onMoreTabsClicked: () -> Unit,
    onOverflow: (Int) -> Unit
) {
    // Subcomposition lets the row compose and measure the tabs one by one and skip composing every
    // tab after the cut-off.
    SubcomposeLayout(modifier = modifier) { constraints ->
        val maxW = constraints.maxWidth
        val measured = mutableListOf<Placeable>()

        val textMeasurable = subcompose(0) {
            SegmentedText(
                text,
                modifier = Modifier
                    .clickable { onTabsCategoryClicked() }
                    .padding(start = getPadding().medium.vertical)
                    .padding(vertical = getPadding().medium.vertical),
                style = AppTheme.typography.segmentedLabel
            )
        }.first()
        // The text and each tab are measured against the full row constraints, not against the
        // width still left.
        val textPlaceable = textMeasurable.measure(constraints)
        measured.add(textPlaceable)

        var clickableWidthSum = 0
        var overflowed = false
        // Slot ids follow the text slot (0) in the order the items are composed
        var slotId = 1
        // Example with maxW 1000 and tab widths 200, 250 and 100: the running sums are 200, 450
        // and then 550, which is above 500. Tab 2 therefore triggers the overflow, and only tabs 0
        // and 1 are placed.
        val clickableMeasurables = tabs.mapIndexedNotNull { i, category ->
            if (!overflowed) {
                val the = subcompose(slotId++) {
                    InstantOnboardingContent(category.richText) {
                        Category(
                            modifier = Modifier,
                            tab = category,
                            selected = i == selectedIndex,
                            onClick = { onTabIndexSelected(i) }
                        )
                    }
                }.first()

                val placeable = the.measure(constraints)
                clickableWidthSum += placeable.width

                // Tabs may take at most half of the row and at most three of them are shown
                if (clickableWidthSum > maxW / 2 || i == 3) {
                    overflowed = true
                    // Passes the index of the first tab left out. The tab that crossed the limit
                    // is composed and measured but never placed.
                    onOverflow(i)
                    null
                } else placeable
            } else {
                null
            }
        }

        val moreButtonPlaceable = if (overflowed) {
            // slotId already points one past the last composed tab, so the icon gets a slot of its
            // own.
            val moreButtonMeasurable = subcompose(slotId) {
                appIconStyled(
                    Modifier
                        .clickable { onMoreTabsClicked() }
                        .padding(top = 8.dp)
                        .padding(horizontal = getPadding().medium.horizontal),
                    AppIcons.More
                )
            }.first()
            val  moreButtonPlaceable = moreButtonMeasurable.measure(constraints)
            moreButtonPlaceable
        } else {
            null
        }

        // The row takes its height from the first shown tab, or from the text when no tab is shown.
        layout(
            width = maxW,
            height = clickableMeasurables.firstOrNull()?.height ?: textPlaceable.height
        ) {
            // Tabs are placed left to right from x 0, with the more icon right after them, while
            // the text is right-aligned to the row's edge.
            var xPos = 0
            clickableMeasurables.forEach { placeable ->
                placeable.placeRelative(xPos, 0)
                xPos += placeable.width
            }
            moreButtonPlaceable?.placeRelative(xPos, 0)
            textPlaceable.placeRelative(maxW - textPlaceable.width, 0)
        }
    }
}

@Composable
private fun Category(
    modifier: Modifier,
    tab: TabItem,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The selected tab is drawn semi-bold and the others regular, both in the 16 size style.
    SegmentedText(
        tab.richText,
        modifier = modifier
            .clickable { onClick() }
            .padding(
                vertical = getPadding().medium.vertical,
                horizontal = getPadding().medium.horizontal
            ),
        style = if (selected) {
            SegmentedTextStyle(AppTheme.typography.semiBold16.normal)
        } else {
            SegmentedTextStyle(AppTheme.typography.regular16.normal)
        }
    )
}
