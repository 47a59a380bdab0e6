/*
 * Renders the push notification settings screen and registers the navigation entry that opens it.
 * navigateToPushNotificationsSettings pushes a renderer that builds the screen from
 * PushNotificationsDependencies. The screen sets its title and forwards actions published by the
 * preferences holder to dispatchEffect. It shows a skeleton until the navigation task yields a
 * PushNotificationsSection, then draws a header card followed by the required and additional
 * switch cards. Dialogs published by the section go through the popup feature. Private extension
 * properties and wrappers map the section's fields and the library calls onto the names these
 * composables use.
 */
package pl.dorlelor.square.app.screen.feature.settings.pushnotificatios

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsAction
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsDependencies
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsSection
import pl.dorlelor.square.app.helpers.openNotificationSettings
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.selection.SwitchWidget
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.row.StyledRow
import pl.dorlelor.square.ui.widget.loader.SkeletonLoader
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.popup.dialogEffect
import android.content.Context
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.selection.TitledCheckboxItem
import pl.dorlelor.square.ui.nav.feature.PopupFeature
import pl.dorlelor.square.ui.widget.list.selection.Widget

@Composable
internal fun PushNotificationsSettingsLoading() {
    // SkeletonLoader lays its rows in a scrolling full column already; a second one inside it is
    // measured without a height bound and fails.
    SkeletonLoader(content = PushNotificationsComposables.fullColumnSkeletonLambda)
}

/**
 * The title and the preferences effect are composed outside SkeletonLoading, so they run while the
 * skeleton is still showing and not only after the section has loaded.
 */
@Composable
internal fun PushNotificationsSettingsScreen(renderContext: RenderContext, dependencies: PushNotificationsDependencies) =
    with(renderContext) {
        setupTitle(dependencies.texts)
        PublishObservableEffect(dependencies.preferences) { action ->
            dispatchEffect(action)
        }
        // The dialog effect is composed only inside content, after the task has produced a
        // section. Each dialog dismissal is passed to dependencies.createPresenter, and the result
        // goes through the Any overload of dispatchEffect, which casts it to
        // PushNotificationsAction.
        SkeletonLoading(
            viewState = dependencies.navigation,
            skeleton = { PushNotificationsSettingsLoading() },
            content = { model ->
                dialogEffect(model.dialogPublisher) { dispatchEffect(dependencies.createPresenter(it)) }
                PushNotificationsSettingsScreenContent(model)
            },
        )
    }

@Composable
private fun PushNotificationsSettingsScreenContent(renderModel: PushNotificationsSection) {
    // Both holders are read through collectAsState, so a change in either recomposes the column,
    // and a null value hides the matching card.
    val requiredSection = renderModel.requiredSwitchesSection.collectAsState().value
    val additionalSection = renderModel.additionalSwitchesSection.collectAsState().value
    // The two Spacers give the same large vertical padding above the first card and below the last
    // one.
    TooltipScrollableColumn(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.height(padding.vertical.large))
        HeaderSection(renderModel.headerSection)

        // The required card is drawn only while its holder holds a section; with a null value the
        // header card is followed directly by the additional card.
        requiredSection?.let {
            RequiredOptionsSection(it)
        }

        additionalSection?.let {
            AdditionalOptionsSection(it)
        }
        Spacer(modifier = Modifier.height(padding.vertical.large))
    }
}

@Composable
private fun HeaderSection(section: PushNotificationsSection.HeaderSection) {
    // Inside the card the description is followed by a medium gap and a separator before the main
    // switch, which sets it apart from the header text.
    SectionCard {
        section.header.Widget()
        section.description.StyledRow()
        Spacer(modifier = Modifier.height(padding.vertical.medium))
        Separators.StartingLeft()
        section.toggle.SwitchWidget()
    }
}

/**
 * The card lists exactly four switches in a fixed order, each preceded by a separator. Adding a
 * switch means extending both this body and the accessors below.
 */
@Composable
private fun RequiredOptionsSection(section: PushNotificationsSection.PushSwitchesSection) =
    SectionCard {
        section.header.Widget()
        Separators.StartingLeft()
        section.firstSwitch.SwitchWidget()
        Separators.StartingLeft()
        section.secondSwitch.SwitchWidget()
        Separators.StartingLeft()
        section.thirdSwitch.SwitchWidget()
        Separators.StartingLeft()
        section.fourthSwitch.SwitchWidget()
    }

