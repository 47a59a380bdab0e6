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
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.selection.LoadingPlaceholder

internal object PushNotificationsSectionCardThreeRowsLambda : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // The body is skipped only when the flags masked by 0x51 equal 0x10 and the composer
        // allows skipping.
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(-1679549048, changed, -0x1, "pl.dorlelor.square.app.screen.feature.settings.pushnotificatios.ComposableSingletons\$PushNotificationsSettingsScreenKt.lambda-6.<anonymous> (PushNotificationsSettingsScreen.kt:159)")
            Spacer(Modifier.padding(getPadding(composer, 0x0).spacing.section), composer, 0x0)
            ListHeaderLoading(composer, 0x0)
            // A second section gap separates the header from the rows.
            Spacer(Modifier.padding(getPadding(composer, 0x0).spacing.section), composer, 0x0)
            // Three divider and placeholder pairs, each divider above its row. This is one fewer
            // than sectionCardFourRowsLambda.
            for (i in 0 until 3) {
                Separators.HorizontalDivider(composer = composer, changed = 0x30)
                LoadingPlaceholder(composer, 0x0)
            }
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
