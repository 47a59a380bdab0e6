/*
 * Draws the loading placeholder of a settings section like SettingsLambda1, but with four rows of
 * separator and description placeholder. SettingsLambdas exposes it as secondSectionContent, which
 * SettingsLambda5 shows once.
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

internal val SettingsLambda2: @Composable ColumnScope.() -> Unit = {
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
    repeat(4) {
        // The separator comes first in every pass, so four passes give four dividers, the first
        // sitting under the header.
        Separators.StartingLeft()
        ListOptionDescriptionLoading()
    }
}
