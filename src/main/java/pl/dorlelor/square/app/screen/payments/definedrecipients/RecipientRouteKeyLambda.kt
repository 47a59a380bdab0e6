/*
 * Builds a page key by appending the page's string form to a recipient prefix.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import pl.dorlelor.square.app.widget.PagerState

object RecipientRouteKeyLambda : (PagerState.Page) -> String {
    override fun invoke(page: PagerState.Page): String {
        return "recipient_$page"
    }
}