@Composable
private fun AdditionalOptionsSection(section: PushNotificationsSection.SwitchesSection) {
    // The first two rows are always drawn. Each optional row's separator is drawn whether or not
    // the option is null, so with a null ringtone option two separators sit next to each other.
    SectionCard {
        section.header.Widget()
        Separators.StartingLeft()
        section.toggle.SwitchWidget()
        Separators.StartingLeft()
        section.firstOption?.SwitchWidget()
        Separators.StartingLeft()
        section.secondOption?.SwitchWidget()
    }
}

/**
 * UpdateAction hands its nested action to the navigation feature with default options. Dismissed
 * opens the system notification settings from this context. Idle is deliberately ignored.
 */
private fun RenderContext.dispatchEffect(action: PushNotificationsAction) {
    when (action) {
        is PushNotificationsAction.UpdateAction -> navFeature.showWithDefaults(action.action)
        PushNotificationsAction.Dismissed -> openNotificationSettings(context = context)
        PushNotificationsAction.Idle -> {
        }
    }
}

fun RenderContext.navigateToPushNotificationsSettings(presentation: PushNotificationsDependencies) {
    // The screen always gets a navigation bar and can always be dismissed. The always-visible
    // navigation feature is removed for as long as it is shown.
    renderWithOptions(
        options = NavOptions {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
            addExpelledFeatures(
                AlwaysVisibleNavFeature::class,
            )
        },
        content = createRenderer(presentation) { dependencies ->
            PushNotificationsSettingsScreen(this, dependencies)
        },
    )
}

/**
 * The section's switch holders under the names the screen reads them by.
 */
private val PushNotificationsSection.requiredSwitchesSection get() = requiredOptionsSection
private val PushNotificationsSection.additionalSwitchesSection get() = additionalOptionsSection

/** The header's main switch, which turns push notifications on and off. */
private val PushNotificationsSection.HeaderSection.toggle get() = mainSwitch

/** The four required type switches, in the order the section declares them. */
private val PushNotificationsSection.PushSwitchesSection.firstSwitch get() = transactionSwitch
private val PushNotificationsSection.PushSwitchesSection.secondSwitch get() = securitySwitch
private val PushNotificationsSection.PushSwitchesSection.thirdSwitch get() = paymentSwitch
private val PushNotificationsSection.PushSwitchesSection.fourthSwitch get() = messageSwitch

/** The hour switch heads the additional section; ringtone and vibration are its optional rows. */
private val PushNotificationsSection.SwitchesSection.toggle get() = hourSwitch
private val PushNotificationsSection.SwitchesSection.firstOption get() = ringtoneSwitch
private val PushNotificationsSection.SwitchesSection.secondOption get() = vibrationSwitch

/** The switch row of a titled checkbox item ([TitledCheckboxItem.Widget] in ui.widget.list.selection). */
@Composable
private fun TitledCheckboxItem.SwitchWidget() = Widget()

/**
 * The navigation task's [SkeletonLoading] under the argument names the screen passes; the task yields
 * the screen's [PushNotificationsSection].
 */
@Composable
private fun RenderContext.SkeletonLoading(
    viewState: GuardedTask,
    skeleton: @Composable () -> Unit,
    content: @Composable (PushNotificationsSection) -> Unit,
) = SkeletonLoading(single = viewState, skeleton = skeleton) { content(it as PushNotificationsSection) }

/** The preferences publisher emits the screen's actions; it is typed as a plain holder. */
private fun RenderContext.dispatchEffect(action: Any) = dispatchEffect(action as PushNotificationsAction)

/**
 * The section's dialog publisher, typed as (index, dialog) pairs, holds the dialogs the form writes to it (the
 * permission banner): each is shown the way [dialogEffect] shows one, only on the context at the top of the stack.
 */
@Composable
private fun RenderContext.dialogEffect(
    model: ReadOnlyStateHolder<Pair<Int, DialogPresentation?>>,
    onDismiss: (Placeholder) -> Unit,
) = PublishObservableEffect(model) { published ->
    val presentation = published as? DialogPresentation
    // The value is shown only if it is a DialogPresentation and this context is the renderer
    // currently on top. A value published while another screen is on top is not shown by this
    // effect.
    if (presentation != null && this@dialogEffect == (host.renderer.currentRenderer as? RenderContext)) {
        // PopupFeature is required here rather than looked up as optional, so the screen's context
        // must provide it. onDismiss receives the popup's dismissal argument.
        requireFeature(PopupFeature::class).popupWidget.show(presentation, onDismiss)
    }
}

/** The system notification settings, opened from the given context. */
private fun openNotificationSettings(context: Context) = context.openNotificationSettings()
