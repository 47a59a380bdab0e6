/*
 * Registers the contact messages route by name, with an empty renderer as its content and two
 * required features: a navigation bar and a ContactMessagesScreen built from the given router.
 */
package pl.dorlelor.square.app.screen.contact.message

import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListRouter
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptionsNamed

fun RenderContext.registerGraph(
    presentation: MessageListRouter
) {

    renderWithOptions(
        options = navOptionsNamed(name = "pl.dorlelor.user.home.tab_contact.contact.messages") {
            addRequiredFeatures(NavigationBarFeature())
            addRequiredFeatures(ContactMessagesScreen(presentation))
        },
        content = Renderer.empty()
    )
}

/**
 * Only forwards to registerGraph with the same router.
 */
fun RenderContext.openMessages(presentation: MessageListRouter) = registerGraph(presentation)
