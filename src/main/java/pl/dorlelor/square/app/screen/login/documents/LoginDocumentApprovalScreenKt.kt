/*
 * Shows the login document approval screen. It draws a skeleton placeholder until the presenter's
 * documents content arrives, then a scrollable document section with a buttons section below it.
 * Every click, dialog action and back press goes through handleAction, which asks the presenter's
 * createDocumentsState for a DocumentsAction and then acts on it: it loads a navigation action,
 * opens a dialog, opens the PDF reader or passes on an authorization result.
 * pushLoginDocumentApprovalScreen is the entry point and mounts the screen under the root host
 * with the features it needs.
 */
package pl.dorlelor.square.app.screen.login.documents

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.AppScope
import pl.dorlelor.square.app.getSession
import pl.dorlelor.square.app.common.presentation.DialogPresentation as DialogModel
import pl.dorlelor.square.app.feature.user.login.presentation.documents.DocumentsAction
import pl.dorlelor.square.app.feature.user.login.presentation.documents.DocumentsContent as LoginDocumentApprovalModel
import pl.dorlelor.square.app.feature.user.login.presentation.documents.LoginDocumentsPresenter as LoginDocumentApprovalPresentation
import pl.dorlelor.square.ui.nav.feature.DefaultDismissible
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.feature.UserFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.UiAction
import pl.dorlelor.square.ui.currentTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.handleBackNavigation
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.load
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.setDefaultBackAction
import pl.dorlelor.square.app.nav.setTitle
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult

@Composable
private fun RenderContext.LoginDocumentApprovalScreen(
    presentation: LoginDocumentApprovalPresentation
) {
    // The navigation bar takes its title from presentation.documentsButton and gets the default
    // back action; NavigationBarFeature is among the features that pushLoginDocumentApprovalScreen
    // requires for this screen.
    SetupFeature<NavigationBarFeature> {
        setTitle(this@LoginDocumentApprovalScreen, presentation.documentsButton)
        setDefaultBackAction(this@LoginDocumentApprovalScreen)
    }
    setupHideHeaderBar()
    // A back press is not popped directly: presentation.documentsTitle is passed to handleAction
    // as the action, so the presenter decides the outcome the same way it does for a click.
    handleBackNavigation(presentation) { handleAction(presentation.documentsTitle, presentation) }
    // While documentsAction has no model, SkeletonLoading draws the placeholder; once a model
    // arrives it is cast to LoginDocumentApprovalModel, and a model of any other type throws
    // ClassCastException.
    SkeletonLoading(
        presentation.documentsAction,
        loading = { LoginDocumentApprovalScreenLoading() }
    ) { model ->
        Content(model as LoginDocumentApprovalModel) { uiAction -> handleAction(uiAction, presentation) }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Content(
    model: LoginDocumentApprovalModel,
    onAction: (UiAction) -> Unit
) {
    // The document section fills the scrollable content slot and the buttons section fills the
    // separate bottom slot; both forward their clicks to onAction.
    ScreenWithBottomSectionScrollable(
        content = {
            Column {
                // Section-sized theme spacing above and below keeps the document section apart
                // from the top of the content and from the bottom section.
                Spacer(Modifier.height(currentTheme().spacing.section))
                SectionItem(model.documentSection, onClickListener = onAction)
                Spacer(Modifier.height(currentTheme().spacing.section))
            }
        },
        bottomSection = {
            SectionItem(model.buttonsSection, onClickListener = onAction)
        }
    )
}

private fun RenderContext.handleAction(action: UiAction, presentation: LoginDocumentApprovalPresentation) {
    // The presenter maps each UI action to exactly one outcome, and the branches below carry it
    // out; a ShowResult result is cast to PresentationResult before handleAuthorizationResult sees
    // it.
    when (val documentsState = presentation.createDocumentsState(action)) {
        is DocumentsAction.PerformAction -> getNavFeature()
            .load(documentsState.action)
        is DocumentsAction.ShowDialog -> showDialog(documentsState.dialogModel, presentation)
        is DocumentsAction.ShowPdf -> navigateToPdfReader(documentsState.presentation)
        is DocumentsAction.ShowResult -> getNavFeature()
            .load(documentsState.result) { handleAuthorizationResult(it as PresentationResult) }
        // A dismissal leaves the screen unchanged.
        DocumentsAction.Dismissed -> { /* Do nothing */ }
    }
}

/**
 * Mounts the screen under the root host with the route name "pl.dorlelor.document_approval", and
 * its content renders LoginDocumentApprovalScreen bound to the given presentation.
 */
fun RenderContext.pushLoginDocumentApprovalScreen(
    session: AppScope,
    presentation: LoginDocumentApprovalPresentation
) {
    // If no "pl.dorlelor.root" feature is registered, the safe call skips the push and the screen is
    // never shown.
    host.renderNamed("pl.dorlelor.root")
        ?.renderWithOptions(
            options = NavOptions("pl.dorlelor.document_approval") {
                // The screen's required features are a user feature built from
                // getSession(session), global notifications, nav visibility, a new navigation bar
                // and DefaultDismissible.
                addRequiredFeatures(
                    UserFeature(getSession(session), false, null, null),
                    GlobalNotificationFeature2,
                    NavFeatureVisibility,
                    NavigationBarFeature(),
                    DefaultDismissible
                )
            },
            content = render(presentation) { LoginDocumentApprovalScreen(presentation) }
        )
}

private fun RenderContext.showDialog(dialogModel: DialogModel, presentation: LoginDocumentApprovalPresentation) =
    getPopupHost().show(dialogModel) {
        // Each action the dialog emits comes back through handleAction, so a dialog button can
        // lead to another dialog, a PDF or a result just as a screen click can.
        handleAction(it, presentation)
    }

/**
 * While contentPresenter has no model, the loading card (a header and rows as placeholders) stands in for the content.
 */
@Composable
private fun LoginDocumentApprovalScreenLoading() =
    ScreenComponent(content = DocumentApprovalComposables.containerLambda)

/** The documents' loading screen, under the name the screen's loading singleton (DocumentApprovalComposables) draws it by. */
@Composable
internal fun showLoadingScreen() = LoginDocumentApprovalScreenLoading()
