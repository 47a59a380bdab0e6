package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem

class VirtualCardPage(
    val pickerSection: PickerSection,
    val picker: PickerWidget,
    val documentSection: DocumentSection,
    val confirm: TextAction,
    val cancel: TextAction,
) : ErrorContainer, ErrorSource {

    private val status = FlowFactory.createEmptyHolder<Any?>()

    /**
     * The page is its own parent, which makes it the root of its error tree.
     */
    private val self: ErrorSource = this

    /**
     * Only the agreement checkbox reports errors here. The list is rebuilt on every read.
     */
    override val children: List<ErrorSource?> get() = listOf(documentSection.checkboxModel.errorSource)
    override val details: ReadOnlyStateHolder<*> get() = status
    override val parent: ErrorSource get() = self

    class PickerSection(private val header: ButtonHeader, private val description: AbstractTextRow) : ItemsProvider {
        private val sectionItems: List<StateProvider> = listOf(header, description)
        override val items: List<StateProvider?> get() = sectionItems

        /** The builder's argument names: the header as title, the description row as the selected card. */
        companion object {
            operator fun invoke(title: ButtonHeader, selectedCard: AbstractTextRow) = PickerSection(title, selectedCard)
        }
    }

    class DocumentSection(
        private val header: ButtonHeader,
        val checkboxModel: DescribedSelectionItem,
        private val documents: List<StateProvider?>
    ) : ItemsProvider {
        /**
         * This is a getter, so reading sectionItems declared below is fine once construction has
         * finished.
         */
        override val items: List<StateProvider?> get() = sectionItems
        /**
         * Order is fixed as header, checkbox, then documents. Document entries may be null.
         */
        private val sectionItems: List<StateProvider?> = buildList {
            add(header)
            add(checkboxModel)
            addAll(documents)
        }

        /** The builder's argument name for the checkbox: the agreement row. */
        companion object {
            operator fun invoke(header: ButtonHeader, agreement: DescribedSelectionItem, documents: List<StateProvider?>) =
                DocumentSection(header, agreement, documents)
        }
    }

    override fun reset() {
        // The ErrorContainer implementation of reset runs.
        super<ErrorContainer>.reset()
    }

    /** The builder's argument names: picker, pickerWidget, documents, submitAction and cancelAction. */
    companion object {
        operator fun invoke(
            picker: PickerSection,
            pickerWidget: PickerWidget,
            documents: DocumentSection,
            submitAction: TextAction,
            cancelAction: TextAction,
        ) = VirtualCardPage(picker, pickerWidget, documents, submitAction, cancelAction)
    }
}

/**
 * The agreement checkbox as an error source: the code is its identifier, the error its error message,
 * the details its focus holder and the title its API field name.
 */
private val DescribedSelectionItem.errorSource: AppError
    get() = object : AppError {
        override val code: String get() = identifier
        override val domainError get() = errorMessage
        override val details get() = focusOnError
        override val title: String get() = apiFieldName
    }
