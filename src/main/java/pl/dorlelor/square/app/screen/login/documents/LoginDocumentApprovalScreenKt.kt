package pl.dorlelor.square.app.screen.login.documents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.dorlelor.square.app.AppScope
import pl.dorlelor.square.app.getSession
import pl.dorlelor.square.app.common.presentation.DialogModel
import pl.dorlelor.square.app.feature.user.login.presentation.documents.DocumentsAction
import pl.dorlelor.square.app.feature.user.login.presentation.documents.LoginDocumentApprovalModel
import pl.dorlelor.square.app.feature.user.login.presentation.documents.LoginDocumentsPresenter as LoginDocumentApprovalPresentation
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature
import pl.dorlelor.square.app.nav.feature.ScreenFeature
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
import pl.dorlelor.square.ui.nav.feature.BaseFeature
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.load
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.app.nav.SetupFeature

@Composable
private fun RenderContext.LoginDocumentApprovalScreen(
    presentation: LoginDocumentApprovalPresentation
) {
    // The bottom navigation is set from the presentation before the feature is attached to this
    // context.
    SetupFeature<NavigationBarFeature> {
        setupNavigationBottom(this@LoginDocumentApprovalScreen, presentation.navigationBottom)
        attach(this@LoginDocumentApprovalScreen)
    }
    setupHideHeaderBar()
    // Back presses use the presentation's backAction through the same handler rather than a plain
    // pop, so back gets whatever outcome that action maps to.
    handleBackNavigation(presentation) { handleAction(presentation.backAction, presentation) }
    SkeletonLoading(
        presentation.contentPresenter,
        loading = { LoginDocumentApprovalScreenLoading() }
    ) { model ->
        Content(model) { uiAction -> handleAction(uiAction, presentation) }
    }
}

@Composable
private fun Content(
    model: LoginDocumentApprovalModel,
    onAction: (UiAction) -> Unit
) {
    ScreenWithBottomSectionScrollable(
        topSection = {
            Column {
                Spacer(Modifier.height(currentTheme().spacing.section))
                SectionItem(model.documentSection, onAction = onAction)
                Spacer(Modifier.height(currentTheme().spacing.section))
            }
        },
        bottomSection = {
            SectionItem(model.buttonsSection, onAction = onAction)
        }
    )
}

private fun RenderContext.handleAction(action: UiAction, presentation: LoginDocumentApprovalPresentation) {
    when (val documentsState = presentation.createDocumentsState(action)) {
        is DocumentsAction.PerformAction -> getNavFeature()
            .load(documentsState.action)
        is DocumentsAction.ShowDialog -> showDialog(documentsState.dialogModel, presentation)
        is DocumentsAction.ShowPdf -> navigateToPdfReader(documentsState.presentation)
        is DocumentsAction.ShowResult -> getNavFeature()
            .load(documentsState.result) { handleAuthorizationResult(it) }
        // A dismissed dialog or action ends here with no navigation.
        DocumentsAction.Dismissed -> { /* Do nothing */ }
    }
}

fun RenderContext.pushLoginDocumentApprovalScreen(
    session: AppScope,
    presentation: LoginDocumentApprovalPresentation
) {
    // If no "pl.dorlelor.root" feature is registered, the safe call skips the push and the screen is
    // never shown.
    host.getFeature("pl.dorlelor.root")
        ?.renderWithOptions(
            options = NavOptions("pl.dorlelor.document_approval") {
                setFeatures(
                    UserFeature(getSession(session), false, null, null),
                    GlobalNotificationFeature,
                    ScreenFeature,
                    NavigationBarFeature(),
                    BaseFeature
                )
            },
            route = render(presentation) { LoginDocumentApprovalScreen(presentation) }
        )
}

private fun RenderContext.showDialog(dialogModel: DialogModel, presentation: LoginDocumentApprovalPresentation) =
    getPopupHost().show(dialogModel) {
        // Dialog choices are routed back through handleAction, so a dialog button goes through the
        // same createDocumentsState mapping and may open another dialog, a PDF or a result.
        handleAction(it, presentation)
    }

/**
 * While contentPresenter has no model, an empty ScreenComponent stands in for the content.
 */
@Composable
private fun LoginDocumentApprovalScreenLoading() =
    ScreenComponent { }
