package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard

/**
 * The settings skeleton: a section gap, then the three skeleton section cards.
 */
internal val PushNotificationsFullColumnSkeletonLambda: @Composable ColumnScope.() -> Unit = {
    Spacer(Modifier.padding(getPadding().spacing.section))
    SectionCard(content = PushNotificationsComposables.sectionCardLambda)
    SectionCard(content = PushNotificationsComposables.sectionCardFourRowsLambda)
    SectionCard(content = PushNotificationsComposables.sectionCardThreeRowsLambda)
}
