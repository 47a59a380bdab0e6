package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract
import pl.dorlelor.square.app.nav.feature.closeDrawer
import pl.dorlelor.square.app.nav.feature.pushDrawer
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.ticketValidation
import pl.dorlelor.square.app.screen.showAuthorizationResult
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.view.buttons.OutlinedButton
import pl.dorlelor.square.ui.view.buttons.PrimaryButton

@Composable
private fun Content(
    render: RenderContext,
    presentation: TicketsValidationContract,
) {
    val content = presentation.content
    // The controller can be null, so the close handlers call hide only through ?.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Navigation bar padding comes before IME padding, so the buttons stay above both the system
    // bar and an open keyboard.
    Box(
        modifier = Modifier
            .background(
                color = AppTheme.colors.page.main,
                shape = RoundedCornerShape(
                    topStart = Spacing.l,
                    topEnd = Spacing.l
                )
            )
            .navigationBarsPadding()
            .imePadding()
    ) {
        Column {
            DrawerHeader(render = render, title = content.title)
            SegmentedText(
                richText = content.info,
                modifier = Modifier
                    .padding(
                        horizontal = dimensions().padding.l
                    ),
                style = AppTheme
                    .typography
                    .type2()
            )
            Spacer(
                modifier = Modifier
                    .height(dimensions().padding.huge)
            )
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensions().padding.l,
                        end = dimensions().padding.l,
                        bottom = dimensions().padding.ml,
                    )
            ) {
                PrimaryButton(
                    label = content.buttonOpenTickets,
                    onClick = { openAuthorization(render, presentation.task) }
                )
                Spacer(
                    modifier = Modifier
                        .size(dimensions().padding.ml)
                )
                // Hides the soft keyboard before closing so it does not stay open over the screen
                // beneath. The header close button does the same.
                OutlinedButton(
                    label = content.buttonClose,
                    onClick = {
                        keyboardController?.hide()
                        render.closeDrawer()
                    }
                )
            }
        }
    }
}

@Composable
private fun DrawerHeader(
    render: RenderContext,
    title: RichText
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensions().padding.ms,
                bottom = dimensions().padding.ms,
                start = dimensions().padding.l,
                end = dimensions().padding.l,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 with a single line lets the title take only the space left over, so a long
        // title never pushes the close button off the row.
        SegmentedText(
            richText = title,
            modifier = Modifier.weight(1f),
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme.typography.header(),
        )
        // The tag comes from the title text, so close buttons in drawers with different titles
        // carry different tags.
        IconButton(
            icon = AppIcons.close().apply {
                contentDescription(
                    AccessibilityProvider.getContentDescription(Translations.Close.button.label)
                )
            },
            align = Alignment.CenterEnd,
            tag = Tag.from(title.text),
            onClick = {
                keyboardController?.hide()
                render.closeDrawer()
            }
        )
    }
}

/**
 * Starts the authorization of the given task; the result is shown after the drawer is closed.
 */
private fun openAuthorization(render: RenderContext, task: GuardedTask) {
    // The callback closes the drawer first and shows the result on the context that closeDrawer
    // returns, so the result never appears inside the drawer being dismissed.
    render.ticketValidation()
        .validateAuthorization(
            task = task,
        ) { result ->
            showAuthorizationResult(render.closeDrawer(), result)
        }
}

/**
 * Pushes a drawer that renders the tickets validation content for [presentation].
 */
fun RenderContext.pushTicketsValidationDrawerScreen(presentation: TicketsValidationContract) {
    pushDrawer {
        render(presentation) {
            // Not dismissible, so the drawer leaves only through the close buttons or after the
            // authorization result.
            Drawer(this, dismissible = false) {
                // this@render is the context of the render lambda. Both close paths and the
                // authorization flow act on it.
                Content(
                    render = this@render,
                    presentation = it
                )
            }
        }
    }
}

/** The drawer's texts are the contract's model: its subtitle is the info, the validation and resign buttons' texts the two buttons. */
private val TicketsValidationContract.content get() = model

private val pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationModel.info get() = subtitle

private val pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationModel.buttonOpenTickets
    get() = validationButton.text

private val pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationModel.buttonClose
    get() = resignButton.text

/** The task the primary button authorizes: the contract's [TicketsValidationContract.submit]. */
private val TicketsValidationContract.task get() = submit()

/** The large step (24 dp) under its short name, as ml and ms name theirs. */
private val pl.dorlelor.square.ui.DimensionGroup.l get() = large

/** The title style read as a call ([AppTheme]'s typography holds it as a property). */
private operator fun pl.dorlelor.square.ui.SegmentedTextStyle.invoke() = this

@Composable
private fun SegmentedText(
    richText: RichText,
    modifier: Modifier = Modifier,
    maxLines: MaxLinesOption? = null,
    style: pl.dorlelor.square.ui.SegmentedTextStyle
) = SegmentedText(segmentedText = richText, modifier = modifier, maxLinesOption = maxLines, style = style)

@Composable
private fun PrimaryButton(label: RichText, onClick: () -> Unit) = PrimaryButton(text = label, onClick = onClick)

/** Runs the validation task with the nav feature's defaults and hands its authorization result on. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.validateAuthorization(
    task: GuardedTask,
    onResult: (pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult) -> Unit
) = load(task, doOnSuccess = { onResult(it as pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult) })

/** The close button in the argument names the header passes: the icon, its alignment, its tag and the click. */
@Composable
private fun IconButton(
    icon: pl.dorlelor.square.ui.BrandedResources,
    align: Alignment,
    tag: Tag,
    onClick: () -> Unit
) = IconButton(appIcon = icon, alignment = align, testTag = tag, onClickListener = onClick)

/** The info text's style under the name the drawer reads it by: the body style (as [pl.dorlelor.square.ui.AppTypography.t2]). */
private val pl.dorlelor.square.ui.AppTypography.type2 get() = t2

/** Sets the label the icon is announced with ([pl.dorlelor.square.ui.BrandedResources.resolve]). */
private fun pl.dorlelor.square.ui.BrandedResources.contentDescription(label: AccessibilityProvider) = resolve(label)

private fun AccessibilityProvider.Companion.getContentDescription(label: RichText) = of(label)

/** The close button's text under the name the header reads it by: the common close text. */
private val Translations.Close get() = CloseTexts

private object CloseTexts {
    val button get() = this
    val label get() = Translations.common.close()
}

/**
 * The drawer's container under the form this screen calls: the drawer feature's content; a tap on
 * the background closes it only when [dismissible].
 */
@Composable
private fun Drawer(screen: RenderContext, dismissible: Boolean, content: @Composable () -> Unit) =
    with(screen.getFeature(pl.dorlelor.square.app.nav.feature.DrawerFeature::class) as pl.dorlelor.square.app.nav.feature.DrawerFeature) {
        screen.DrawerContent(menu = dismissible, content = content)
    }
