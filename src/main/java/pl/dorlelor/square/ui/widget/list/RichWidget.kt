package pl.dorlelor.square.ui.widget.list

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.SegmentedText

/** A rich text shown as it is ([SegmentedText]), as the empty transaction list's message. */
@Composable
fun RichWidget(text: RichText) = SegmentedText(text)
