/*
 * Holds the documents screen's two list sections. The document section puts its header,
 * description, checkbox and documents into one ItemList, in that order. It also acts as its own
 * error source, with the checkbox as its only possible child error. The buttons section lists
 * proceed, then logout.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.documents

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem

class DocumentsContent(
    val documentSection: DocumentSection,
    val buttonsSection: ButtonsSection,
) {
    class ButtonsSection(
        proceedButton: Button,
        logoutButton: Button,
    ) : ItemListModel(
        listOf(proceedButton, logoutButton)
    )

    class DocumentSection(
        header: ButtonHeader,
        description: SecondaryTextRow,
        private val checkBox: DescribedSelectionItem,
        documents: List<Any>,
    ) : ItemList(
        buildList {
            add(header)
            add(description)
            add(checkBox)
            /**
             * Documents follow the three fixed rows, so with two documents the list has five items
             * and the checkbox sits at index 2.
             */
            addAll(documents)
        }
    ), ErrorContainer, ErrorSource {

        // Starts empty and is never written in this class; details exposes it read-only.
        private val errorState = FlowFactory.createEmptyHolder<Any?>()
        // Points at the section itself, so parent returns this same object.
        private val errorParent = this

        override fun reset() {
            // The qualified super call picks ErrorContainer's reset from among the supertypes.
            super<ErrorContainer>.reset()
        }

        override val details: ReadOnlyStateHolder<*>
            get() = errorState

        override val parent: ErrorSource
            get() = errorParent

        override val children: List<AppError>
            get() = listOfNotNull(checkBox.checkbox as? AppError)
    }
}
