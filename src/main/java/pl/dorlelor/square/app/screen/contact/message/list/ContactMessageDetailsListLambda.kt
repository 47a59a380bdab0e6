package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.screen.contact.message.detail.ContactMessagesDetailsLoading

object ContactMessageDetailsListLambda {
    val instance: (Composer, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end are each guarded by the same check, so they stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    766558225,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.contact.message.list.ComposableSingletons\$ContactMessageDetailsListScreenKt.lambda-1.<anonymous> (ContactMessageDetailsListScreen.kt:20)"
                )
            }

            ContactMessagesDetailsLoading(composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
