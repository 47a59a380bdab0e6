/*
 * Holds step one of the gift card purchase as five list sections and makes the step the root of
 * its own error tree. Most sections pass a fixed list of items to their list base class. The
 * description section instead follows its row and button holders as a live list. Validation errors
 * are reached through the overview section's variants item, the only kind of child the step
 * reports.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.details

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.asStateHolder
import pl.dorlelor.square.app.common.domain.changes
import pl.dorlelor.square.app.common.domain.currentValue
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.ValidatedOptionField
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowImageGiftCardsModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow

data class GiftCardsBuyStepOneModel(
    val infotipSection: InfotipSection?,
    val cardOverviewSection: CardOverviewSection,
    val cardDescriptionSection: CardDescriptionSection,
    val accountSection: AccountSection,
    val buttonSection: ButtonSection,
) : ErrorContainer, ErrorSource {

    /**
     * Always an empty holder: the step carries no message of its own, only its children do.
     */
    override val details: ReadOnlyStateHolder<String?> = createEmptyHolder()

    /**
     * Points at itself, so the step is the root of the error tree.
     */
    override val parent: ErrorSource = this

    /**
     * Recomputed on each read from the variants item cast to both widget types: one entry for
     * either type, two if it were both, and an empty list if neither, leaving no child to
     * validate.
     */
    override val children: List<ErrorSource> get() = listOfNotNull(
        cardOverviewSection.variants as? PickerWidget,
        cardOverviewSection.variants as? ValidatedOptionField
    )

    class InfotipSection(private val infotip: BorderedTextItem) : ItemListModel(
        listOf(infotip),
        spacing = ListItemSpacing.noMargins()
    )

    /**
     * Only variants is public, since the step's children cast it for errors; the four items appear
     * in constructor order.
     */
    class CardOverviewSection(
        private val header: ButtonHeader,
        private val cardImage: ListRowImageGiftCardsModel,
        val variants: ListItem,
        private val descriptionHeader: TwoFlagTextRow,
    ) : ItemListModel(listOf(header, cardImage, variants, descriptionHeader))

    /**
     * Until combine has a value from both holders' changes, the section shows their current
     * values; either way a null button is dropped, so a description with no long text shows one
     * item.
     */
    class CardDescriptionSection(
        private val content: StateHolder<SecondaryTextRow>,
        private val action: StateHolder<Button?>,
    ) : ItemListModel(
        combine(content.changes, action.changes, ::Pair)
            .map { (row, button) -> listOfNotNull(row, button) }
            .asStateHolder(listOfNotNull(content.currentValue, action.currentValue))
    )

    class AccountSection(private val account: ProductPickerRowModel) : ItemList(listOf(account))

    /**
     * Items appear confirm first, then cancel; a null confirm leaves cancel as the only item.
     */
    class ButtonSection(
        private val confirmButton: Button?,
        private val cancel: Button,
    ) : ItemListModel(listOfNotNull(confirmButton, cancel))
}

// The holders' reads in the form the description section makes them.

/** The holder's current value. */
private val <T> StateHolder<T>.currentValue: T get() = currentValue()

/** The rows' flow as a holder, starting from [initial] until the flow emits. */
private fun <T> kotlinx.coroutines.flow.Flow<T>.asStateHolder(initial: T): StateHolder<T> =
    pl.dorlelor.square.app.common.domain.FlowFactory.createStateFromFlow(this, initial)
