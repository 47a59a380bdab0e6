/*
 * Models the agreements screen as three item sections, details, agreements and buttons, which are
 * listed in that order. The model also acts as its own error source and error container. Its
 * children are the validation states of the checkbox agreements only, so description agreements
 * never take part in validation.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.agreements

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ImageLabelsRow
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

data class GiftCardsBuyAgreementsModel(
    private val detailsSection: DetailsSection,
    private val agreementsSection: AgreementsSection,
    private val buttonsSection: ButtonsSection,
) : ItemsHolder,
    ErrorSource,
    ErrorContainer {

    override val items = listOf(detailsSection, agreementsSection, buttonsSection)

    /**
     * The model is the root of its error tree, so it is its own parent.
     */
    override val parent: ErrorSource = this

    /**
     * Recomputed on every read. For example, agreements [DescriptionItem, CheckboxItem,
     * CheckboxItem] give two children, each the checkbox's errorMessage holder.
     */
    override val children
        get() =
            agreementsSection
                .getAgreements()
                .filterIsInstance<AgreementsSection.CheckboxItem>()
                .map { item ->
                    item.getCheckbox().validationState
                }

    override val details = FlowFactory.createEmptyHolder<Any>()

    /**
     * Runs only ErrorContainer's implementation of reset.
     */
    override fun reset() {
        super<ErrorContainer>.reset()
    }

    class DetailsSection(
        private val header: ButtonHeader,
        private val product: ImageLabelsRow,
        private val email: MultiTitleRow,
        private val infotip: BorderedTextItem,
    ) : ItemList(
        listOf(
            header,
            product,
            email,
            infotip,
        ),
    )

    /**
     * Items run in this order: the header, the description, then each agreement's header followed
     * by its document rows. For example, two agreements with one and two documents give 2 + 2 + 3
     * = 7 items.
     */
    class AgreementsSection(
        private val header: ButtonHeader,
        private val description: SecondaryTextRow,
        private val agreements: List<AgreementItem>,
    ) : ItemList(listOf(header, description) + agreements.flatMap { it.items }) {

        fun getAgreements() = agreements

        // Sealed, so every agreement is either a DescriptionItem or a CheckboxItem, and only
        // CheckboxItem supplies a checkbox for validation.
        sealed class AgreementItem(
            private val header: StateProvider,
            private val documents: List<StateProvider>,
        ) : ItemsProvider {
            override val items = listOf(header) + documents
        }

        class DescriptionItem(
            private val description: TwoFlagTextRow,
            documents: List<StateProvider>,
        ) : AgreementItem(description, documents)

        class CheckboxItem(
            private val checkbox: DescribedSelectionItem,
            documents: List<StateProvider>,
        ) : AgreementItem(checkbox, documents) {
            fun getCheckbox() = checkbox
        }
    }

    /**
     * A null spacing is passed unchanged to ItemListModel.
     */
    class ButtonsSection(
        private val proceedButton: Button,
        private val cancelButton: Button,
        spacing: ListItemSpacing?,
    ) : ItemListModel(
        listOf(
            proceedButton,
            cancelButton,
        ),
        spacing = spacing,
    )
}

/** An agreement checkbox's validation state: the holder its error message is written to. */
private val DescribedSelectionItem.validationState get() = errorMessage

/** The model under the name the agreements form and its list builder give it. */
typealias AgreementsModel = GiftCardsBuyAgreementsModel
