/*
 * Defines the activation screen's model as a fixed stack of sections. Each section is an ItemList
 * whose rows are its constructor arguments, in the order they are passed. The screen's items are
 * those sections in a fixed order. The model also roots an error tree whose children are the
 * inputs that can show field errors. The confirm button is held apart from the sections, so it is
 * not among the listed items.
 */
package pl.dorlelor.square.app.feature.highways.presentation.activation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.lists.base.ItemGroup
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemsHolder
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.ListRowImageModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.BorderedTextItem

data class HighwaysActivationModel(
    val descriptionSection: DescriptionSection,
    val accountSection: TransferSourceSection,
    val contactSection: ContactSection,
    val shortcutSection: AgreementContent.HeaderWithCheckbox?,
    val agreementsSection: AgreementsSection,
    val confirmButton: Button,
) : ItemsHolder, ErrorContainer, ErrorSource {

    class DescriptionSection(
        val image: ListRowImageModel,
        val firstRowTitle: FlaggedDescriptionRow,
        val firstRowSubtitle: SecondaryTextRow,
        val secondRowTitle: ButtonHeader,
        val secondRowSubtitle: SecondaryTextRow,
        val infotip: BorderedTextItem,
    ) : ItemList(
        listOf(
            image,
            firstRowTitle,
            firstRowSubtitle,
            secondRowTitle,
            secondRowSubtitle,
            infotip,
        )
    )

    class TransferSourceSection(
        val transferSource: ProductPickerRowModel,
    ) : ItemList(
        listOf(
            transferSource,
        )
    )

    class ContactSection(
        val header: ButtonHeader,
        val description: SecondaryTextRow,
        val phoneNumber: TextInputModel,
        val email: TextInputModel,
    ) : ItemList(
        listOf(
            header,
            description,
            phoneNumber,
            email,
        )
    )

    /**
     * The rows are the header, the description and the select-all box, then each agreement's rows
     * flattened in agreement order. For example, two agreements with one and zero documents give 3
     * + 2 + 1 = 6 rows.
     */
    class AgreementsSection(
        val header: ButtonHeader,
        val description: SecondaryTextRow,
        val selectAll: DescribedSelectionItem,
        val agreements: List<AgreementItem>,
    ) : ItemList(
        listOf(
            header,
            description,
            selectAll,
        ) + agreements.flatMap { it.items },
    ) {

        class AgreementItem(
            val checkbox: DescribedSelectionItem,
            val documents: List<Button>,
        ) : ItemGroup {

            /**
             * The checkbox comes first and its document buttons follow in list order, so each
             * agreement's files sit right under its box.
             */
            override val items: List<ListItem> = listOf(checkbox) + documents
        }
    }

    // The shortcut section is left out when it is absent.
    private val sections: List<ItemList> =
        listOfNotNull(
            descriptionSection,
            accountSection,
            contactSection,
            shortcutSection,
            agreementsSection,
        )

    /**
     * The nullable shortcut section is dropped from this list, so items can hold four or five
     * sections.
     */
    override val items = sections

    override val details: ReadOnlyStateHolder<Any> = FlowFactory.createEmptyHolder()

    /**
     * Pointing the parent at itself makes this model the top of its error tree.
     */
    override val parent: ErrorSource = this

    /**
     * The list is rebuilt on each read. Its order is email, phone, then the account picker, then
     * the agreement boxes. Agreement boxes that are not an ErrorSource are skipped. The select-all
     * and shortcut boxes are not listed.
     */
    override val children: List<ErrorSource>
        get() = listOf(
            contactSection.email,
            contactSection.phoneNumber,
            accountSection.transferSource.productPicker
        ) + agreementsSection.agreements
            .mapNotNull { it.checkbox.checkbox as? ErrorSource }
}
