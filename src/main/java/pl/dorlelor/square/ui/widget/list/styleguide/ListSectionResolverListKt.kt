/*
 * Lays out a vertical run of sections, puts a separator between each pair of neighbours, and can
 * scroll the section whose scroll id equals a selected key into view. ListSections walks a
 * StateHolder list and gives each entry to SectionItem. SectionItem attaches the shared
 * BringIntoViewRequester only to the matching Titled section, then draws ItemList entries inside a
 * padded ComponentCard and ItemListModel entries inside a column inset by their own spacing. Both
 * kinds collect their items as state and pass them to ListItemsScrollableTo with the same key and
 * requester. The column wrappers differ only in container, padding and whether selection is wired;
 * the closing functions forward under other parameter names.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.common.presentation.Titled
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.identityModifier
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn

/**
 * Draws the sections into the caller's column, so the caller chooses whether the content scrolls.
 */
@Composable
fun ColumnScope.ListSections(
    sections: List<StateHolder>,
    selectedKey: String? = null,
    bringIntoViewRequester: BringIntoViewRequester? = null,
    onClickListener: (Placeholder) -> Unit,
) {
    // An empty list returns before anything is composed, so there are no separators either.
    sections.takeIf(List<*>::isNotEmpty) ?: return

    // Index 0 gets no separator, so n sections give n - 1 separators. For example, three sections
    // give separators between 0 and 1 and between 1 and 2. Since index is at least 1 here,
    // getOrNull(index - 1) always finds the previous section.
    repeat(sections.size) { index ->
        if (index > 0) {
            // The separator gets the spacing of both the section above and the section below.
            ListItemSeparator(
                sections.getOrNull(index - 1)?.spacing,
                sections[index].spacing,
            )
        }
        // Every section gets the same key and requester; SectionItem decides which one, if any,
        // attaches the requester.
        SectionItem(
            section = sections[index],
            selectedKey = selectedKey,
            bringIntoViewRequester = bringIntoViewRequester,
            onClickListener = onClickListener,
        )
    }
}

/**
 * A plain column with no selection and no scrolling.
 */
@Composable
fun ListSectionsColumn(
    sections: List<StateHolder>,
    modifier: Modifier = Modifier,
    onClickListener: (Placeholder) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ListSections(
            sections = sections,
            onClickListener = onClickListener,
        )
    }
}

/**
 * A scrollable column that brings the section matching selectedKey into view.
 */
@Composable
fun ListSectionsColumnScrollableTo(
    modifier: Modifier = Modifier,
    sections: List<StateHolder>,
    selectedKey: String?,
    onClickListener: (Placeholder) -> Unit,
) {
    // Keyed on selectedKey, so a change of key creates a new requester, which is then attached to
    // the newly matching section.
    val bringIntoViewRequester = remember(selectedKey) { BringIntoViewRequester() }

    // Runs on first composition and again on each change of selectedKey, asking whichever section
    // holds the requester to come into view.
    LaunchedEffect(selectedKey) {
        bringIntoViewRequester.bringIntoView()
    }

    // Vertical content padding comes from the shared content padding returned by getPadding().
    TooltipScrollableColumn(
        modifier = modifier,
        contentPadding = PaddingValues(vertical = getPadding().content.vertical),
    ) {
        ListSections(
            sections = sections,
            selectedKey = selectedKey,
            bringIntoViewRequester = bringIntoViewRequester,
            onClickListener = onClickListener,
        )
    }
}

/**
 * The same scrollable container as ListSectionsColumnScrollableTo, but with no key or requester,
 * so nothing is brought into view.
 */
@Composable
fun ListSectionsTooltipScrollableColumn(
    sections: List<StateHolder>,
    modifier: Modifier = Modifier,
    onClickListener: (Placeholder) -> Unit,
) {
    TooltipScrollableColumn(
        modifier = modifier,
        contentPadding = PaddingValues(vertical = getPadding().content.vertical),
    ) {
        ListSections(
            sections = sections,
            onClickListener = onClickListener,
        )
    }
}

