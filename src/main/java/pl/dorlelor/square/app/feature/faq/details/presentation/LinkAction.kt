/*
 * Tappable FAQ links: a raw URL, opened as a PDF, or a content link resolved by
 * FaqDetailsPresentation.
 */
package pl.dorlelor.square.app.feature.faq.details.presentation

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.content.domain.Content

sealed class LinkAction : ActionItem {

    class UrlAction(val url: String) : LinkAction()

    class ContentLinkAction(val link: Content.Link) : LinkAction()
}
