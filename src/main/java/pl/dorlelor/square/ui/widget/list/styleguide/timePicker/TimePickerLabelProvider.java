/*
 * Declares one method through which an implementer supplies a label string.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.timePicker;

public interface TimePickerLabelProvider {
    String getLabel();
}
