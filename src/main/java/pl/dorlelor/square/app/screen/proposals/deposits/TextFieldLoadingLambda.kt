/*
 * Holds one shared BoxScope content lambda that draws FormTextInputLoading.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.input.text.FormTextInputLoading

internal object TextFieldLoadingLambda {
    /**
     * FormFieldsLambda shows it in its first row, with the default loading padding.
     */
    val content: @Composable BoxScope.() -> Unit = {
        FormTextInputLoading()
    }
}
