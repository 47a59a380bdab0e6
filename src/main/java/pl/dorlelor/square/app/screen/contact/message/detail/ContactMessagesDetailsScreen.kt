/*
 * Shows the details of one contact message and routes actions from its widgets to other screens.
 * navigateToDetails pushes the screen with a navigation bar and always-dismissible behaviour, and
 * pushMessageDetailsScreen only forwards to it; unlike the create screen, it passes no route name
 * to NavOptions. The composable sets the toolbar title and shows a skeleton until content has a
 * model, then draws the message list with a callback remembered per context and presentation. For
 * each tap, handleAction asks the presentation for a MessageDetailsRoute and picks a destination:
 * a file opened through the navigation feature, document pages, a PDF reader or a new message.
 */
package pl.dorlelor.square.app.screen.contact.message.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.contact.messages.details.presentation.MessageDetailsContract
import pl.dorlelor.square.app.feature.contact.messages.details.presentation.MessageDetailsList
import pl.dorlelor.square.app.feature.contact.messages.details.presentation.MessageDetailsRoute
import pl.dorlelor.square.app.helpers.openFile
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.contact.message.create.loggedin.navigateToCreateMessage
import pl.dorlelor.square.app.screen.document.pushDocumentDetailsPresentation
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.contact.message.detail.ContactMessagesDetails
import pl.dorlelor.square.ui.screen.contact.message.detail.ContactMessagesDetailsLoading
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun RenderContext.ContactMessagesDetailsScreen(
    presentation: MessageDetailsContract,
) {
    setupTitle(presentation.toolbar)

    SkeletonLoading(
        single = presentation.content,
        skeleton = { ContactMessagesDetailsLoading() },
    ) { model ->
        ContactMessagesDetails(
            model = model as MessageDetailsList,
            widgetCallback = remember(this, presentation) {
                { widget: Placeholder ->
                    handleAction(presentation, widget)
                }
            }
        )
    }
}

private fun RenderContext.handleAction(
    presentation: MessageDetailsContract,
    widget: Placeholder
) {
    when (val action = presentation.createPresenter(widget)) {
        is MessageDetailsRoute.PathRoute -> {
            // The path is first shown through the navigation feature, and only its result, cast to
            // FilePath, is opened with the Android context, with null as the second argument.
            navFeature.showWithDefaults(action.path) {
                context.openFile(it as FilePath, null)
            }
        }
        is MessageDetailsRoute.DocumentPagesRoute -> {
            pushDocumentDetailsPresentation(this, action.presentation)
        }
        is MessageDetailsRoute.PdfRoute -> {
            navigateToPdfReader(action.presentation)
        }
        is MessageDetailsRoute.CreateMessageRoute -> {
            navigateToCreateMessage(action.presentation)
        }

        // InitialRoute means no navigation, so the tap is ignored.
        MessageDetailsRoute.InitialRoute -> {}
    }
}

internal fun RenderContext.navigateToDetails(presentation: MessageDetailsContract) {
    renderWithOptions(
        options = NavOptions {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        content = render(
            presentation = presentation,
            content = { ContactMessagesDetailsScreen(it) }
        )
    )
}

fun RenderContext.pushMessageDetailsScreen(presentation: MessageDetailsContract) = navigateToDetails(presentation)

/**
 * Holds the composable as a function value that takes the RenderContext as its first parameter, so
 * DetailsScreen can invoke it with explicit composer and changed arguments.
 */
private val detailsScreenContent: @Composable (RenderContext, MessageDetailsContract) -> Unit =
    { renderContext, presentation -> renderContext.ContactMessagesDetailsScreen(presentation) }

/**
 * [ContactMessagesDetailsScreen] in the form the lowered message pages call it (one page of the
 * message pager), with the composer and the changed flags passed on.
 */
@Suppress("UNCHECKED_CAST")
internal object DetailsScreen {
    /**
     * Passes all four arguments unchanged to detailsScreenContent; the cast throws
     * ClassCastException if that value is not a ComposableLambda at runtime.
     */
    fun renderScreen(
        renderContext: RenderContext,
        presentation: MessageDetailsContract,
        composer: androidx.compose.runtime.Composer,
        changed: Int,
    ) {
        (detailsScreenContent as androidx.compose.runtime.internal.ComposableLambda)(renderContext, presentation, composer, changed)
    }
}
