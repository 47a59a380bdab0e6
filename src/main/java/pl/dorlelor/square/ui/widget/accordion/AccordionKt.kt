/*
 * Builds a Compose accordion: a clickable header whose background animates, and an item list below
 * it that expands and collapses. Open state is not kept locally. It lives in an AccordionSection,
 * whose titleState holds one identifier, and each accordion asks matchesTitle whether that
 * identifier is its own. Header clicks write or clear that value. Item clicks clear it. Accordion
 * wraps plain content around BaseAccordion, and header and item rows both render through
 * AccordionRow and ListOption.
 */
package pl.dorlelor.square.ui.widget.accordion

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.paddings
import pl.dorlelor.square.ui.animation.Expandable
import pl.dorlelor.square.ui.animation.slowTween
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingComponent
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment

/**
 * Draws the header row. Its background animates to backgroundColor while expanded and back to the
 * theme background while collapsed.
 */
@Composable
private fun <T> AccordionHeaderSection(
    modifier: Modifier,
    title: T,
    enabled: Boolean,
    expanded: Boolean,
    highlighted: Boolean,
    backgroundColor: Color,
    height: Dp,
    onClick: () -> Unit = {},
    headerContent: @Composable BoxScope.(title: T) -> Unit
) {
    // The transition is keyed on expanded, so the colour animates each time the shared selection
    // flips.
    val transition = updateTransition(expanded, label = "header transition")
    val background by transition.animateColor(
        transitionSpec = { slowTween() },
        label = "background color transition"
    ) { isExpanded ->
        if (isExpanded) {
            backgroundColor
        } else {
            AppTheme.colors.background
        }
    }

    // The caller's modifier is chained after background and heightIn, so it applies inside the
    // animated background and the minimum height.
    Box(
        modifier = Modifier.background(background).heightIn(min = height).then(modifier),
        contentAlignment = Alignment.CenterStart
    ) {
        // enabled is fixed to true here, so the header always gets an Up or Down alignment. The
        // real enabled flag goes through clickEnabled to isChecked.
        AccordionRow(
            enabled = true,
            clickEnabled = enabled,
            expanded = expanded,
            highlighted = highlighted,
            onClick = onClick
        ) {
            headerContent(title)
        }
    }
}

/**
 * Shows fixed header and body content. With a null listState and an empty item list, canBeExpanded
 * equals enabled, and the body is drawn through the itemContent(null) branch.
 */
@Composable
fun Accordion(
    modifier: Modifier = Modifier,
    identifier: String = "",
    expanded: Boolean = false,
    enabled: Boolean = true,
    height: Dp = 76.dp,
    backgroundColor: Color = AppTheme.colors.ui.ui50,
    contentColor: Color = AppTheme.colors.ui.ui50,
    selectedAccountName: String? = null,
    onClick: () -> Unit = {},
    onFooterClick: () -> Unit = {},
    headerContent: @Composable BoxScope.() -> Unit,
    itemContent: @Composable BoxScope.() -> Unit
) {
    val localAccordionGroup = LocalAccordionState.current.getInstance();
    // Passing expanded = true writes the identifier on every recomposition. Passing false leaves
    // the stored value untouched, so it does not close an open accordion.
    if (expanded) localAccordionGroup.titleState.value = identifier

    BaseAccordion(
        modifier = modifier,
        identifier = identifier,
        listState = null,
        itemsModel = listOf<Any>(),
        enabled = enabled,
        height = height,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        headerContent = { _ -> headerContent() },
        itemContent = { _ -> itemContent() },
        localAccordionGroup = localAccordionGroup,
        selectedAccountName = selectedAccountName,
        onClick = onClick,
        onFooterClick = onFooterClick
    )
}

/**
 * Shared row used for the header and for each item. ListOption draws it.
 */
@Composable
private fun AccordionRow(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    clickEnabled: Boolean,
    expanded: Boolean,
    highlighted: Boolean = false,
    onClick: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    val padding = if (highlighted) {
        PaddingValues(
            start = paddings.horizontal.small,
            end = paddings.horizontal.small,
            top = paddings.vertical.medium,
            bottom = paddings.vertical.medium
        )
    } else {
        PaddingValues(horizontal = paddings.horizontal.small, vertical = paddings.vertical.medium)
    }
    // Item rows pass enabled = false and get None. Headers get Up when expanded and Down
    // otherwise.
    val alignment: OptionAlignment = when {
        enabled.not() -> OptionAlignment.None
        expanded -> OptionAlignment.Up
        else -> OptionAlignment.Down
    }
    ListOption(
        modifier = modifier,
        alignment = alignment,
        isChecked = clickEnabled,
        isEmphasized = highlighted,
        padding = padding,
        onClick = onClick
    ) {
        content()
    }
}

