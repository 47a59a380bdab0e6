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
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.selection.LoadingPlaceholder

internal object PushNotificationsSectionCardLambda : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // The body is skipped only when the flags masked by 0x51 equal 0x10 and the composer
        // allows skipping.
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) traceEventStart(2040174736, changed, -0x1, "pl.dorlelor.square.app.screen.feature.settings.pushnotificatios.ComposableSingletons\$PushNotificationsSettingsScreenKt.lambda-4.<anonymous> (PushNotificationsSettingsScreen.kt:137)")
            // The top gap uses the section spacing from the current padding values.
            Spacer(Modifier.padding(getPadding(composer, 0x0).spacing.section), composer, 0x0)
            ListHeaderLoading(composer, 0x0)
            // 0xc00 marks the fourth argument slot as static. The content is a shared singleton
            // and never needs comparing.
            ScreenComponent(content = PushNotificationsComposables.shimmerLambda, composer = composer, changed = 0xc00)
            // 0x30 marks the second argument slot as static.
            Separators.HorizontalDivider(composer = composer, changed = 0x30)
            // A single placeholder row under one divider. This differs from the three- and
            // four-row cards.
            LoadingPlaceholder(composer, 0x0)
            if (isTraceInProgress()) traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
