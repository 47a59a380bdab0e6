/*
 * Holds a decoration lambda that renders the inner text field with no surrounding decoration.
 */
package pl.dorlelor.square.ui.view.input

import androidx.compose.runtime.Composable

object EditTextSingletons {
    val editTextDecorationLambda: @Composable (@Composable () -> Unit) -> Unit =
        { innerTextField ->
            innerTextField()
        }

}
