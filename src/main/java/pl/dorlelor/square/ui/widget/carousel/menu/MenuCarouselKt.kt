/*
 * Renders a horizontally scrolling row of menu items and scrolls it so the selected item is in
 * view. TabsCarousel adapts a TabSelection: it copies the model's current index into a stack-index
 * state and builds one item model per tab. MenuCarousel turns dp paddings into pixels, reads the
 * viewport width and adds edge fades. ScrollableRowChildren then lays out each item at its
 * selected width and, once every item is measured, picks a scroll target, jumping the first time
 * and animating after that.
 */
package pl.dorlelor.square.ui.widget.carousel.menu

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingHost
import pl.dorlelor.square.ui.toPx
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.carousel.startEndFade
import pl.dorlelor.square.ui.widget.loader.fullRowSkeleton

/**
 * The getters are composable because getPadding() is read during composition, so the values follow
 * the current padding set.
 */
private val Values = object {
    val fadeWidth: Dp
        @Composable get() = getPadding().content.xl

    val itemPadding: Dp
        @Composable get() = getPadding().item.smz
}

@Composable
fun TabsCarousel(model: TabSelection, currentStackIndex: MutableStateFlow<Int>) {
    // Turns the flow into a MutableState, so writes from the carousel go back into the same flow.
    TabsCarousel(model, currentStackIndex.collectAsMutableState())
}

@Composable
fun TabsCarousel(model: TabSelection, currentStackIndex: MutableState<Int>) {
    val currentIndex by model.currentIndex.collectAsMutableState()
    // Runs again whenever the model's index changes and pushes it into the stack index, so a
    // change made in the model moves the carousel selection too.
    LaunchedEffect(currentIndex) { currentStackIndex.value = currentIndex as Int }

    // The new-items indicator shows only for SelectableTab entries whose selectedIndex is above 0.
    // A click finds its index with indexOf, so of two equal tabs the first index wins.
    val items = model.tabs.map { item ->
        MenuCarouselItemModel(
            label = item.title,
            showNewItemsIndicator = if (item is TabSelection.SelectableTab) item.selectedIndex.collectAsState().value > 0 else false,
            onClickListener = { model.currentIndex.value = model.tabs.indexOf(item) }
        )
    }

    InstantOnboardingHost(model.instantOnboarding) {
        // Selection is read from and written to currentStackIndex, so the model index and the
        // stack index can differ until the model's index changes again.
        MenuCarousel(
            model = items,
            selectedIndex = currentStackIndex.value,
            onSelectedIndexChange = { currentStackIndex.value = it }
        )
    }
}

@Composable
fun MenuCarousel(
    model: List<MenuCarouselItemModel>,
    selectedIndex: Int = 0,
    onSelectedIndexChange: (Int) -> Unit,
    leadingSpacing: Dp = getPadding().content.md,
) {
    // An empty list composes nothing, so later code can assume there is at least one item.
    if (model.isEmpty()) return

    val scrollState = rememberScrollState(0)
    val fadeWidthDp = Values.fadeWidth
    val fadeWidth = fadeWidthDp.toPx()
    val itemPadding = Values.itemPadding.toPx()
    // Leading spacing plus item padding in pixels is the start inset that the fade uses as its
    // threshold.
    val horizontalPadding = leadingSpacing.toPx() + itemPadding

    BoxWithConstraints {
        // Converts the max width to pixels; for example 360dp at density 3.0 gives 1080px.
        val viewportWidth = maxWidth.value * LocalDensity.current.density
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .startEndFade(
                    lazyItemIndex = selectedIndex,
                    currentScroll = scrollState,
                    fadeThreshold = horizontalPadding.toInt(),
                    fadeSize = fadeWidth,
                )
                .horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ScrollableRowChildren(
                model = model,
                onSelectedIndexChange = onSelectedIndexChange,
                selectedIndex = selectedIndex,
                scrollState = scrollState,
                viewportWidth = viewportWidth,
                fadeWidth = fadeWidth,
                leadingSpacing = leadingSpacing,
            )
        }
    }
}

@Composable
fun MenuCarouselLoading() {
    fullRowSkeleton(
        content = MenuCarouselSingletons.menuRowSkeleton,
    )
}

