/*
 * Names the five settings loading lambdas by role. SettingsLambda5 reads the four section fields,
 * and renderLoading reads skeletonContent.
 */
package pl.dorlelor.square.ui.screen.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object SettingsLambdas {
    val firstSectionContent: @Composable ColumnScope.() -> Unit =
        SettingsLambda1
    val secondSectionContent: @Composable ColumnScope.() -> Unit =
        SettingsLambda2
    val thirdSectionContent: @Composable ColumnScope.() -> Unit =
        SettingsLambda3
    val fourthSectionContent: @Composable ColumnScope.() -> Unit =
        SettingsLambda4
    /**
     * This is the full-screen layout built from the four fields above.
     */
    val skeletonContent: @Composable ColumnScope.() -> Unit =
        SettingsLambda5
}
