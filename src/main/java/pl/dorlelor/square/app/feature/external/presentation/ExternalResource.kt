/*
 * Describes an external page by its title, URL, and whether it opens with GET or with a POST body.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.widget.RichText

data class ExternalResource(
    val title: RichText,
    val invocationMethod: InvocationMethod,
    val url: String,
) {
    sealed class InvocationMethod {
        object GetInvocation : InvocationMethod()

        /**
         * The body is kept as one string.
         */
        data class PostInvocation(
            val body: String,
        ) : InvocationMethod()
    }
}
