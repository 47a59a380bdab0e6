/*
 * Keeps the state of a 20-cell character input and writes the joined characters back to the data
 * model's input. Cells are built once: a cell is editable only at the positions the model lists,
 * and the first editable cell starts focused. focusCell, inputChar and submit move the single
 * focus flag by putting a new Cell copy into each MutableState, so Compose sees every change.
 * inputChar and submit then push buildText into dataModel.input.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import pl.dorlelor.square.app.widget.ActiveInputItem

class CellInputState(
    private val dataModel: ActiveInputItem<*>
) {
    /**
     * Example: with positions [3, 5, 6], cells 3, 5 and 6 are editable and only cell 3 starts
     * focused. Positions outside 1..20 never match a cell.
     */
    val cells: List<MutableState<Cell>> = ArrayList<MutableState<Cell>>().apply {
        // Only the first editable cell starts focused
        var pinInputFocused = true
        // The range includes 20, so cell number n sits at list index n - 1, which focusCell relies
        // on.
        for (index in (1..20)) {
            val isEditable = dataModel.activeInputPositionList.contains(index)
            val isFocused = isEditable && pinInputFocused
            add(mutableStateOf(Cell(index, isEditable, isFocused, null)))
            if (isEditable) pinInputFocused = false
        }
    }.toList()

    data class Cell(
        val number: Int,
        val isEditable: Boolean,
        val isFocused: Boolean,
        val value: Char?
    )

    /**
     * Joins the filled values in cell order and skips empty cells. With 'a' in cell 3, nothing in
     * cell 5 and 'b' in cell 6, the text is "ab".
     */
    private fun buildText() = buildString {
        cells.forEach { onePinInputDataModelState ->
            onePinInputDataModelState.value.value?.let(this::append)
        }
    }

    /**
     * Only the values are emptied: focus stays where it was, and dataModel.input is not updated
     * here.
     */
    fun clearValues() {
        cells.forEach { onePinInputDataModelState ->
            if (onePinInputDataModelState.value.value != null) {
                onePinInputDataModelState.value =
                    onePinInputDataModelState.value.copy(value = null)
            }
        }
    }

    // Clears the focused cell and moves the focus to the following editable cell
    fun submit() {
        var findNextIsEnabled = false
        var isFocusSet = false
        cells.toMutableList().forEach { onePinInputDataModelState ->
            val onePinInputDataModel = onePinInputDataModelState.value
            // This check runs before the focused-cell check, so the cell unfocused in this same
            // pass cannot be picked. The next editable cell gets focus whether or not it holds a
            // value. If the focused cell was the last editable one, no cell stays focused.
            if (findNextIsEnabled && !isFocusSet && onePinInputDataModel.isEditable) {
                onePinInputDataModelState.value =
                    onePinInputDataModelState.value.copy(isFocused = true)
                isFocusSet = true
            }
            if (onePinInputDataModel.isFocused && !findNextIsEnabled) {
                onePinInputDataModelState.value =
                    onePinInputDataModelState.value.copy(isFocused = false, value = null)
                findNextIsEnabled = true
            }
        }

        dataModel.input.setText(buildText())
    }

    fun focusCell(cellNumber: Int) {
        cells.forEach { onePinInputDataModelState ->
            val onePinInputDataModel = onePinInputDataModelState.value
            if (onePinInputDataModel.isFocused) {
                onePinInputDataModelState.value = onePinInputDataModelState.value.copy(isFocused = false)
            }
        }
        // Every other cell is unfocused first, so exactly this cell ends up focused; cellNumber is
        // 1-based.
        cells[cellNumber - 1].value = cells[cellNumber - 1].value.copy(isFocused = true)
    }

    // Writes the char into the focused cell and moves the focus to the next empty editable cell
    fun inputChar(char: Char) {
        var findNextIsEnabled = false
        var isFocusSet = false
        cells.forEach { onePinInputDataModelState ->
            val onePinInputDataModel = onePinInputDataModelState.value
            val isEmptyEditable = onePinInputDataModel.isEditable && onePinInputDataModel.value == null
            // Filled cells are skipped. With cells 3, 5 and 6 editable, 5 already filled and 3
            // focused, typing moves focus to 6.
            if (findNextIsEnabled && !isFocusSet && isEmptyEditable) {
                onePinInputDataModelState.value = onePinInputDataModelState.value.copy(isFocused = true)
                isFocusSet = true
            }
            if (onePinInputDataModel.isFocused && !findNextIsEnabled) {
                onePinInputDataModelState.value =
                    onePinInputDataModelState.value.copy(isFocused = false, value = char)
                findNextIsEnabled = true
            }
        }

        dataModel.input.setText(buildText())
    }
}