@Composable
private fun ScrollableRowChildren(
    model: List<MenuCarouselItemModel>,
    onSelectedIndexChange: (Int) -> Unit,
    selectedIndex: Int,
    scrollState: ScrollState,
    viewportWidth: Float,
    fadeWidth: Float,
    leadingSpacing: Dp,
) {
    // scrollReady outlives selection changes, so only the first scroll jumps. scrolled is keyed on
    // selectedIndex, so each new selection triggers one scroll.
    var scrollReady by remember { mutableStateOf(false) }
    var scrolled by remember(selectedIndex) { mutableStateOf(false) }
    // These plain locals are rebuilt on each recomposition and are filled in by the measure blocks
    // below as the items are measured.
    var childOffset = 0
    var selectedItemWidth = 0
    var measuredCount = 0

    val viewPortWidth = viewportWidth.toInt()

    model.forEachIndexed { index, it ->
        val selected = index == selectedIndex

        val leadingSpacingIfFirst = if (index == 0) {
            leadingSpacing
        } else {
            0.dp
        }

        val scope: CoroutineScope = rememberCoroutineScope()
        // The selected variant is measured to reserve its width, only the plain one is placed
        Layout({
            TopMenuBarItem(
                startPadding = Values.itemPadding + leadingSpacingIfFirst,
                endPadding = Values.itemPadding,
                onClickCallback = { onSelectedIndexChange(index) },
                model = it,
                selected = selected,
            )

            TopMenuBarItem(
                model = it,
                startPadding = Values.itemPadding + leadingSpacingIfFirst,
                endPadding = Values.itemPadding,
                onClickCallback = { onSelectedIndexChange(index) },
                selected = true,
            )
        }) { measurables, constraints ->
            val textMeasurable = measurables[0].measure(constraints)
            val textMeasurableSelected = measurables[1].measure(constraints)

            if (index < selectedIndex) {
                // Adding the selected-variant widths of all earlier items gives the selected
                // item's left edge in row pixels.
                childOffset += textMeasurableSelected.width
            }

            if (index == selectedIndex) {
                selectedItemWidth = textMeasurableSelected.width
            }

            // Measurement has finished now we are ready to scroll
            if (++measuredCount == model.size && !scrolled) {
                // Set before scrolling so that measuring again under the same selection does not
                // scroll a second time.
                scrolled = true
                // Scroll value that puts the item's left edge one fade width in from the
                // viewport's left edge.
                val targetOffset = childOffset - fadeWidth.toInt()
                // Scroll value that puts the item's right edge one fade width in from the right
                // edge. With offset 1000, width 200, viewport 1080 and fade 60 this gives 180.
                val currentViewFromLoft = childOffset - viewPortWidth + selectedItemWidth + fadeWidth.toInt()
                val currentView = (scrollState.value..scrollState.value + viewPortWidth)
                // If both edges already lie in the view, no scroll happens. Otherwise an item
                // whose center is right of the view's center is aligned right. For example, offset
                // 1000 and width 200 give a center of 1100, which is more than 540, so the target
                // is 180. Any other item is aligned left.
                val scrollTargetValue = when {
                    targetOffset in currentView && ((selectedItemWidth + targetOffset) in currentView) -> {
                        null
                    }
                    (childOffset + selectedItemWidth / 2) > (currentView.first + viewPortWidth / 2) -> {
                        currentViewFromLoft
                    }
                    else -> {
                        targetOffset
                    }
                }

                scrollTargetValue?.let {
                    scope.launch {
                        if (!scrollReady) {
                            scrollReady = true
                            scrollState.scrollTo(it)
                        } else {
                            scrollState.animateScrollTo(it)
                        }
                    }
                }
            }

            // Reserves the selected variant's size but places only the plain variant, so item
            // widths and the summed offsets do not change when the selection changes.
            layout(width = textMeasurableSelected.width, height = textMeasurableSelected.height) {
                textMeasurable.place(0, 0)
            }
        }
    }
}

/** [TabsCarousel] in the receiver form the parking screen calls it: the tabs, then the stack index a picked tab writes. */
@Composable
fun TabSelection.CarouselMenu(selectedTab: MutableStateFlow<Int>) = TabsCarousel(this, selectedTab)
