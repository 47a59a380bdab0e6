/*
 * Builds each pager page's route key by prefixing the page's string form.
 */
package pl.dorlelor.square.app.screen.contact.message.list

import pl.dorlelor.square.app.widget.PagerState

object ContactMessageRouteKeyMapper {

    val instance: ((PagerState.Page) -> String) = ::toRouteKey

    private fun toRouteKey(page: PagerState.Page) = "contact_message_$page"

}
