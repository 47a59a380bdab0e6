/*
 * Exposes the details loading placeholder lambda under the name the pages screen passes as its
 * placeholder.
 */
package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.runtime.Composable

object ContactMessageDetailsListSingletons {

    /**
     * The same instance as ContactMessageDetailsListLambda's.
     */
    val screenContent: @Composable () -> Unit = ContactMessageDetailsListLambda.instance
}
