/*
 * Turns integers into time wheel rows with labels of at least two digits.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.timePicker

/**
 * Each row keeps its list position as index; 7 shows as "07", while 123 stays "123".
 */
fun List<Int>.buildTimeItems() = mapIndexed { indexSegment, item ->
    TimeWheelPickerItemModel(
        value = item,
        text = item.toString().padStart(2, '0'),
        index = indexSegment,
    )
}
