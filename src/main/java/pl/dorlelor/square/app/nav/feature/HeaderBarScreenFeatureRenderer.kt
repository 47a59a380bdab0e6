/*
 * Shows three tab stacks (user profile, contact dashboard and notifications) inside a transparent
 * Scaffold, displaying the one whose position matches indexFlow. After composition, if the first
 * stack's backstack is empty, each stack is given its start screen. The selected tab's ValueHolder
 * is provided through the scroll-holder composition local. selectTab passes the stored lambda for
 * a tab to handleTabReselect. The host reports itself as not dismissible.
 */
package pl.dorlelor.square.app.nav.feature

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.nav.handleTabReselect
import pl.dorlelor.square.app.screen.contact.navigateToDashboard
import pl.dorlelor.square.app.screen.notifications.navigateToNotifications
import pl.dorlelor.square.app.screen.profile.navigateToUserProfile
import pl.dorlelor.square.ui.nav.NavStackHost
import pl.dorlelor.square.ui.nav.NavStackHost.IndexedNavStackHost
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.RenderStack
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.navigation.multiStackHost
import pl.dorlelor.square.ui.util.ValueHolder
import pl.dorlelor.square.ui.view.scroll.getScrollHolderState

class HeaderBarScreenFeatureRenderer(
    initialTab: Int,
    navController: Navigator,
) : IndexedNavStackHost, Renderer, NavFeature {

    /**
     * The root host, the renderer and this feature are all the same object.
     */
    override val root: NavStackHost = this

    override val renderState: Renderer = this

    /**
     * The list order fixes the tab indices: 0 is user, 1 is contact and 2 is notifications,
     * matching the start screens chosen in RenderCompose.
     */
    override val stackEntries: List<RenderStack> = listOf(
        RenderStack(navController, "tab_user"),
        RenderStack(navController, "tab_contact"),
        RenderStack(navController, "tab_notifications"),
    )

    /**
     * initialTab must be 0, 1 or 2, since it indexes both tabContents and stackEntries directly.
     */
    override val indexFlow = MutableStateFlow(initialTab)

    /**
     * One holder per tab; the count must match stackEntries, because selectedTab indexes both lists.
     */
    private val tabContents: List<ValueHolder<() -> Unit>> = (1..3).map {
        // Each holder starts with a no-op lambda, so reselecting a tab does nothing until a lambda
        // is stored in its holder.
        ValueHolder { }
    }

    override fun isDismissible(): Boolean = false

    fun selectTab(index: Int) {
        // An index outside 0..2 throws IndexOutOfBoundsException when tabContents is read.
        handleTabReselect(index, tabContents[index].value)
    }

    @Composable
    override fun RenderCompose(renderContext: RenderContext) {
        // Open each tab's start screen while the first tab is still empty
        SideEffect {
            // SideEffect runs after every composition, and this check stops the start screens from
            // being pushed again. Only the first stack is checked, so if it already has entries
            // the other stacks are not seeded.
            if (stackEntries.first().backstack.isEmpty()) {
                stackEntries.forEachIndexed { index, tabEntry ->
                    when (index) {
                        0 -> navigateToUserProfile(tabEntry)
                        1 -> navigateToDashboard(tabEntry, "pl.dorlelor.user.home.tab_contact.contact")
                        2 -> navigateToNotifications(tabEntry)
                    }
                }
            }
        }
        Scaffold(
            backgroundColor = Color.Transparent,
            content = { paddingValues ->
                Box(
                    modifier = Modifier.padding(paddingValues)
                ) {
                    // Collecting the flow as state recomposes the Box whenever the index changes.
                    // For example, setting indexFlow to 2 provides the notifications tab's holder.
                    val selectedTab = indexFlow.collectAsState().value
                    CompositionLocalProvider(
                        getScrollHolderState() provides tabContents[selectedTab],
                        content = {
                            multiStackHost(
                                currentStackIndex = indexFlow,
                                renderStacks = stackEntries,
                            )
                        }
                    )
                }
            },
        )
    }
}
