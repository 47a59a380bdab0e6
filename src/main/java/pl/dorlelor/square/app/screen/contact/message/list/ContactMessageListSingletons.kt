package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ContactMessageListSingletons {

    /**
     * The key matches the traceEventStart call in ContactMessageListLambda; change both together.
     */
    val messageListContent: (Composer, Int) -> Any? = composableLambdaInstance(
        key = -1546584761,
        tracked = false,
        block = ContactMessageListLambda.instance
    )

    /**
     * This lambda takes a p receiver, and its key must match ContactMessageListSectionLambda's
     * trace key.
     */
    val sectionContent: (p, Composer, Int) -> Any? = composableLambdaInstance(
        key = 1288112274,
        tracked = false,
        block = ContactMessageListSectionLambda.instance
    )

}
