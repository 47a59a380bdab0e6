package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.runtime.Composable

/**
 * A list row while its content loads: [renderLoading] inside the row's box (the text input's
 * loading row).
 */
@Composable
fun render(renderLoading: @Composable () -> Unit) = ListRowBox { renderLoading() }
