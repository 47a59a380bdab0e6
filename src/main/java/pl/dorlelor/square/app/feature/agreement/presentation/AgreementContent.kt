/*
 * Holds the agreement screen's content: a list of section state holders, a required confirm button
 * and an optional secondary button. The nested classes are the section shapes, each built from a
 * fixed, ordered list of widgets. The companion invoke overloads accept the different parameter
 * names the screens' mappers use and fold them into the one constructor. As an ErrorContainer, the
 * content names itself as its error parent and reports as children the product pickers found in
 * its ModelRow sections.
 */
package pl.dorlelor.square.app.feature.agreement.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.ListRowImageModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.widget.lists.selection.DefaultSpacingSelectionItem
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem

class AgreementContent(
    val sections: List<StateHolder>,
    val confirmButton: TextAction,
    val secondaryButton: TextAction?,
) : ErrorContainer,
    ErrorSource {

    /**
     * Each instance gets its own empty holder, and nothing in this class writes to it.
     */
    override val details: ReadOnlyStateHolder<*> = FlowFactory.createEmptyHolder<Any?>()

    private val owner = this

    /**
     * Resolves through owner to this same instance, so asking the content for its parent gives
     * back the content itself.
     */
    override val parent: ErrorSource get() = owner

    /**
     * Each slot takes the first non-null alias in parameter order, so sections beats
     * disclosureNodes, which beats dataRows, and so on. Example: invoke(dataRows = rows,
     * primaryButton = ok) gives sections = rows, confirmButton = ok and secondaryButton = null. If
     * every alias for the sections or for the confirm button is null, requireNotNull throws
     * IllegalArgumentException. The secondary button stays null when all four of its aliases are
     * null.
     */
    companion object {
        /**
         * The content under the names the screens' mappers give the sections, the confirm button and
         * the optional secondary button.
         */
        operator fun invoke(
            sections: List<StateHolder>? = null, disclosureNodes: List<StateHolder>? = null,
            dataRows: List<StateHolder>? = null, bodyItems: List<StateHolder>? = null, infos: List<StateHolder>? = null,
            documentSections: List<StateHolder>? = null,
            confirmButton: TextAction? = null, primaryAction: TextAction? = null, primaryButton: TextAction? = null,
            buttonList: TextAction? = null,
            secondaryButton: TextAction? = null, secondaryAction: TextAction? = null, cancelButton: TextAction? = null,
            textAction: TextAction? = null,
        ) = AgreementContent(
            sections = requireNotNull(sections ?: disclosureNodes ?: dataRows ?: bodyItems ?: infos ?: documentSections),
            confirmButton = requireNotNull(confirmButton ?: primaryAction ?: primaryButton ?: buttonList),
            secondaryButton = secondaryButton ?: secondaryAction ?: cancelButton ?: textAction,
        )
    }

    // Product pickers held by the model rows among the sections
    override val children: List<PickerWidget>
        get() = sections.mapNotNull {
            (it as? ModelRow)?.model?.productPicker
        }

    /**
     * Wraps a single product picker row. The children getter looks only at sections of this type,
     * so a picker placed inside any other section is not reported.
     */
    class ModelRow(val model: ProductPickerRowModel) : ItemList(listOf(model))

    /**
     * Header, description and checkbox, shown in that order.
     */
    class HeaderWithCheckbox(
        private val header: IconContentHeader,
        private val description: AbstractTextRow,
        private val checkbox: DefaultSpacingSelectionItem,
    ) : ItemList(listOf(header, description, checkbox))

    /**
     * Items are laid out as title, bordered text, description, checkbox, each document, then
     * extra, and null optional parts are dropped. Example: a title, a checkbox and two documents
     * give a four-item list of title, checkbox, doc1 and doc2.
     */
    class DocumentsSection(
        private val title: ButtonHeader,
        private val borderedText: BorderedTextItem? = null,
        private val description: AbstractTextRow? = null,
        private val checkbox: DescribedSelectionItem,
        private val documents: List<StateProvider>,
        private val extra: TwoFlagTextRow? = null,
    ) : ItemList(listOfNotNull(title, borderedText, description, checkbox) + documents + listOfNotNull(extra)) {
        /**
         * The first overload takes title before header, toggle before checkbox, files before items
         * before documents, and extra before footer. A missing title, checkbox or document list
         * makes requireNotNull throw IllegalArgumentException. The second overload is picked by
         * argument types, because its checkbox parameter is an AbstractTextRow, and it leaves the
         * bordered text and extra null.
         */
        companion object {
            /**
             * The section under the names the screens' mappers give its parts: notice is the bordered
             * text, toggle the checkbox, files or items the documents.
             */
            operator fun invoke(
                title: ButtonHeader? = null, header: ButtonHeader? = null,
                notice: BorderedTextItem? = null,
                description: AbstractTextRow? = null,
                toggle: DescribedSelectionItem? = null, checkbox: DescribedSelectionItem? = null,
                files: List<StateProvider>? = null, items: List<StateProvider>? = null,
                documents: List<StateProvider>? = null,
                extra: TwoFlagTextRow? = null, footer: TwoFlagTextRow? = null,
            ) = DocumentsSection(
                title = requireNotNull(title ?: header),
                borderedText = notice,
                description = description,
                checkbox = requireNotNull(toggle ?: checkbox),
                documents = requireNotNull(files ?: items ?: documents),
                extra = extra ?: footer,
            )

            /**
             * The section as the login QR activation mapper names its parts: the header, the
             * description row under it (checkbox), the agreement switch row (statement), the documents.
             */
            operator fun invoke(
                header: ButtonHeader,
                checkbox: AbstractTextRow,
                statement: DescribedSelectionItem,
                documents: List<StateProvider>,
            ) = DocumentsSection(title = header, description = checkbox, checkbox = statement, documents = documents)
        }
    }

    class HeaderDescription(
        private val header: IconContentHeader,
        private val description: AbstractTextRow,
    ) : ItemList(listOf(header, description))

    /**
     * Unlike the other sections, this one extends ItemListModel and takes its spacing from the
     * caller.
     */
    class InfoTipRow(
        private val infoTip: BorderedTextItem,
        override val spacing: ListItemSpacing,
    ) : ItemListModel(listOf(infoTip))

    /**
     * Header, image, name and info, in that order.
     */
    class ImageNameInfo(
        private val header: ButtonHeader,
        private val image: ListRowImageModel,
        private val name: MultiTitleRow,
        private val info: MultiTitleRow,
    ) : ItemList(listOf(header, image, name, info))
}
