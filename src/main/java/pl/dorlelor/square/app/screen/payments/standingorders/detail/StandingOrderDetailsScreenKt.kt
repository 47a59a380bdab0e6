/*
 * Renders a standing order's details screen in Compose and sends its option rows and info buttons
 * to navigation, popups, guarded tasks or phone dialing. StandingOrderDetailsScreen sets the
 * title, then stacks these in a scrollable pager column: an action card, an optional info card,
 * and three read-only lists (remitter, recipient, transaction info). All of them are read from the
 * presenter of the given StandingOrderDetailsView. Each action row's option picks both its icon
 * (mapToIcon) and its click behaviour (handleAction). Ending passes through a confirmation popup
 * before the delete task runs, and resume and delete results both go to handleAuthorizationResult.
 * Private extension properties and thin wrappers at the end adapt the presentation's names and the
 * widgets' signatures to the calls the screen makes.
 */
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
import pl.dorlelor.square.ui.BrandedResources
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

@Composable
public fun RenderContext.StandingOrderDetailsScreen(
    presentation: StandingOrderDetailsView,
) {
    // Resolves to the private wrapper further down, which takes the presenter's screenTitle as
    // RichText and forwards it with this context to the imported setupTitle.
    setupTitle(resId = presentation.presenter.screenTitle)
    PagerContentColumnScrollable {
        // The qualified this hands the screen's own RenderContext to the section, so the row click
        // handlers can later navigate or show popups from it.
        ActionButtonsSection(renderContext = this@StandingOrderDetailsScreen, presentation = presentation)
        SpnInfoSection(presentation = presentation)
        // These three lists are display-only: their empty onClick makes tapping a row do nothing.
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
                // A header without a name still renders, with an empty rich-text title;
                // description and amount pass through unchanged.
                ListHeader(
                    ListHeaderModel(
                        presenter.header.title ?: "".toRichText(),
                        presenter.header.description,
                        presenter.header.amount,
                    ),
                )
                // A separator is drawn before every row, including the first, so the header is
                // also divided from the first option; an empty list leaves only the header.
                presenter.actionButtonList.forEach { actionsModel ->
                    Separators.StartingLeft()
                    // The same action value drives both the icon and the click, so a row's look
                    // and behaviour cannot disagree.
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

/**
 * The when is used as the return value and must cover every ActionOption subtype, so a new option
 * breaks compilation until it gets an icon here.
 */
private fun mapToIcon(action: StandingOrderDetailsState.ActionOption): BrandedResources {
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
    // Unlike mapToIcon, this when compares against the options with equality rather than type
    // checks.
    when (action) {
        // Ending never deletes directly: the delete task starts only from the confirmation popup's
        // confirm action.
        StandingOrderDetailsState.ActionOption.EndOption -> {
            showConfirmationPopup(renderContext, presentation)
        }
        StandingOrderDetailsState.ActionOption.ChangeOption -> {
            renderContext.openEditStandingOrder(presentation.addView)
        }
        StandingOrderDetailsState.ActionOption.HistoryOption -> {
            openHistory(renderContext, presentation)
        }
        // Resume runs straight away as a guarded task: resumeState is the view's detailsState, and
        // its result goes to handleAuthorizationResult just like delete's.
        StandingOrderDetailsState.ActionOption.ResumeOption -> renderContext.getNavFeature().showWithDefaults(
            stateHolder = presentation.resumeState,
            resultHandler = { renderContext.handleAuthorizationResult(it) },
        )
        // Suspend runs no task here; it opens the separate suspend view, which carries its own
        // state.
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
    // The context is read during composition because the button's click lambda runs outside it,
    // where LocalContext cannot be read.
    val context = LocalContext.current

    // Inside with, headerRow, banner and primaryButton are the presenter's own members.
    with(presenter) {
        // The section is shown only when at least one of its parts is present.
        if (headerRow != null || banner != null || primaryButton != null) {
            ScreenComponent {
                ComponentCard() {
                    Column {
                        headerRow?.let { header ->
                            Widget(item = header)
                        }
                        // The banner is always passed as expanded, though the wrapper below
                        // ignores that flag.
                        banner?.let { header ->
                            BorderedInfotip(
                                placeholder = header,
                                expanded = true,
                            )
                            // The banner and the button are each followed by a medium spacer; the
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
    // The presentation turns the clicked placeholder into an action; only a phone-number action
    // has an effect, starting communication with the captured context, while NoAction is ignored.
    when (val action = presentation.bindItem(placeholder)) {
        is StandingOrderDetailsAction.DialPhoneNumber -> action.startCommunication(context)
        StandingOrderDetailsAction.NoAction -> {}
    }
}

private fun showConfirmationPopup(
    renderContext: RenderContext,
    presentation: StandingOrderDetailsView,
) {
    // The navigator serves as the popup's dialog content, and the deletion itself is deferred into
    // the confirm callback.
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
    // The history screen receives the presentation's prepared historyView, not the details state.
    renderContext.navigateToHistory(presentation.historyView)
}

private fun openSuspend(
    renderContext: RenderContext,
    suspendState: SuspendStandingOrderView,
) {
    // Only the suspend view is passed on; the rest of the presentation stays on this screen.
    renderContext.navigateToSuspend(suspendState)
}

// The screen's names for what the presentation holds: the header's title is the recipient's name and its description the
// order's name (StandingOrderDetailsMapper), an action row's title is the TextAction's text and its action the option
// the mapper put in its id (TextAction's action); resuming is the details task (its contract is the resume operation), suspending opens the
// suspend view.

private val StandingOrderDetailsState.Header.title get() = name

/**
 * With the title property above, this maps the header onto the AmountHeader model: the name
 * becomes the title and orderName the subtitle.
 */
private val StandingOrderDetailsState.Header.description get() = orderName

/**
 * The row title is the button model's text as it stands.
 */
private val pl.dorlelor.square.app.widget.ActionButtonModel.title get() = text

/** An action row's action (a TextAction's, typed Placeholder) is the option the mapper gave it. */
private fun mapToIcon(action: Placeholder) = mapToIcon(action as StandingOrderDetailsState.ActionOption)

/**
 * Casts the row's action to an ActionOption; any other Placeholder throws ClassCastException here
 * before anything runs.
 */
private fun handleAction(renderContext: RenderContext, presentation: StandingOrderDetailsView, action: Placeholder) =
    handleAction(renderContext, presentation, action as StandingOrderDetailsState.ActionOption)

/**
 * Resuming reuses the details task; it has no resume-specific state of its own.
 */
private val StandingOrderDetailsView.resumeState get() = detailsState

/**
 * Maps to suspendView, which openSuspend forwards unchanged.
 */
private val StandingOrderDetailsView.suspendState get() = suspendView

@Composable
private fun RenderContext.setupTitle(resId: pl.dorlelor.square.app.widget.RichText) = setupTitle(this, resId)

/** The header card: the name above the amount, the order's name under it (AmountHeader's title and subtitle). */
private fun ListHeaderModel(
    title: pl.dorlelor.square.app.widget.RichText,
    description: pl.dorlelor.square.app.widget.RichText,
    amount: pl.dorlelor.square.app.widget.RichText,
) = pl.dorlelor.square.app.widget.lists.header.AmountHeader(id = null, title = title, amount = amount, subtitle = description)

/**
 * The header model draws itself through its own Widget.
 */
@Composable
private fun ListHeader(model: pl.dorlelor.square.app.widget.lists.header.AmountHeader) = model.Widget()

/**
 * Renames icon to the widget's branding parameter; title and onClick pass straight through.
 */
@Composable
private fun ListOptionDescription(
    title: pl.dorlelor.square.app.widget.RichText,
    icon: BrandedResources,
    onClick: () -> Unit,
) = ListOptionDescription(title = title, branding = icon, onClick = onClick)

/**
 * Renders the info card's header row through the model's own Widget.
 */
@Composable
private fun Widget(item: pl.dorlelor.square.app.widget.lists.header.ButtonHeader) = item.Widget()

/** An infotip always shows its whole text: expanded is the only form it has. */
@Composable
private fun BorderedInfotip(placeholder: pl.dorlelor.square.app.widget.IconStyle, expanded: Boolean) =
    BorderedInfotip(borderedText = placeholder)

/**
 * The single primary button is passed as buttons typed Any?, and its click reports the tapped
 * Placeholder to handleInfoClick.
 */
@Composable
private fun ListTextButtons(placeholder: pl.dorlelor.square.app.widget.lists.button.Button, onClick: (Placeholder) -> Unit) =
    ListTextButtons(buttons = placeholder as Any?, onClick = onClick)

/**
 * Runs the state holder as the snackbar feature's action, and the result handler as its button
 * click.
 */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    stateHolder: pl.dorlelor.square.app.common.domain.GuardedTask,
    resultHandler: (Any?) -> Unit,
) = showWithDefaults(action = stateHolder, onButtonClick = resultHandler)

/** The delete confirmation: the dialog's confirm runs [onConfirm]. */
private fun pl.dorlelor.square.ui.widget.popup.PopupController.showWithClick(
    destination: pl.dorlelor.square.app.common.presentation.DialogPresentation,
    onConfirm: () -> Unit,
) = show(destination, primaryAction = onConfirm)

/**
 * The option icons: the app's edit, close, resume (play) and history icons. The app holds no pause art: suspending gets
 * the app's placeholder icon, the fallback iconForType gives an icon it has no art for.
 */
private object SquareIcons {
    // Each function returns a BrandedResources, the type mapToIcon needs for every ActionOption
    // branch.
    object Actions {
        fun edit() = pl.dorlelor.square.ui.AppTheme.SpacingTokens.edit()
        fun close() = pl.dorlelor.square.ui.AppIcons.close()
        fun pause() = pl.dorlelor.square.ui.AppTheme.unknownIcon()
        fun play() = pl.dorlelor.square.ui.AppTheme.SpacingTokens.resume()
        fun history() = pl.dorlelor.square.ui.AppTheme.SpacingTokens.history()
    }
}
