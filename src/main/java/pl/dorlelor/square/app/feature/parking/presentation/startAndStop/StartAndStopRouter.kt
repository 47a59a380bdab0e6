/*
 * Supplies the start-and-stop screen's rows in display order, and acts as its own error source
 * with no child errors.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.header.TitledHeader
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow

class StartAndStopRouter(
    header: TitledHeader,
    description: AbstractTextRow,
    confirmButton: Button,
    licensePlate: TextInputModel,
) : ErrorSource, ErrorContainer, ItemsProvider {
    /**
     * Created empty; details exposes it as read-only error state.
     */
    private val errorStatus = createEmptyHolder<Any?>()

    override val details: ReadOnlyStateHolder<*> get() = errorStatus

    /**
     * Returns itself, so this class is the root of its own error tree.
     */
    override val parent: ErrorSource get() = this

    override val children: List<AppError> get() = emptyList()

    /**
     * Fixed order: header, description, plate input, then the confirm button alone inside a button
     * group.
     */
    override val items = listOf(
        header,
        description,
        licensePlate,
        ButtonGroup.of(confirmButton)
    )
}
