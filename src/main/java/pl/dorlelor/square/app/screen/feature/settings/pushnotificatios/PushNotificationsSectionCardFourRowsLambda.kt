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

internal object PushNotificationsSectionCardFourRowsLambda : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // The body is skipped only when the flags masked by 0x51 equal 0x10 and the composer
        // allows skipping.
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(-1802452985, changed, -0x1, "pl.dorlelor.square.app.screen.feature.settings.pushnotificatios.ComposableSingletons\$PushNotificationsSettingsScreenKt.lambda-5.<anonymous> (PushNotificationsSettingsScreen.kt:150)")
            Spacer(Modifier.padding(getPadding(composer, 0x0).spacing.section), composer, 0x0)
            ListHeaderLoading(composer, 0x0)
            // Unlike sectionCardLambda, a second section gap goes under the header.
            Spacer(Modifier.padding(getPadding(composer, 0x0).spacing.section), composer, 0x0)
            // Four divider and placeholder pairs, each divider above its row. Changing the count
            // changes the skeleton's height.
            for (i in 0 until 4) {
                Separators.HorizontalDivider(composer = composer, changed = 0x30)
                LoadingPlaceholder(composer, 0x0)
            }
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
