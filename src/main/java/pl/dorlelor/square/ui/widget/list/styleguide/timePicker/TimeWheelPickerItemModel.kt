/*
 * Holds a wheel item's numeric value, position and the text used as its label.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.timePicker

data class TimeWheelPickerItemModel(
    val value: Int,
    val text: String,
    val index: Int
) : TimePickerLabelProvider {
    private val key: Int = value

    override fun getLabel(): String = text
}
