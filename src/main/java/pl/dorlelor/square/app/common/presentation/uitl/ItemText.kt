/*
 * Returns the plain string of a text input model's current value, read as a TextValue.
 */
package pl.dorlelor.square.app.common.presentation.uitl

import pl.dorlelor.square.app.common.domain.readValue
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue

fun TextInputModel.getText(): String {
    return (text.readValue() as TextValue).segmentedText.text
}
