/*
 * Draws a loading placeholder for a header, a medium description row and two label inputs, stacked
 * in a full-width column between theme spacers. It is a plain composable lambda value, with no
 * changed-bit check or trace calls in its body.
 */
package pl.dorlelor.square.app.screen.highways.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.Theme
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.list.styleguide.input.labelInputLoading

internal val HeaderInputLambda: @Composable () -> Unit = {
    // The order is section gap, header, item gap, row, item gap, input, item gap, input, section
    // gap. Each gap is read from the theme at that point.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(
            modifier = Modifier.height(Theme.dimensions().spacing().sectionGap())
        )
        ListHeaderLoading()
        Spacer(
            modifier = Modifier.height(Theme.dimensions().spacing().itemGap())
        )
        ListRowDescriptionMediumLoading()
        Spacer(
            modifier = Modifier.height(Theme.dimensions().spacing().itemGap())
        )
        // The two label inputs are the same call repeated, so adding a field means another call
        // plus an item gap before the closing section gap.
        labelInputLoading()
        Spacer(
            modifier = Modifier.height(Theme.dimensions().spacing().itemGap())
        )
        labelInputLoading()
        Spacer(
            modifier = Modifier.height(Theme.dimensions().spacing().sectionGap())
        )
    }
}
