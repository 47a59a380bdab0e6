package pl.dorlelor.square.app.feature.picker.single.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider

class PickerScreenModel(
    val content: TextInputModel?,
    val paging: EmptyStateSection,
    val rightTopBarButton: StateHolder<Placeholder?> = createReadOnlyValue(null)
) {
    class PickerItem(
        val uiModel: StateProvider,
        val id: Placeholder = Placeholder.create(),
        val label: String? = null
    )
}
