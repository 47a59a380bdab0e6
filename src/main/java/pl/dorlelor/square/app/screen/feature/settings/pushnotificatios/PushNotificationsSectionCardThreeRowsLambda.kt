/*
 * Draws the third skeleton card of the loading push notification settings: a section gap, a header
 * placeholder, another gap, then three placeholder rows.
 */
package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.selection.SelectionOneRowTextLoading as LoadingPlaceholder

/**
 * Skeleton card: header, then 3 rows, each under a divider.
 */
internal val PushNotificationsSectionCardThreeRowsLambda: @Composable ColumnScope.() -> Unit = {
    Spacer(Modifier.padding(getPadding().spacing.section))
    ListHeaderLoading()
    Spacer(Modifier.padding(getPadding().spacing.section))
    repeat(3) {
        // Each pass puts the divider above its row, so three passes give three dividers and no
        // divider after the last row.
        Separators.HorizontalDivider()
        LoadingPlaceholder()
    }
}
