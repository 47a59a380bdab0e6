package pl.dorlelor.square.app.screen.payments.standingorders.detail

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.StandingOrderDetailsAction
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.StandingOrderDetailsState
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.details.StandingOrderDetailsView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.SuspendStandingOrderView
import pl.dorlelor.square.app.helpers.startCommunication
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.payments.standingorders.detail.history.navigateToHistory
import pl.dorlelor.square.app.screen.payments.standingorders.detail.suspend.navigateToSuspend
import pl.dorlelor.square.app.screen.payments.standingorders.edit.openEditStandingOrder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.header.ListHeaderModel
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.SquareIcons
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescription
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.list.styleguide.button.ListTextButtons
import pl.dorlelor.square.ui.widget.list.styleguide.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.pager.PagerContentColumnScrollable
import pl.dorlelor.square.ui.widget.popup.showWithClick

@Composable
public fun RenderContext.StandingOrderDetailsScreen(
    presentation: StandingOrderDetailsView,
) {
    setupTitle(resId = presentation.presenter.screenTitle)
    PagerContentColumnScrollable {
        // The outer RenderContext is passed on explicitly because the option click handlers use it
        // later for navigation and popups.
        ActionButtonsSection(renderContext = this@StandingOrderDetailsScreen, presentation = presentation)
        SpnInfoSection(presentation = presentation)
        StyleguideList(
            items = presentation.presenter.remitter,
            onClick = {},
        )
        StyleguideList(
            items = presentation.presenter.recipient,
            onClick = {},
        )
        StyleguideList(
            items = presentation.presenter.transactionInfo,
            onClick = {},
        )
    }
}

@Composable
private fun ActionButtonsSection(
    renderContext: RenderContext,
    presentation: StandingOrderDetailsView,
) {
    val presenter = presentation.presenter

    ScreenComponent {
        ComponentCard {
            Column {
                ListHeader(
                    ListHeaderModel(
                        presenter.header.title ?: "".toRichText(),
                        presenter.header.description,
                        presenter.header.amount,
                    ),
                )
                // A separator is drawn before every option, including the first, which divides it
                // from the header. An empty list shows only the header.
                presenter.actionButtonList.forEach { actionsModel ->
                    Separators.StartingLeft()
                    ListOptionDescription(
                        title = actionsModel.title,
                        icon = mapToIcon(actionsModel.action),
                        onClick = {
                            handleAction(renderContext, presentation, actionsModel.action)
                        },
                    )
                }
            }
        }
    }
}

private fun mapToIcon(action: StandingOrderDetailsState.ActionOption): BrandedResources {
    // This `when` is an expression with no else branch, so every ActionOption must have an icon
    // here or the code does not compile.
    return when (action) {
        is StandingOrderDetailsState.ActionOption.ChangeOption -> SquareIcons.Actions.edit()
        is StandingOrderDetailsState.ActionOption.EndOption -> SquareIcons.Actions.close()
        is StandingOrderDetailsState.ActionOption.SuspendOption -> SquareIcons.Actions.pause()
        is StandingOrderDetailsState.ActionOption.ResumeOption -> SquareIcons.Actions.play()
        is StandingOrderDetailsState.ActionOption.HistoryOption -> SquareIcons.Actions.history()
    }
}

private fun handleAction(
    renderContext: RenderContext,
    presentation: StandingOrderDetailsView,
    action: StandingOrderDetailsState.ActionOption,
) {
    when (action) {
        // Ending a standing order never starts the delete flow directly; a confirmation popup is
        // shown first.
        StandingOrderDetailsState.ActionOption.EndOption -> {
            showConfirmationPopup(renderContext, presentation)
        }
        StandingOrderDetailsState.ActionOption.ChangeOption -> {
            renderContext.openEditStandingOrder(presentation.addView)
        }
        StandingOrderDetailsState.ActionOption.HistoryOption -> {
            openHistory(renderContext, presentation)
        }
        // Resuming, unlike ending, starts its flow at once without a confirmation popup; its
        // result goes through the same authorization handling as delete.
        StandingOrderDetailsState.ActionOption.ResumeOption -> renderContext.getNavFeature().showWithDefaults(
            stateHolder = presentation.resumeState,
            resultHandler = { renderContext.handleAuthorizationResult(it) },
        )
        StandingOrderDetailsState.ActionOption.SuspendOption -> {
            openSuspend(renderContext, presentation.suspendState)
        }
    }
}

@Composable
public fun SpnInfoSection(
    presentation: StandingOrderDetailsView,
) {
    val presenter = presentation.presenter
    // The context is read here, during composition, because the click handler that dials runs
    // outside composition, where LocalContext cannot be read.
    val context = LocalContext.current

    with(presenter) {
        // The section is shown only when at least one of its parts is present.
        if (headerRow != null || banner != null || primaryButton != null) {
            ScreenComponent {
                ComponentCard() {
                    Column {
                        headerRow?.let { header ->
                            Widget(item = header)
                        }
                        banner?.let { header ->
                            BorderedInfotip(
                                placeholder = header,
                                expanded = true,
                            )
                            // The banner and the button are each followed by spacing, but the
                            // header row is not.
                            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
                        }
                        primaryButton?.let { header ->
                            ListTextButtons(
                                placeholder = header,
                                onClick = { handleInfoClick(it, presentation, context) },
                            )
                            Spacer(modifier = Modifier.height(getPadding().spacing.medium))
                        }
                    }
                }
            }
        }
    }
}

private fun handleInfoClick(
    placeholder: Placeholder,
    presentation: StandingOrderDetailsView,
    context: Context,
) {
    // The view maps the clicked placeholder to an action. NoAction makes the click do nothing.
    when (val action = presentation.bindItem(placeholder)) {
        is StandingOrderDetailsAction.DialPhoneNumber -> action.startCommunication(context)
        StandingOrderDetailsAction.NoAction -> {}
    }
}

private fun showConfirmationPopup(
    renderContext: RenderContext,
    presentation: StandingOrderDetailsView,
) {
    renderContext.getPopupHost().showWithClick(
        destination = presentation.navigator,
        onConfirm = {
            renderContext.getNavFeature().showWithDefaults(
                stateHolder = presentation.deleteState,
                resultHandler = { renderContext.handleAuthorizationResult(it) },
            )
        },
    )
}

private fun openHistory(
    renderContext: RenderContext,
    presentation: StandingOrderDetailsView,
) {
    renderContext.navigateToHistory(presentation.historyView)
}

private fun openSuspend(
    renderContext: RenderContext,
    suspendState: SuspendStandingOrderView,
) {
    renderContext.navigateToSuspend(suspendState)
}
