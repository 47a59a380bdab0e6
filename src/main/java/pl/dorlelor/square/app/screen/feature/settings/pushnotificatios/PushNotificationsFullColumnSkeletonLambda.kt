package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard

internal object PushNotificationsFullColumnSkeletonLambda : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // The body is skipped only when the flags masked by 0x51 equal 0x10 and the composer
        // allows skipping.
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(1089833142, changed, -0x1, "pl.dorlelor.square.app.screen.feature.settings.pushnotificatios.ComposableSingletons\$PushNotificationsSettingsScreenKt.lambda-7.<anonymous> (PushNotificationsSettingsScreen.kt:135)")
            // The gap comes before the first card.
            Spacer(Modifier.padding(getPadding(composer, 0x0).spacing.section), composer, 0x0)
            // Three cards in fixed order: one shimmer row, then four rows, then three rows. 0x6
            // marks the content slot as static, since each block is a shared singleton.
            SectionCard(content = PushNotificationsComposables.sectionCardLambda, composer = composer, changed = 0x6)
            SectionCard(content = PushNotificationsComposables.sectionCardFourRowsLambda, composer = composer, changed = 0x6)
            SectionCard(content = PushNotificationsComposables.sectionCardThreeRowsLambda, composer = composer, changed = 0x6)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
