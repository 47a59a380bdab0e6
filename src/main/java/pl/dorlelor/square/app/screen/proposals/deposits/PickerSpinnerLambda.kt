/*
 * Holds one shared BoxScope content lambda that draws AccordionPickerLoading.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.picker.AccordionPickerLoading

internal object PickerSpinnerLambda {
    /**
     * FormFieldsLambda shows it in its fourth row, with zero vertical padding.
     */
    val content: @Composable BoxScope.() -> Unit = {
        AccordionPickerLoading()
    }
}
