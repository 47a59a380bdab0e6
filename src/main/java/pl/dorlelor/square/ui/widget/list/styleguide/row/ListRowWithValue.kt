package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow

/** A spaced description row's text, centred with all its lines shown ([ListRowCenter]), as the BLIK login encouragement draws it. */
@Composable
fun ListRowWithValue(row: SpacedDescriptionRow) = ListRowCenter(row)
