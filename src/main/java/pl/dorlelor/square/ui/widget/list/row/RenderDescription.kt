package pl.dorlelor.square.ui.widget.list.row

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme

/** A row of description text, as the billings tab shows the message of a list with no statements. */
@Composable
fun RenderDescription(text: RichText) = ListRowDescription(text, AppTheme.typography.description)
