/*
 * Pushes a drawer screen built from a DrawerModel. pushButtonDrawerScreen, which showButtonDrawer
 * and openDrawer both forward to, pushes a drawer, gives the echo feature an empty model, and
 * renders one of two Content variants chosen by the model's selected flag. Content lays out a
 * scrolling column with rounded top corners that holds an optional header row and then each item
 * row under a separator. Header and item rows both go through DrawerRow, which shows wrapping text
 * beside an icon button and runs the row's onClick together with getDrawer when either is tapped.
 * Small private extensions and overloads adapt row models, icons and colours to the calls made
 * here.
 */
package pl.dorlelor.square.app.screen.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.getDrawer
import pl.dorlelor.square.app.nav.feature.pushDrawer
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.render
import pl.dorlelor.square.ui.themedClickable
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.withTestTag

fun RenderContext.pushButtonDrawerScreen(
    model: DrawerModel,
) {
    pushDrawer {
        render(
            name = "ButtonDrawerScreen",
            initialFeatureConfig = {
                initialFeatureConfig<EchoFeature> {
                    // The initial configuration finds the EchoFeature through the local
                    // initialFeatureConfig helper and gives it an empty echo model.
                    updateEcho(EchoModel.empty())
                }
            },
        ) {
            // Both variants render the same model and differ only in fillParents, so a selected
            // drawer gets status-bar padding on top and an unselected one does not.
            ButtonsDrawerWrapper(
                isSelected = model.selected,
                selectedContent = {
                    Content(model, true)
                },
                unselectedContent = {
                    Content(model, false)
                },
            )
        }
    }
}

@Composable
private fun RenderContext.Content(
    model: DrawerModel,
    fillParents: Boolean,
) {
    // Status-bar padding comes before the scroll and the background, so the selected drawer's
    // surface starts below the status bar. Navigation-bar padding and the large bottom padding
    // come after the background, so the surface colour extends beneath them.
    Column(
        modifier = (if (fillParents) Modifier.statusBarsPadding() else Modifier)
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.surface.background,
                shape = RoundedCornerShape(
                    topStart = Spacing.corner,
                    topEnd = Spacing.corner,
                ),
            )
            .navigationBarsPadding()
            .padding(
                bottom = dimensions
                    .spacing
                    .large,
            )
            .withTestTag(model.testTag),
        verticalArrangement = Arrangement.Center,
    ) {
        // The header is drawn first and is left out when rowItem is null.
        DrawHeaderRow(model)
        // A null items list draws no rows, and each row, including the first, gets a StartingLeft
        // separator above it.
        model.items?.forEach { item ->
            Separators.StartingLeft()
            DrawerRow(
                text = item.text,
                textStyle = AppTheme.typography.body,
                branding = item.branding,
                onClick = item.onClick,
                label = item.tag,
                color = AppTheme.colors.text.primary,
            )
        }
        // A small gap follows the last row, inside the column's bottom padding.
        Spacer(
            modifier = Modifier
                .height(dimensions.spacing.small),
        )
    }
}

@Composable
private fun RenderContext.DrawHeaderRow(
    model: DrawerModel,
) {
    // The header ignores rowItem's own icon and always shows the close icon with the translated
    // close text as its accessibility label. It is tagged with the model's testTag rather than the
    // item's.
    model.rowItem?.let { item ->
        DrawerRow(
            text = item.text,
            textStyle = AppTheme.typography.title,
            branding = AppIcons
                .close()
                .also {
                    it.setBranding(
                        AccessibilityProvider.of(Translations.Accessibility.close.text),
                    )
                },
            onClick = item.onClick,
            label = model.testTag,
            color = AppTheme.colors.surface.onSurface,
        )
    }
}

