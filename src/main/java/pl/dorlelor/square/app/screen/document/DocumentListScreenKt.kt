package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.document.list.DocumentListAction
import pl.dorlelor.square.app.feature.document.list.DocumentListScreen
import pl.dorlelor.square.app.feature.document.list.DocumentListToolbar
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.feature.filters.navigateToFilters
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.document.list.DocumentList
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun RenderContext.renderDocumentList(presentation: DocumentListScreen) {
    setupTitle(this, presentation.getPicker())
    // The form state is read once per composition and goes both to the loading wrapper and to
    // getDocuments, so the skeleton and the list see the same value.
    val state = presentation.getFormState().collectAsState().value
    SkeletonLoading(
        title = presentation.getTitle(),
        loadingProvider = state,
        detailsProvider = DocumentListSingletons.emptyLambda2,
        render = { model: DocumentListToolbar ->
            val documents = presentation.getDocuments(state)
            DocumentList(
                model = this,
                providerMessage = model,
                // The handler is kept across recompositions while context and presentation stay the same
                onItemClick = remember(this, presentation) {
                    { entity: Placeholder -> handleListEntityClick(presentation, entity) }
                },
                documentCoordinator = documents,
            )
        },
    )
}

/** Runs the action that the presentation resolves for a clicked entity. */
private fun RenderContext.handleListEntityClick(presentation: DocumentListScreen, entity: Placeholder) {
    when (val action = presentation.actionFor(entity)) {
        is DocumentListAction.OpenFilters -> navigateToFilters(action.filters)
        is DocumentListAction.OpenPages -> pushDocumentDetailsPresentation(this, action.presentation)
        // A click on an entity that resolves to None does nothing.
        DocumentListAction.NoOp -> Unit
    }
}

/**
 * This is infix, so it can be called as context navigateToDocumentList presentation.
 */
infix fun RenderContext.navigateToDocumentList(presentation: DocumentListScreen) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.document.list") {
            // This screen requires the navigation bar and can always be dismissed.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            // AlwaysVisibleNavFeature is excluded on this route, even where other screens add it.
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        createDefault(presentation, content = DocumentListSingletons.renderLambda1),
    )
}

fun RenderContext.pushDocumentListScreen(presentation: DocumentListScreen) = navigateToDocumentList(presentation)

// The calls above in the forms this screen makes them, joined to the presentation's and the loader's own forms.

/**
 * The list's title task loads the toolbar once, so its search field keeps what is typed; the form state ([loadingProvider])
 * reaches the list below it, which loads again for each new state (getDocuments).
 */
@Composable
private fun <T> RenderContext.SkeletonLoading(
    title: GuardedTask,
    loadingProvider: Any?,
    detailsProvider: @Composable () -> Unit,
    render: @Composable (T) -> Unit,
) = SkeletonLoading(single = title, skeleton = detailsProvider) {
    @Suppress("UNCHECKED_CAST")
    render(it as T)
}

/** The form state holds the selected option. */
private fun DocumentListScreen.getDocuments(option: Any?): GuardedTask = getDocuments(option as Placeholder)

private fun DocumentListScreen.actionFor(entity: Placeholder): DocumentListAction = createEditor(entity)

private val DocumentListAction.OpenFilters.filters get() = presentation
