/*
 * Renders the biometry settings screen and routes its events. The screen subscribes to actions
 * published by the presentation's preferences and waits for the navigation to load a model. It
 * then draws an info card over a bottom list of buttons. Button clicks are turned into actions by
 * createPresenter and, like published actions, pass through handleEvent. That handler closes the
 * host, shows an authorization result, runs a guarded task or shows a snackbar model. Events
 * reported while a task runs are fed back into the same handler. openBiometrySettings registers
 * the screen with its navigation options.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package pl.dorlelor.square.app.screen.settings.security.biometry

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.BiometryDependencies
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.BiometryPresentationAction
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.BiometryScreenSections
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.app.nav.navFeature
import pl.dorlelor.square.app.nav.rendererFactory
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.ListEntity
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.theme
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Composable drawn by the renderer factory in openBiometrySettings; the RenderContext receiver is
 * captured so that handlers and click listeners can close the host or show navigation features.
 */
@Composable
internal fun RenderContext.BiometrySettingsScreen(
    presentation: BiometryDependencies
) {
    setupTitle(presentation.texts)

    // Each published value reaches the Any? overload of handleEvent, which casts it; a value that
    // is not a BiometryPresentationAction makes that cast throw ClassCastException.
    PublishObservableEffect(presentation.preferences) {
        handleEvent(this@BiometrySettingsScreen, presentation, it)
    }
    // The skeleton lambda is empty, so nothing is drawn until navigation supplies a model; a model
    // of any other type would fail the cast below.
    SkeletonLoading(
        presentation.navigation,
        skeleton = {}
    ) { model ->
        // The loaded model is the screen's sections.
        model as BiometryScreenSections
        // Goes through the local adapter, which passes centerSection as content and
        // bottomSheetSection as bottomSection.
        ScreenWithBottomSectionScrollable(
            centerSection = {
                Content(model)
            },
            bottomSheetSection = {
                Column {
                    // A click on a button entity runs createPresenter on it, and the returned
                    // action is handled at once, on the same path as published actions.
                    SectionItem(
                        model.buttonsSection,
                        onEntityClicked = entityListener(this@BiometrySettingsScreen, presentation)
                    )
                    // Keeps the screen spacing below the buttons.
                    Spacer(modifier = Modifier.height(theme.spacing.screen))
                }
            }
        )
    }
}

private fun entityListener(context: RenderContext, presentation: BiometryDependencies) =
    context.buildEntityListener(presentation)

private fun handleEvent(
    context: RenderContext,
    presentation: BiometryDependencies,
    entity: BiometryPresentationAction
) {
    // RunAction shows the guarded task and sends every event it reports back into this function,
    // so one task can lead to a result, a snackbar or another task.
    when (entity) {
        // The host is closed, which ends this screen.
        BiometryPresentationAction.Unsupported -> context.host.close()
        is BiometryPresentationAction.ShowAuthorizationResult -> context.handleAuthorizationResult(entity.authorizationResult)
        is BiometryPresentationAction.RunAction -> context.navFeature.showWithDefaults(
            entity.action,
            eventListener = { handleEvent(context, presentation, it) }
        )

        is BiometryPresentationAction.ShowModel -> context.navFeature.show(entity.model)

        // Idle leaves the screen as it is.
        BiometryPresentationAction.Idle -> Unit
    }
}

/**
 * Places the info card between two screen-height spacers, with the card's content padded by the
 * theme values.
 */
@Composable
private fun Content(
    model: BiometryScreenSections
) {
    Column {
        Spacer(modifier = Modifier.height(theme.spacing.screen))
        ScreenComponent {
            ComponentCard {
                Column(
                    modifier = Modifier.padding(
                        horizontal = theme.padding.horizontal,
                        vertical = theme.spacing.vertical
                    )
                ) {
                    InfoSection(model)
                }
            }
        }
        Spacer(modifier = Modifier.height(theme.spacing.screen))
    }
}

/**
 * Image and status are read through collectAsState, so this section recomposes when either one
 * changes; title and hint are plain values.
 */