/**
 * Generic accordion whose header receives listState and whose body renders itemsModel. Expansion
 * is driven entirely by the shared localAccordionGroup.
 */
@Composable
fun <T> BaseAccordion(
    modifier: Modifier = Modifier,
    identifier: String,
    itemsModifier: Modifier = Modifier,
    listState: ListWithErrors?,
    itemsModel: List<T>,
    enabled: Boolean = true,
    highlighted: Boolean = false,
    height: Dp = 76.dp,
    backgroundColor: Color = AppTheme.colors.background,
    contentColor: Color = AppTheme.colors.ui.ui50,
    headerContent: @Composable BoxScope.(listState: ListWithErrors?) -> Unit,
    itemContent: @Composable BoxScope.(item: T?) -> Unit,
    localAccordionGroup: AccordionSection,
    selectedAccountName: String? = null,
    onClick: () -> Unit = {},
    onFooterClick: () -> Unit = {},
    onItemClick: (T) -> Unit = {}
) {
    // For example, enabled = true with a non-null listState and no items gives canBeExpanded =
    // false. Header clicks then do nothing, yet the header still shows a Down alignment.
    val selected = localAccordionGroup.matchesTitle(identifier)
    // A list-backed accordion without items cannot be expanded
    val canBeExpanded = if (enabled && listState != null && itemsModel.isEmpty()) false else enabled

    Column {
        InstantOnboardingComponent(selectedAccountName) {
            // The lambda is remembered with every value it captures as a key. A stale selected
            // value would otherwise toggle in the wrong direction.
            val onHeaderClick: () -> Unit = remember(
                canBeExpanded,
                selected,
                localAccordionGroup,
                identifier,
                onClick,
                onFooterClick
            ) {
                {
                    if (canBeExpanded) {
                        // A collapsed header stores its identifier and calls onClick. An expanded
                        // one clears titleState to null and calls onFooterClick. When
                        // canBeExpanded is false, neither happens.
                        if (selected.not()) {
                            localAccordionGroup.titleState.value = identifier
                            onClick()
                        } else {
                            localAccordionGroup.titleState.value = null
                            onFooterClick()
                        }
                    }
                }
            }

            // listState is passed as the header title, so headerContent receives it.
            AccordionHeaderSection(
                modifier = modifier,
                title = listState,
                enabled = canBeExpanded,
                expanded = selected,
                highlighted = highlighted,
                backgroundColor = backgroundColor,
                height = height,
                onClick = onHeaderClick,
                headerContent = headerContent
            )
        }

        // The items use enabled rather than canBeExpanded for their clickEnabled flag.
        ExpandableItemsSection(
            modifier = itemsModifier,
            items = itemsModel,
            enabled = enabled,
            selected = selected,
            backgroundColor = contentColor,
            localAccordionGroup = localAccordionGroup,
            onItemClick = onItemClick,
            itemContent = itemContent
        )
    }
}

/**
 * Animated body. Its visibility follows selected only.
 */
@Composable
private fun <T> ExpandableItemsSection(
    modifier: Modifier,
    items: List<T>,
    enabled: Boolean,
    selected: Boolean,
    backgroundColor: Color = AppTheme.colors.ui.ui50,
    localAccordionGroup: AccordionSection,
    onItemClick: (T) -> Unit,
    itemContent: @Composable BoxScope.(item: T?) -> Unit
) {
    Expandable(visible = selected) {
        Column(modifier = Modifier.background(backgroundColor)) {
            if (items.isNotEmpty()) {
                // A separator is drawn before every item, including the first, which divides the
                // header from the list.
                items.forEach { item ->
                    Separators.Horizontal()
                    // Clicking an item clears the shared titleState, which collapses this
                    // accordion, and then reports the item.
                    AccordionRow(
                        modifier = modifier,
                        enabled = false,
                        clickEnabled = enabled,
                        expanded = selected,
                        onClick = {
                            localAccordionGroup.titleState.value = null
                            onItemClick(item)
                        }
                    ) {
                        itemContent(item)
                    }
                }
            } else {
                // With no items, itemContent is called once with null. This is the path Accordion
                // uses to show its body.
                Box {
                    itemContent(null)
                }
            }
        }
    }
}
