package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ContactMessageListLambda {
    val instance: (Composer, Int) -> Unit = { composer, changed ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The start here and the end below are reached only on the non-skipping branch, so
            // they never run unbalanced.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1546584761,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.contact.message.list.ComposableSingletons\$ContactMessageListScreenKt.lambda-1.<anonymous> (ContactMessageListScreen.kt:64)"
                )
            }

            MessagesListScreen.MessagesSectionLoading(composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
