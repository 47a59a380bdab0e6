/*
 * Holds what a picker screen shows: an optional search input, the paged list section and the
 * holder of the right top-bar button. List rows are PickerItem values. Both companion factories
 * accept several alternative argument names and resolve each field from the first non-null one, so
 * callers can use whichever name fits them.
 */
package pl.dorlelor.square.app.feature.picker.single.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * Without a button argument, rightTopBarButton is a read-only holder of null, so the screen gets
 * no right top-bar button.
 */
class PickerScreenModel(
    val content: TextInputModel?,
    val paging: EmptyStateSection,
    val rightTopBarButton: StateHolder<Placeholder?> = createReadOnlyValue(null)
) {
    /**
     * Aliases are checked left to right, so invoke(picker = a, text = b) yields content a. If
     * neither items nor content is passed, requireNotNull throws IllegalArgumentException.
     */
    companion object {
        /** The model under the names the pickers give the search input and the paged list. */
        operator fun invoke(
            searchValueState: TextInputModel? = null,
            picker: TextInputModel? = null,
            text: TextInputModel? = null,
            items: EmptyStateSection? = null,
            content: EmptyStateSection? = null,
            rightTopBarButton: StateHolder<Placeholder?> = createReadOnlyValue(null),
        ) = PickerScreenModel(
            content = searchValueState ?: picker ?: text,
            paging = requireNotNull(items ?: content),
            rightTopBarButton = rightTopBarButton,
        )
    }

    /**
     * A single list row: the widget model it shows, an identity that is a fresh Placeholder when
     * none is given, and an optional text label.
     */
    class PickerItem(
        val uiModel: StateProvider,
        val id: Placeholder = Placeholder.create(),
        val label: String? = null
    ) {
        /**
         * uiModel must come from item or ui, or requireNotNull throws. id falls back to
         * Placeholder.create() after its four aliases, and label stays null when all five text
         * aliases are null.
         */
        companion object {
            /** The item under the names the picker mappers give its row, its entity and its search text. */
            operator fun invoke(
                item: StateProvider? = null,
                ui: StateProvider? = null,
                key: Placeholder? = null,
                entity: Placeholder? = null,
                data: Placeholder? = null,
                model: Placeholder? = null,
                matchValue: String? = null,
                value: String? = null,
                query: String? = null,
                toSearch: String? = null,
                title: String? = null,
            ) = PickerItem(
                uiModel = requireNotNull(item ?: ui),
                id = key ?: entity ?: data ?: model ?: Placeholder.create(),
                label = matchValue ?: value ?: query ?: toSearch ?: title,
            )
        }
    }
}
