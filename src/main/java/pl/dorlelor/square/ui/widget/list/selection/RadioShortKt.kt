/*
 * Loading placeholder for the short radio list, reusing the one-row text placeholder.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.runtime.Composable

@Composable
fun ListSelectionRadioShortLoading() {
    SelectionOneRowTextLoading()
}
