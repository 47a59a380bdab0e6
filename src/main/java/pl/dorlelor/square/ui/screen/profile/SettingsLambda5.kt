/*
 * Stacks six SectionCards between two spacers of outer vertical padding, taking their contents
 * from SettingsLambdas: two of the first section, one each of the second and third, and two of the
 * fourth.
 */
package pl.dorlelor.square.ui.screen.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard

// Placeholder layout of the whole settings screen shown while it loads.
internal val SettingsLambda5: @Composable ColumnScope.() -> Unit = {
    Spacer(
        Modifier.height(
            getPadding().vertical.outer,
        ),
    )
    repeat(2) {
        // Both cards use the two-row content, so together they draw four description placeholders.
        SectionCard(
            SettingsLambdas.firstSectionContent,
        )
    }
    SectionCard(
        SettingsLambdas.secondSectionContent,
    )
    SectionCard(
        SettingsLambdas.thirdSectionContent,
    )
    repeat(2) {
        // The fourth content holds only a header, so these two cards add no rows.
        SectionCard(
            SettingsLambdas.fourthSectionContent,
        )
    }
    Spacer(
        Modifier.height(
            getPadding().vertical.outer,
        ),
    )
}
