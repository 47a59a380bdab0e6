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
     * The same instance as ContactMessageListSectionLambda's: the messages card's loading rows.
     */
    val sectionContent: @Composable ColumnScope.() -> Unit = ContactMessageListSectionLambda.instance

}