@Composable
private fun ColumnScope.InfoSection(
    model: BiometryScreenSections
) {
    val info = model.infoSection
    Spacer(modifier = Modifier.height(theme.spacing.componentTop))
    // A null image draws nothing, but the spacers around it still take their height.
    Image(
        info.image.collectAsState().value,
        Modifier.align(Alignment.CenterHorizontally)
    )
    Spacer(modifier = Modifier.height(theme.spacing.componentBottom))
    ContentText(
        text = info.title,
        style = AppTheme.textStyles.bodyDefaultRegular
    )
    Spacer(modifier = Modifier.height(theme.spacing.componentVertical))
    // The current status sits in bold between the title and the hint.
    ContentText(
        text = info.status.collectAsState().value,
        style = AppTheme.textStyles.bodyDefaultBold
    )
    Spacer(modifier = Modifier.height(theme.spacing.componentBottom))
    ContentText(
        text = info.hint,
        style = AppTheme.textStyles.bodySmallBold
    )
    Spacer(modifier = Modifier.height(theme.spacing.screen))
}

/**
 * Centres both the text and its box, uses the style's normal colour and never truncates the text.
 */
@Composable
private fun ColumnScope.ContentText(
    text: RichText,
    style: SegmentedTextStyle
) {
    SegmentedText(
        segmentedText = text,
        modifier = Modifier.align(Alignment.CenterHorizontally),
        textAlign = TextAlign.Center,
        color = style.colors.content,
        maxLinesOption = MaxLinesOption.UNLIMITED,
        style = style
    )
}

// Maps a clicked list entity to a presentation action and handles it.
private fun RenderContext.buildEntityListener(presentation: BiometryDependencies): (ListEntity) -> Unit =
    { entity -> handleEvent(this, presentation, presentation.actionFor(entity)) }

/**
 * Opens the screen under the given navigation key with the three listed features; the factory
 * hands the presentation to BiometrySettingsScreen.
 */
fun RenderContext.openBiometrySettings(presentation: BiometryDependencies) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.tab_user.user.biometry") {
            features(GlobalNotificationFeature2, NavigationBarFeature(), AlwaysDismissible)
        },
        rendererFactory(presentation, content = { BiometrySettingsScreen(it) })
    )
}

// The presentation's parts and the shared widgets under the names and forms this screen uses: the
// published actions (untyped in the holder), the info section's title and hint, the icon text as
// the section's image, the style's text colour, and the scrollable layout, section, task and
// snackbar calls with their argument names.
private fun handleEvent(context: RenderContext, presentation: BiometryDependencies, entity: Any?) =
    handleEvent(context, presentation, entity as BiometryPresentationAction)

private val BiometryScreenSections.InfoSection.title get() = header
private val BiometryScreenSections.InfoSection.hint get() = description
private fun BiometryDependencies.actionFor(entity: ListEntity) = createPresenter(entity)
/**
 * colors is the style itself, so style.colors.content reads style.normal.color.
 */
private val SegmentedTextStyle.colors get() = this
private val SegmentedTextStyle.content: Color get() = normal.color

@Composable
private fun Image(icon: RichText?, modifier: Modifier) {
    if (icon != null) SegmentedText(icon, modifier)
}

/**
 * JvmName is needed because this overload and the non-null one differ only in nullability and
 * would otherwise share one JVM signature. Kotlin picks the non-null overload for non-null
 * arguments, and a null text draws nothing.
 */
@Composable
@JvmName("ContentTextOrNull")
private fun ColumnScope.ContentText(text: RichText?, style: SegmentedTextStyle) {
    if (text != null) ContentText(text, style)
}

/**
 * Passes color before textAlign and passes maxLinesOption as maxLines.
 */
@Composable
private fun SegmentedText(
    segmentedText: RichText,
    modifier: Modifier,
    textAlign: TextAlign,
    color: Color,
    maxLinesOption: MaxLinesOption,
    style: SegmentedTextStyle,
) = SegmentedText(segmentedText, modifier, color, textAlign, maxLines = maxLinesOption, style = style)

@Composable
private fun ScreenWithBottomSectionScrollable(
    centerSection: @Composable ColumnScope.() -> Unit,
    bottomSheetSection: @Composable ColumnScope.() -> Unit,
) = ScreenWithBottomSectionScrollable(content = centerSection, bottomSection = bottomSheetSection)

/**
 * Attaches the click listener to the section model's own SectionItem rendering.
 */
@Composable
private fun SectionItem(section: ItemListModel, onEntityClicked: (ListEntity) -> Unit) =
    section.SectionItem(onClickListener = onEntityClicked)

/**
 * The event listener becomes the snackbar's button click handler, so a press feeds its event into
 * handleEvent.
 */
private fun SnackbarFeature.showWithDefaults(action: GuardedTask, eventListener: (Any?) -> Unit) =
    showWithDefaults(action, onButtonClick = eventListener)

/**
 * ShowModel reaches this point as a plain showSnackbar call.
 */
private fun SnackbarFeature.show(model: SnackbarModel) = showSnackbar(model)
