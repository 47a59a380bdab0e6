package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ContactMessageListSingletons {

    /**
     * The same instance as ContactMessageListLambda's.
     */
    val messageListContent: @Composable () -> Unit = ContactMessageListLambda.instance

    /**
     * This lambda takes a p receiver, and its key must match ContactMessageListSectionLambda's
     * trace key.
     */
    val sectionContent: (ColumnScope, Composer, Int) -> Any? = composableLambdaInstance(
        key = 1288112274,
        tracked = false,
        block = ContactMessageListSectionLambda.instance
    )

}
