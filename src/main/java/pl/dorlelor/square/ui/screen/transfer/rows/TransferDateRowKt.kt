/*
 * Renders the transfer date row by handing the captioned input and click action straight to
 * listRowDate; the action defaults to doing nothing.
 */
package pl.dorlelor.square.ui.screen.transfer.rows

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.ui.widget.list.date.listRowDate

@Composable
fun TransferDateRow(
    model: CaptionedInput,
    action: () -> Unit = {}
) = listRowDate(model, action)
