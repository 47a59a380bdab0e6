/*
 * Connects the encouragement screen to navigation and draws it. navigateToEncouragement opens the
 * screen with a navigation bar and always-dismissible options, and renders through
 * EncouragementScreenComposables.renderLambda, which calls ContactMessagesEncouragementScreen.
 * That composable sets the toolbar title and shows the loading skeleton through SkeletonLoading
 * before listing the layout items. Each item action goes to onEncouragementAction, which asks the
 * contract for an EncouragementAction and then either navigates to the create screen or does
 * nothing.
 */
package pl.dorlelor.square.app.screen.contact.message

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation.EncouragementAction
import pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation.EncouragementContract
import pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation.EncouragementLayout
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.contact.message.create.notloggedin.navigateToCreate
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsTooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

fun RenderContext.navigateToEncouragement(presentation: EncouragementContract) {
    renderWithOptions(
        NavOptions {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        createDefault(
            presentation,
            content = EncouragementScreenComposables.renderLambda
        )
    )
}

@Composable
internal fun ContactMessagesEncouragementScreen(renderContext: RenderContext, presentation: EncouragementContract) {
    // The title comes from presentation.toolbar and is set before the content, so it appears in
    // both the loading and loaded states.
    setupTitle(renderContext, presentation.toolbar)
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        presentation.content,
        loading = EncouragementScreenComposables.previewLambda
    ) { model ->
        val onAction = remember(renderContext, presentation) {
            { action: Placeholder -> onEncouragementAction(renderContext, presentation, action) }
        }
        // The cast requires the loaded model to be an EncouragementLayout; any other type throws
        // ClassCastException at render time.
        ListSectionsTooltipScrollableColumn((model as EncouragementLayout).items, Modifier.fillMaxSize(), onAction)
    }
}

@Composable
internal fun MessagesEncouragementScreenLoading() {
    FullColumnSkeleton(
        Modifier.padding(
            top = getPadding().spacing.sectionSpacing,
            bottom = getPadding().spacing.itemSpacing
        ),
        content = EncouragementScreenComposables.skeletonLambda
    )
}

/**
 * The Placeholder from the list is turned into an action by presentation.createPresenter, and the
 * when handles each outcome.
 */
internal fun onEncouragementAction(renderContext: RenderContext, presentation: EncouragementContract, action: Placeholder) {
    when (val encouragementAction = presentation.createPresenter(action)) {
        is EncouragementAction.NavigateToCreate ->
            renderContext.navigateToCreate(encouragementAction.presentation)
        // NoAction maps to Unit, so the screen stays as it is.
        EncouragementAction.NoAction -> Unit
    }
}
