/*
 * Shows the contact messages screen as a navigation feature that also serves as its own indexed
 * stack host, with one render stack per tab. Its renderer draws content, which sets the title,
 * passes a stack setup lambda to setupStacks, and lays out a tab carousel above a tab host. The
 * carousel and the tab host both receive indexFlow, which starts at 0, as the current stack index.
 * The setup lambda clears stackEntries and refills it from the screen's tabs, so the order of the
 * list follows the order of the tabs.
 */
package pl.dorlelor.square.app.screen.contact.message

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListRouter
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.ScreenHeader
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.ScreenHeader.Tab.ReceivedTab
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.ScreenHeader.Tab.SentTab
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.feature.NavFeature
import pl.dorlelor.square.app.nav.setupStacks
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.TabSelection
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.NavStackHost.IndexedNavStackHost
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.navigation.tabHost
import pl.dorlelor.square.ui.view.shadow.ScreenShadow
import pl.dorlelor.square.ui.widget.carousel.menu.TabsCarousel

internal class ContactMessagesScreen(
    presentation: MessageListRouter
) : NavFeature, IndexedNavStackHost {

    override val root: NavStackHost = this
    /**
     * The factory's content lambda hands a render context and the router to content, which builds
     * the whole screen.
     */
    override val renderState: Renderer = RendererFactory.create(presentation, content = { content(this, it) })

    /**
     * Filled only by updateTabs with one stack per received or sent tab; indexFlow holds a
     * position in this list.
     */
    override val stackEntries = mutableListOf<RenderStack>()
    override val indexFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    @Composable
    private fun content(
        render: RenderContext,
        presentation: MessageListRouter,
    ) {
        // The details contract supplies both the title and the tabs, and it is one of the remember
        // keys below.
        val screen = presentation.detailsContract

        render.setupTitle(screen.screenTitle)
        // Rebuilds the tab stacks from the current tabs whenever the screen data changes.
        render.setupStacks(
            remember(this, render, screen) {
                {
                    // Clearing first means a repeated setup run replaces the stacks instead of
                    // appending duplicates after the old ones.
                    stackEntries.clear()
                    updateTabs(render, screen.tabs)
                }
            }
        )

        Column {
            TabsCarousel(
                model = screen.tabs,
                currentStackIndex = indexFlow
            )
            Box {
                tabHost(
                    currentStackIndex = indexFlow,
                    renderStacks = stackEntries
                )
                // A Box draws later children on top, so the shadow lies over the tab content.
                ScreenShadow()
            }
        }
    }

    private fun updateTabs(
        render: RenderContext,
        tabSelection: TabSelection,
    ) {
        // Only ScreenHeader.Tab items become stacks. Received and sent tabs share one route name
        // and differ only in stack name and list lambda.
        tabSelection.tabs.filterIsInstance<ScreenHeader.Tab>().map { item ->
            when (item) {
                is ReceivedTab -> RenderStack(render.host.parent, "tab_received") stack@{
                    val renderer = RendererFactory.create(
                        presentation = item.presentation,
                        content = MessagesListScreenComposables.listRenderLambda,
                    )

                    renderWithOptions(
                        navOptions = navOptionsNamed(
                            name = "pl.dorlelor.user.home.tab_contact.contact.messages.message_list",
                        ) {
                            // this@stack is the RenderStack block's receiver rather than this
                            // screen, so the list route takes its features from that tab's stack.
                            setFeaturesFromStack(this@stack)
                        },
                        content = renderer,
                    )
                }

                is SentTab -> RenderStack(render.host.parent, "tab_sent") stack@{
                    // Same as the received tab, but under the name tab_sent and drawn with
                    // listPreviewLambda.
                    val renderer = RendererFactory.create(
                        presentation = item.presentation,
                        content = MessagesListScreenComposables.listPreviewLambda,
                    )

                    renderWithOptions(
                        navOptions = navOptionsNamed(
                            name = "pl.dorlelor.user.home.tab_contact.contact.messages.message_list",
                        ) {
                            setFeaturesFromStack(this@stack)
                        },
                        content = renderer,
                    )
                }
            }
        }.let { stackEntries.addAll(it) }
    }
}
