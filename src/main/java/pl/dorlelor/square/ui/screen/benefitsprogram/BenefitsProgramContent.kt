package pl.dorlelor.square.ui.screen.benefitsprogram

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsSections
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList

/**
 * Draws the sections top to bottom in this fixed order. A section whose model is null is skipped,
 * so it leaves no card and no gap.
 */
@Composable
fun BenefitsProgramContent(
    model: DetailsSections,
    onClick: (Clickable) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This matches the large spacer at the end, so the column has equal padding at top and
        // bottom.
        Spacer(modifier = Modifier
            .height(getPadding().spacing.large)
        )
        AvailablePromotionSection(
            model = model.termsSection(),
            onClick = onClick
        )
        NoPromotionSection(
            model = model.tableAccordion(),
            onClick = onClick
        )
        ActiveEditionSection(
            model = model.infoSection(),
            onClick = onClick
        )
        EditionsSection(
            model = model.copySection(),
            onClick = onClick
        )
        // Adds one card per reward entry, in list order. An empty list adds no cards.
        model.rewards().forEach { sections ->
            RewardsSection(
                model = sections,
                onClick = onClick
            )
        }
        Spacer(modifier = Modifier
            .height(getPadding().spacing.large)
        )
    }
}

@Composable
private fun AvailablePromotionSection(
    model: DetailsSections.TermsSection?,
    onClick: (Clickable) -> Unit
) {
    // A null model draws nothing, not even an empty SectionCard.
    model?.let { section ->
        SectionCard {
            ListItems(
                items = section.content(),
                isNested = true,
                itemClickable = onClick
            )
            // Keeps the card's bottom edge clear of the last nested item.
            Spacer(modifier = Modifier
                .height(getPadding().spacing.small)
            )
        }
    }
}

@Composable
private fun ActiveEditionSection(
    model: DetailsSections.InfoSection?,
    onClick: (Clickable) -> Unit
) {
    // Drawn without a SectionCard, unlike the terms and copy sections.
    model?.let { section ->
        StyleguideList(
            item = section.header(),
            itemClickable = onClick,
        )
    }
}

@Composable
private fun NoPromotionSection(
    model: DetailsSections.TableAccordion?,
    onClick: (Clickable) -> Unit
) {
    model?.let { section ->
        StyleguideList(
            item = section.header(),
            itemClickable = onClick,
        )
    }
}

@Composable
private fun EditionsSection(
    model: DetailsSections.CopySection?,
    onClick: (Clickable) -> Unit
) {
    model?.let { section ->
        SectionCard {
            ListItem(
                item = section,
                onClick = onClick
            )
        }
    }
}

/**
 * Not nullable, because it is called only for items of the rewards list.
 */
@Composable
private fun RewardsSection(
    model: DetailsSections.ContentAccordion,
    onClick: (Clickable) -> Unit
) {
    SectionCard {
        ListItem(
            item = model,
            onClick = onClick
        )
    }
}

/** What a section's rows hand to the click listener: the program screen handles each as a [Placeholder]. */
private typealias Clickable = pl.dorlelor.square.app.widget.Placeholder

// The program's sections, read in the getter-call form the content uses.
private fun DetailsSections.termsSection() = termsSection
private fun DetailsSections.tableAccordion() = tableAccordion
private fun DetailsSections.infoSection() = infoSection
private fun DetailsSections.copySection() = copySection

/** The reward cards: the rewards mapper (RewardsMapper) builds each entry as a [DetailsSections.ContentAccordion]. */
private fun DetailsSections.rewards() = rewards.map { it as DetailsSections.ContentAccordion }

/** The terms card's rows: header, details, then the terms and join buttons. */
private fun DetailsSections.TermsSection.content() = listItems()

/**
 * The terms card's rows in the call form this content uses: they are nested in the card ([isNested]), so no separator
 * is drawn above the first or below the last row (the list's showDividers form).
 */
@Composable
private fun androidx.compose.foundation.layout.ColumnScope.ListItems(
    items: List<StateProvider>,
    isNested: Boolean,
    itemClickable: (Clickable) -> Unit,
) = ListItems(items = items, showDividers = isNested, onClickListener = itemClickable)

/**
 * The info section and the table accordion as the items their lists draw: the info section's rows (header,
 * caption and copy button), and the accordion whole (its header and the rows it opens to).
 */
private fun DetailsSections.InfoSection.header(): List<StateProvider> = listItems()
private fun DetailsSections.TableAccordion.header(): List<StateProvider> = listOf(this)

/** The section's items drawn as one plain list, outside any card; every click goes to [itemClickable]. */
@Composable
private fun StyleguideList(item: List<StateProvider>, itemClickable: (Clickable) -> Unit) =
    StyleguideList(items = item, onClick = itemClickable)
