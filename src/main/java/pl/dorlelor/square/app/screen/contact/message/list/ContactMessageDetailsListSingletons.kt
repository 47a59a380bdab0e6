package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ContactMessageDetailsListSingletons {

    /**
     * Keep this key equal to the one ContactMessageDetailsListLambda passes to traceEventStart.
     */
    val screenContent: (Composer, Int) -> Any? = composableLambdaInstance(
        key = 766558225,
        tracked = false,
        block = ContactMessageDetailsListLambda.instance
    )
}