/**
 * An ItemListModel section gets no card; its horizontal insets come from its own spacing.
 */
@Composable
fun ItemListModel.SectionItem(
    selectedKey: String? = null,
    bringIntoViewRequester: BringIntoViewRequester? = null,
    onClickListener: (Placeholder) -> Unit,
) {
    // Start and end padding come from the leading and trailing insets, converted through
    // toPadding.
    Column(
        modifier = Modifier.padding(
            start = spacing.leadingInset.toPadding(),
            end = spacing.trailingInset.toPadding(),
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Reading value from the collected state recomposes this section when items emit a new
        // list.
        ListItemsScrollableTo(
            items = items.collectAsState().value as List<StateProvider>,
            scrollToTag = selectedKey,
            requester = bringIntoViewRequester,
            onClickListener = onClickListener,
        )
    }
}

/**
 * Wraps one section in a Box and chooses how to draw it by its runtime type.
 */
@Composable
fun SectionItem(
    section: StateHolder,
    selectedKey: String? = null,
    bringIntoViewRequester: BringIntoViewRequester? = null,
    onClickListener: (Placeholder) -> Unit = {},
) {
    // The requester is attached only when the section is Titled, its scrollId equals selectedKey
    // and a requester was given. The identityModifier is applied in both cases.
    Box(
        // Only the section whose key matches the selected one is attached to the requester.
        modifier = (
            if (
                section is Titled &&
                section.scrollId == selectedKey &&
                bringIntoViewRequester != null
            ) {
                Modifier.bringIntoViewRequester(bringIntoViewRequester)
            } else {
                Modifier
            }
        ).identityModifier(),
        contentAlignment = Alignment.TopStart,
    ) {
        // ItemList is tested first, so a section of both types is drawn as an ItemList. A section
        // of neither type leaves the Box empty.
        when (section) {
            is ItemList -> section.SectionItem(
                selectedKey = selectedKey,
                bringIntoViewRequester = bringIntoViewRequester,
                onClickListener = onClickListener,
            )

            is ItemListModel -> section.SectionItem(
                selectedKey = selectedKey,
                bringIntoViewRequester = bringIntoViewRequester,
                onClickListener = onClickListener,
            )
        }
    }
}

/**
 * The horizontal inset defaults to the card's horizontal padding.
 */
@Composable
fun ItemList.SectionItem(
    selectedKey: String? = null,
    bringIntoViewRequester: BringIntoViewRequester? = null,
    onClickListener: (Placeholder) -> Unit,
    horizontalInset: Dp = getPadding().card.horizontal,
) {
    // The card is padded by horizontalInset on both sides before it fills the width, so the inset
    // shows as margin outside the card.
    ComponentCard(
        modifier = Modifier
            .identityModifier()
            .padding(
                horizontal = horizontalInset,
            )
            .fillMaxWidth(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ListItemsScrollableTo(
                items = items.collectAsState().value as List<StateProvider>,
                scrollToTag = selectedKey,
                requester = bringIntoViewRequester,
                onClickListener = onClickListener,
            )
        }
    }
}

/** [ListSections] under the name and click argument the highways settings screen calls it by. */
@Composable
fun ColumnScope.ListSectionResolverList(
    sections: List<StateHolder>,
    onEntityClick: (Placeholder) -> Unit,
) = ListSections(sections, onClickListener = onEntityClick)

/**
 * One section ([SectionItem]) under the name the parking history and BLIK request detail screens
 * call it by; they name the click [onInteraction] or [onItemClick].
 */
@Composable
fun ListSectionResolverList(
    section: StateHolder,
    onInteraction: (Placeholder) -> Unit = {},
    onItemClick: (Placeholder) -> Unit = onInteraction,
) = SectionItem(section, onClickListener = onItemClick)

/** [SectionItem] under the argument name the gift card purchase passes its clicks by. */
@Composable
fun SectionItem(section: StateHolder, actionListener: (Placeholder) -> Unit) =
    SectionItem(section, onClickListener = actionListener)
