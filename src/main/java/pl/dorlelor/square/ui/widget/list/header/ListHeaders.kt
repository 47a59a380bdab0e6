/*
 * Renders a list section header: a weighted row holding an optional icon, the rich text and an
 * optional favourite checkbox, followed by an optional tooltip icon and a trailing link button.
 * ListHeader adds the outer wrappers and vertical padding, then passes every argument on to
 * HeaderContent, which decides from each optional model which pieces appear. The loading variants
 * reuse headerBox with an empty Box. The ListHeaders object and the single-argument overloads
 * forward to these functions under the names their callers use.
 */
package pl.dorlelor.square.ui.widget.list.header

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingContent
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.Sizes
import pl.dorlelor.square.ui.view.alignCenter
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.selectable.FavouriteCheckbox
import pl.dorlelor.square.ui.view.selectable.FavouriteCheckboxModel
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon

/**
 * Every argument except the padding goes unchanged to HeaderContent, and the text is also handed
 * to InstantOnboardingContent, so it reaches both.
 */
@Composable
fun ListHeader(
    text: RichText,
    textStyle: SegmentedTextStyle = AppTheme.typography.listHeader,
    imageSource: ImageSource? = null,
    favourite: FavouriteCheckboxModel? = null,
    action: TextAction? = null,
    onClick: (() -> Unit)? = null,
    branding: BrandedResources? = null,
    tooltip: ClickableMessageModel? = null,
    enabled: Boolean = true,
) {
    InstantOnboardingContent(text) {
        // Vertical padding is applied only here, so HeaderContent used on its own carries none.
        headerBox(modifier = Modifier.padding(vertical = dimens.list.headerPadding)) {
            HeaderContent(
                imageSource = imageSource,
                textStyle = textStyle,
                text = text,
                favourite = favourite,
                branding = branding,
                enabled = enabled,
                tooltip = tooltip,
                action = action,
                onClick = onClick,
            )
        }
    }
}

@Composable
fun HeaderContent(
    imageSource: ImageSource?,
    textStyle: SegmentedTextStyle,
    text: RichText,
    favourite: FavouriteCheckboxModel?,
    branding: BrandedResources?,
    enabled: Boolean,
    tooltip: ClickableMessageModel?,
    action: TextAction?,
    onClick: (() -> Unit)?,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f makes this inner row take only the width left after the tooltip icon and the
        // action column are measured, so those trailing items keep their size while the text
        // yields.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // run makes the non-null ImageSource the receiver, so this is the image to draw; with
            // no image, neither the icon nor its spacer is added.
            imageSource?.run {
                Image(modifier = Modifier.size(Sizes.iconSize), imageSource = this)
                Spacer(Modifier.widthIn(min = dimens.spacing.small))
            }
            val maxHeaderIconSize = 45.dp
            // With a favourite, a 300.dp constraint caps the text at 255.dp; without one the text
            // may use all 300.dp.
            BoxWithConstraints {
                // Leave room for the favourite checkbox next to the text
                val headerWidth =
                    if (favourite != null) maxWidth - maxHeaderIconSize else maxWidth
                SegmentedText(
                    modifier = Modifier
                        .widthIn(max = headerWidth)
                        .padding(vertical = dimens.spacing.tiny),
                    text = text,
                    style = textStyle,
                )
            }
            // The checkbox is composed only when a model is given, matching the width reserved
            // above.
            if (favourite != null) {
                Column(
                    modifier = Modifier
                        .alignCenter(this)
                        .padding(top = dimens.spacing.medium),
                ) {
                    FavouriteCheckbox(favourite)
                }
            }
        }
        if (tooltip != null) {
            TooltipIcon(model = tooltip)
        }
        // The link column appears when either an action or branding is present; with branding but
        // no action, the button shows an empty rich text.
        if (action != null || branding != null) {
            Column(
                modifier = Modifier
                    .alignCenter(this)
                    .padding(top = dimens.spacing.small),
            ) {
                Spacer(Modifier.widthIn(min = dimens.spacing.small))
                // The click handler checks enabled again besides passing it to the button, so
                // onClick runs only when enabled is true and onClick is non-null.
                ButtonLink(
                    modifier = Modifier,
                    text = action?.text ?: "".toRichText(),
                    brandedResources = branding,
                    enabled = enabled,
                    alignment = Alignment.CenterEnd,
                    onClickListener = { if (enabled) onClick?.invoke() },
                )
            }
        }
    }
}

/**
 * Hands whatever headerBox passes to its content lambda straight to an empty Box, without the
 * vertical padding ListHeader adds.
 */
@Composable
fun ListHeaderLoading() {
    headerBox { Box(it) }
}

/**
 * Same body as ListHeaderLoading, so the two skeletons render alike.
 */
@Composable
fun ListHeaderWithTextLoading() {
    headerBox { Box(it) }
}

/** [ListHeaderLoading] under the name the screens' skeletons call it by. */
@Composable
fun ListHeaderSkeleton() = ListHeaderLoading()

/**
 * The header skeletons under the file's name, as the screens call them (ListHeaders.ListHeaderLoading()).
 */
object ListHeaders {
    // The package-qualified call is needed: an unqualified ListHeaderLoading() inside this object
    // resolves to this member itself and would recurse endlessly.
    @Composable
    fun ListHeaderLoading() = pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading()

    // Qualified for the same reason as ListHeaderLoading above, to reach the top-level function
    // rather than this member.
    @Composable
    fun ListHeaderWithTextLoading() = pl.dorlelor.square.ui.widget.list.header.ListHeaderWithTextLoading()
}

/** [ListHeader] in the form the account operations and card PIN screens call it: the text as title. */
@Composable
fun ListHeader(title: RichText) = ListHeader(text = title)

/** [ListHeader] of a section's title under the name the deposit sections call it by. */
@Composable
fun headerListItem(title: RichText) = ListHeader(text = title)
