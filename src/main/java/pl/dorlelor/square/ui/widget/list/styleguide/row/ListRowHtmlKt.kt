/*
 * Renders a BodyRow's body as HTML text across the full width, using the normal body typography
 * with small horizontal padding.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.row.BodyRow
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.html.HtmlText

@Composable
fun BodyRow.Widget() {
    // Padding comes before fillMaxWidth, so the text fills the width that is left inside the
    // horizontal insets.
    HtmlText(
        htmlBody = body,
        style = AppTheme.typography.body.normal,
        modifier = Modifier
            .padding(horizontal = getPadding().horizontal.small)
            .fillMaxWidth(),
    )
}
