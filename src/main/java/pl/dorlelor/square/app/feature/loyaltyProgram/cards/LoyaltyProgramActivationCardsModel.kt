/*
 * Holds the activation screen's sections and its two buttons, and serves as the root of an error
 * tree. It is its own parent, and its children are the checkboxes of the card items in every
 * CardsSection, in section order. Sections of any other type, such as SingleCardSection or the
 * agreement section, add no children, so a single-card screen reports none.
 */
package pl.dorlelor.square.app.feature.loyaltyProgram.cards

import pl.dorlelor.square.app.common.domain.createErrorState
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ImageLabelsSpacedRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.ImageSelectionItem

data class LoyaltyProgramActivationCardsModel(
    val sections: List<ItemList>,
    val confirmButton: Button,
    val cancelButton: Button,
) : ErrorContainer,
    ErrorSource {
    /**
     * Its items are fixed at construction: the header, then the card row.
     */
    class SingleCardSection(
        private val headerModel: ButtonHeader,
        private val cardModel: ImageLabelsSpacedRow,
    ) : ItemList(
        items = listOf(headerModel, cardModel),
    )

    class CardsSection(
        private val headerModel: ButtonHeader,
        private val descriptionModel: SecondaryTextRow,
        val cardsModels: List<ImageSelectionItem>,
    ) : ItemList(
        items = listOf(headerModel, descriptionModel) + cardsModels,
    )

    override val details = createErrorState()

    override val parent: ErrorSource = this

    /**
     * Recomputed from sections on every read, so it follows the sections this model was built
     * with.
     */
    override val children
        get() =
            sections.flatMap {
                when (it) {
                    is CardsSection ->
                        it.cardsModels.map { card ->
                            card.errorSource()
                        }
                    else -> emptyList()
                }
            }
}

/** A card row's error source: its checkbox, as the other selection sections list theirs. */
private fun ImageSelectionItem.errorSource() = checkbox
