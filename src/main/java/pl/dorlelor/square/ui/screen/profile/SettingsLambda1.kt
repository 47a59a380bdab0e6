/*
 * Draws the loading placeholder of one settings section: a header placeholder between two spacers
 * of base vertical padding, then two rows of separator and description placeholder.
 * SettingsLambdas exposes it as firstSectionContent, which SettingsLambda5 shows twice.
 */
package pl.dorlelor.square.ui.screen.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

internal val SettingsLambda1: @Composable ColumnScope.() -> Unit = {
    Spacer(
        Modifier.height(
            getPadding().vertical.base,
        ),
    )
    ListHeaderLoading()
    Spacer(
        Modifier.height(
            getPadding().vertical.base,
        ),
    )
    repeat(2) {
        // Each row starts with its separator, so the first row is divided from the header as well.
        Separators.StartingLeft()
        ListOptionDescriptionLoading()
    }
}
