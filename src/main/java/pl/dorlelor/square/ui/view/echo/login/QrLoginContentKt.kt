/*
 * Draws one link button, labelled from a TextAction, in the top-end corner of the enclosing Box
 * and hands its clicks to the caller.
 */
package pl.dorlelor.square.ui.view.echo.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.InOverlay
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.ButtonLink

@Composable
public fun BoxScope.QrLoginContent(
  qrButton: TextAction,
  onQrCodeClicked: () -> Unit,
) {
  // The BoxScope receiver is what allows align here; the horizontal inset comes from the theme's
  // content padding.
  Column(
      modifier = Modifier.align(Alignment.TopEnd).padding(horizontal = getPadding().content.horizontal),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
  ) {
      // Fixed 35dp offset from the top.
      Spacer(Modifier.height(35.dp))

      InOverlay(branded = false) {
          // Only the action's text is read; clicks go to onQrCodeClicked.
          ButtonLink(text = qrButton.text, onClickListener = onQrCodeClicked)
      }
  }
}
