/*
 * Renders an onboarding item as a horizontally centered column: its icon on top, a section-sized
 * vertical gap, then its text in subtitle style.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.OnboardingItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image

@Composable
fun OnboardingItem.Widget() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(icon)
        // The gap height comes from the shared padding scale, so it follows any change to section
        // spacing.
        Spacer(Modifier.height(getPadding().vertical.section))
        SegmentedText(
            text = text,
            style = AppTheme.typography.subtitle
        )
    }
}
