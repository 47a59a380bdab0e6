/*
 * Placeholder for a section holding only a close-style header, with no rows; SettingsLambdas
 * exposes it as fourthSectionContent.
 */
package pl.dorlelor.square.ui.screen.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeaderCloseLoading

internal val SettingsLambda4: @Composable ColumnScope.() -> Unit = {
    ListHeaderCloseLoading()
}