@Composable
private fun RenderContext.DrawerRow(
    text: RichText?,
    textStyle: SegmentedTextStyle,
    branding: BrandedResources,
    onClick: () -> Unit,
    label: String?,
    color: Color,
) {
    // These values are used as top and bottom padding, not as a height. The collapsed value,
    // medium spacing, applies while the text fits on one line.
    val collapsedMinHeight = dimensions
        .spacing
        .medium

    // Replaces the collapsed padding once the text lays out on more than one line.
    val expandedMinHeight = dimensions
        .spacing
        .small

    // Vertical padding switches to the expanded value once the text wraps to several lines.
    var minHeight by remember { mutableStateOf(collapsedMinHeight) }

    // Used as the start padding, which is twice the horizontal padding used at the end. For
    // example, a horizontal padding of 16 gives 32 at the start and 16 at the end.
    val height = dimensions
        .padding
        .horizontal * 2

    // The whole row is clickable, and the icon button inside it handles its own clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .themedClickable {
                // A row tap calls getDrawer before the item's onClick, while the icon button below
                // calls them in the opposite order.
                getDrawer()
                onClick()
            }
            .padding(
                start = height,
                top = minHeight,
                end = dimensions.padding.horizontal,
                bottom = minHeight,
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text takes all the width left beside the icon and is cut with an ellipsis when it
        // overflows.
        SegmentedText(
            richText = text,
            style = textStyle.withColor(color),
            modifier = Modifier
                .weight(1f),
            overflow = TextOverflow.Ellipsis,
            onTextLayout = {
                if (it.lineCount > 1) {
                    // The padding only ever switches to the expanded value. Because the state is
                    // remembered for this row, a later single-line layout does not bring back the
                    // collapsed padding.
                    minHeight = expandedMinHeight
                }
            },
        )
        // A null label is turned into a tag made from an empty string, so the button still gets a
        // tag.
        IconButton(
            branding = branding,
            onClick = {
                onClick()
                getDrawer()
            },
            tag = Tag.from(label ?: ""),
        )
    }
}

/**
 * Plain-function form of pushButtonDrawerScreen, for callers that hold the RenderContext as a
 * value.
 */
fun showButtonDrawer(renderContext: RenderContext, model: DrawerModel) = renderContext.pushButtonDrawerScreen(model)

/**
 * Another name for pushButtonDrawerScreen, with the same behaviour.
 */
fun RenderContext.openDrawer(model: DrawerModel) = pushButtonDrawerScreen(model)

// The names this drawer reads: the drawer's variant for the model's selection (the selected one fills the screen), a
// feature's initial configuration (run on the required feature, as the drawer feature configures the echo), the rows'
// texts, icons and tags, the icon's spoken label, the surface colour, and the text and icon button in the forms called.

@Composable
private fun ButtonsDrawerWrapper(
    isSelected: Boolean,
    selectedContent: @Composable () -> Unit,
    unselectedContent: @Composable () -> Unit,
) = if (isSelected) selectedContent() else unselectedContent()

/**
 * Fetches the feature by T's class and casts it to T. If the feature found is not a T, the cast
 * throws ClassCastException and block does not run.
 */
private inline fun <reified T : pl.dorlelor.square.ui.nav.Dismissible> RenderContext.initialFeatureConfig(block: T.() -> Unit) =
    (getFeature(T::class) as T).block()

/**
 * Maps the row model's label, icon and testTag to the names that the rows here read.
 */
private val pl.dorlelor.square.ui.view.row.RowModelWithIcon.text: RichText get() = label

private val pl.dorlelor.square.ui.view.row.RowModelWithIcon.branding: BrandedResources get() = icon

private val pl.dorlelor.square.ui.view.row.RowModelWithIcon.tag: String? get() = testTag

/**
 * Resolves the icon against the accessibility provider. The header calls this inside also, so
 * DrawerRow receives the close icon itself.
 */
private fun BrandedResources.setBranding(branding: AccessibilityProvider) = resolve(branding)

/** The surface's own colour, as the drawer's background. */
private val Color.background: Color get() = this

/** The content colour on the surface: the theme's Material onSurface (ThemeKt gives it for the surface in use). */
private val Color.onSurface: Color
    /**
     * The receiver is ignored, and the value always comes from MaterialTheme at the call site.
     */
    @Composable @androidx.compose.runtime.ReadOnlyComposable get() = androidx.compose.material.MaterialTheme.colors.onSurface

@Composable
private fun SegmentedText(
    richText: RichText?,
    style: SegmentedTextStyle,
    modifier: Modifier,
    overflow: TextOverflow,
    onTextLayout: (androidx.compose.ui.text.TextLayoutResult) -> Unit,
) {
    // A null text renders nothing, so onTextLayout never runs and the row keeps its collapsed
    // padding.
    if (richText != null) {
        // The named text argument matches the imported ui SegmentedText, not this overload, whose
        // parameter is richText, so the call does not recurse.
        SegmentedText(text = richText, style = style, modifier = modifier, overflow = overflow, onTextLayout = onTextLayout)
    }
}

/**
 * Forwards to the imported IconButton through its named icon parameter. Because the parameter
 * names differ, the call does not resolve back to this function.
 */
@Composable
private fun IconButton(branding: BrandedResources, onClick: () -> Unit, tag: Tag) =
    IconButton(icon = branding, tag = tag, onClick = onClick)
