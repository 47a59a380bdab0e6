/*
 * Builds and opens the contact dashboard, whose data, footer and click handling all come from a
 * DashboardView presenter. The screen shows a skeleton until the presenter's dashboard data
 * arrives, then draws the quick shortcuts, an optional list of further actions and an optional
 * footer. Every click carries a Placeholder id, which the presenter turns into a DashboardAction,
 * and that action picks exactly one navigation call. Both navigateToDashboard, which takes the
 * presenter from the user session, and pushContactDashboardScreen open the screen through
 * navigateToPresentation, which attaches the navigation features and the renderer.
 */
package pl.dorlelor.square.app.screen.contact

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardAction
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardContent
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.cardblocking.navigateToCardBlocking
import pl.dorlelor.square.app.screen.contact.atm.openDashboard
import pl.dorlelor.square.app.screen.contact.faq.list.navigate
import pl.dorlelor.square.app.screen.contact.message.navigateToEncouragement
import pl.dorlelor.square.app.screen.contact.message.registerGraph
import pl.dorlelor.square.app.screen.document.navigateToDocumentList
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.echo.login.AvailableFundsEncouragementContent
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.shourtcut.QuickShortcutRows

/**
 * Shows the presenter's toolbar title, then hands the dashboard data to SkeletonLoading, which
 * switches from the skeleton lambda to the real content once the data emits a model.
 */
@Composable
internal fun ContactDashboardScreen(renderContext: RenderContext, view: DashboardView) {
    // The title is only set when the presenter gives a toolbar; with null, whatever title the
    // render context already has stays.
    view.toolbar?.let { renderContext.setupTitle(it) }

    // Nothing is drawn on error; the dashboard's loading placeholder shows under the title set
    // above until the data arrives.
    SkeletonLoading(
        renderContext = renderContext,
        single = view.dashboardData,
        skeleton = ContactDashboardComposables.contentLambda,
        content = { model ->
            ContactDashboardScreenContent(
                dashboard = model as DashboardContent,
                richText = view.footer,
                // Click handler is kept stable across recompositions for the same context and view
                onAction = remember(renderContext, view) {
                    { onAction(renderContext, it, view) }
                },
            )
        }
    )
}

/**
 * Lays out the loaded dashboard: a scrolling column of sections above a fixed bottom footer.
 * Clicks from both lists are sent to the same onAction callback.
 */
@Composable
private fun ContactDashboardScreenContent(
    dashboard: DashboardContent,
    richText: RichText?,
    onAction: (Placeholder) -> Unit
) {
    ScreenWithBottomSection(
        modifier = Modifier.fillMaxSize(),
        scrollableContent = {
            Column {
                // Top gap before the first section; each later section is preceded by a section
                // gap, and one more follows the last.
                Spacer(Modifier.height(padding.spacing.top))
                dashboard.quickActionsSection.title.StyledRow()

                Spacer(Modifier.height(padding.spacing.section))
                // The shortcut rows report the clicked item, and only its id is passed on, so both
                // lists feed onAction with a Placeholder.
                QuickShortcutRows(dashboard.quickActionsSection.actions) { onAction(it.id) }

                // When the dashboard has no actions section, its gap, title and list are all left
                // out, and the column ends after the shortcuts.
                dashboard.actionsSection?.let { section ->
                    Spacer(Modifier.height(padding.spacing.section))
                    section.title.StyledRow()
                    // This list takes onAction as it is, because it already reports a Placeholder
                    // on click.
                    StyleguideList(section.actions as List<StateProvider>, onAction)
                }

                Spacer(Modifier.height(padding.spacing.section))
            }
        },
        bottomSection = {
            richText?.let { footer ->
                Column {
                    // Drawn only when the presenter gives a footer; with null, the bottom section
                    // stays empty.
                    AvailableFundsEncouragementContent(
                        text = footer,
                        style = AppTheme2.typography.footer
                    )
                    Spacer(Modifier.height(padding.spacing.bottom))
                }
            }
        }
    )
}

/**
 * Asks the presenter to map the clicked id to an action, then runs that action's navigation in the
 * same render context. For example, an id that render maps to ShowFaq opens the FAQ list with that
 * action's presentation.
 */
private fun onAction(renderContext: RenderContext, id: Placeholder, view: DashboardView) {
    when (val action = view.render(id)) {
        is DashboardAction.ShowAtms -> renderContext.openDashboard(action.presentation)
        is DashboardAction.ShowCardBlocking -> renderContext.navigateToCardBlocking(action.presentation)
        is DashboardAction.ShowEncouragement -> renderContext.navigateToEncouragement(action.presentation)
        is DashboardAction.CallPhone -> startCommunication(action, renderContext.getContext())
        is DashboardAction.ShowDocuments -> renderContext.navigateToDocumentList(action.presentation)
        is DashboardAction.ShowFaq -> renderContext.navigate(action.presentation)
        is DashboardAction.ShowMessages -> renderContext.registerGraph(action.presentation)
        // NoAction means a click that does nothing.
        DashboardAction.NoAction -> Unit
    }
}

/**
 * Opens the dashboard for the signed-in user, using the presenter held in the session's user
 * feature. The feature found for UserFeature::class must really be a UserFeature for the cast to
 * pass.
 */
fun RenderContext.navigateToDashboard(tabRoot: String?) {
    val session = (getFeature(UserFeature::class) as UserFeature).userSession
    val presentation = session.contactDashboardPresenter
    navigateToPresentation(presentation, tabRoot)
}

// The form the header bar's tab init calls, with the tab's stack as argument.
@JvmName("navigateToDashboardIn")
fun navigateToDashboard(renderContext: RenderContext, tabRoot: String?) = renderContext.navigateToDashboard(tabRoot)

fun RenderContext.navigateToPresentation(
    presentation: DashboardView,
    tabRoot: String? = null
) {
    // The screen always opens with the global notification, navigation bar, always-dismissible and
    // echo features. tabRoot picks the tab stack to open it in; null gives the default.
    renderWithOptions(
        options = NavOptions(tabRoot) {
            addRequiredFeatures(
                GlobalNotificationFeature2,
                NavigationBarFeature(),
                AlwaysDismissible,
                EchoFeature
            )
        },
        content = createRenderer(presentation, content = { view ->
            ContactDashboardScreen(this, view)
        })
    )
}

/**
 * Opens the given presenter's dashboard without naming a tab stack.
 */
fun RenderContext.pushContactDashboardScreen(presentation: DashboardView) = navigateToPresentation(presentation)
