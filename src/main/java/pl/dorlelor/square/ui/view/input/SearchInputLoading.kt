package pl.dorlelor.square.ui.view.input

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.input.text.FormTextInputLoading

/**
 * A search field loads like any form field.
 */
@Composable
fun SearchInputLoading() = FormTextInputLoading()
