package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.input.InputFieldLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading
import pl.dorlelor.square.ui.widget.list.selection.renderLoadingControl

object ContactMessageListSectionLambda {
    val instance: (p, Composer, Int) -> Unit = { it, composer, changed ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1288112274,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.contact.message.list.ComposableSingletons\$ContactMessageListScreenKt.lambda-2.<anonymous> (ContactMessageListScreen.kt:104)"
                )
            }

            val modifier = Modifier
            // The gap size is read from AppTheme on every call, so sectionGap changes reach each
            // of these gaps.
            i1.a(f1.i(modifier, AppTheme.dimensions(composer, 0).spacing().sectionGap()), composer, 0)
            ListHeaders.Loading(composer, 0)
            i1.a(f1.i(modifier, AppTheme.dimensions(composer, 0).spacing().sectionGap()), composer, 0)
            Separators.StartingLeft(0.0f, composer, 48, 1)
            i1.a(f1.i(modifier, AppTheme.dimensions(composer, 0).spacing().sectionGap()), composer, 0)
            renderLoadingControl(2, composer, 6)
            i1.a(f1.i(modifier, AppTheme.dimensions(composer, 0).spacing().sectionGap()), composer, 0)
            InputFieldLoading(composer, 0)
            i1.a(f1.i(modifier, AppTheme.dimensions(composer, 0).spacing().sectionGap()), composer, 0)

            // There are always ten placeholder rows, not tied to any data. Each row is a
            // separator, then a caption framed by itemGap above and below.
            repeat(10) {
                Separators.StartingLeft(0.0f, composer, 48, 1)

                val modifierRow = Modifier
                i1.a(f1.i(modifierRow, AppTheme.dimensions(composer, 0).spacing().itemGap()), composer, 0)
                ListRowCaptionLoading.render(false, composer, 0, 1)
                i1.a(f1.i(modifierRow, AppTheme.dimensions(composer, 0).spacing().itemGap()), composer, 0)
            }

            // This closes the trace opened above; both run only when the group was not skipped.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
