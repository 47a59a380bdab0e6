/*
 * Maps a resolve-response link to an ExternalResource and picks the primary link, which is the
 * first link that is neither pre-approved nor a data module.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.external.domain.ResolveResponse
import pl.dorlelor.square.app.widget.RichText

fun ResolveResponse.Link.toExternalResource(defaultScreenTitle: RichText): ExternalResource {
    // The title falls back to the caller's default when the proposal info or its title is null,
    // and its first character is uppercased, so "loan offer" becomes "Loan offer".
    val screenTitle = proposalInfo?.screenTitle
        ?.replaceFirstChar { it.uppercase() }
        ?.let { title -> TextNodeFactory.createText(title) }
        ?: defaultScreenTitle

    // A non-null body gives a POST invocation that carries it; otherwise the resource is fetched
    // with GET.
    val invocationMethod = body
        ?.let { ExternalResource.InvocationMethod.PostInvocation(requireNotNull(body)) }
        ?: ExternalResource.InvocationMethod.GetInvocation

    return ExternalResource(
        title = screenTitle,
        invocationMethod = invocationMethod,
        url = location
    )
}

/**
 * Returns null when links is empty or holds only PREAPPROVED and DATA_MODULE links.
 */
fun ResolveResponse.findPrimaryLink(): ResolveResponse.Link? {
    return links.firstOrNull { link ->
        link.type != ResolveResponse.Link.Type.PREAPPROVED &&
            link.type != ResolveResponse.Link.Type.DATA_MODULE
    }
}
