package pl.dorlelor.square.app.common.presentation.uitl

import pl.dorlelor.square.app.common.domain.currentValue
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Returns the plain text of the current value, without its segmentation.
 */
fun TextInputModel.getText(): String {
    return text.currentValue().segmentedText.text
}
