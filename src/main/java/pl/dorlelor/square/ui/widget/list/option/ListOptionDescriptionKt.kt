/*
 * Renders read-only, single-line option rows for lists, plus a shimmer skeleton shown while such a
 * row loads. ListOptionDescription places an optional branded icon and an ellipsized rich-text
 * title inside ListOption. The listOptionWidget functions adapt an ImageDescriptionOption to that
 * row: they cast its item to MultiTextItem for the title and its value to ImageSource for the
 * icon. The second overload accepts either of two name pairs and passes the option's id on, not
 * the option.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.Dimensions
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.ModelHolder
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * Option containing not editable description with option to style left icon.
 */
@Composable
fun ListOptionDescription(
    title: RichText,
    branding: BrandedResources? = null,
    alignment: OptionAlignment = OptionAlignment.Right,
    onClick: () -> Unit = {},
) {
    ListOption(alignment = alignment, onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon and its spacer are added together, so with null branding the title starts
            // flush with no leading gap.
            if (branding != null) {
                AppIcons.appIconStyled(
                    icon = branding,
                )
                Spacer(Modifier.width(getPadding().inner.extraLarge))
            }
            // One line with an ellipsis keeps the row's height fixed however long the title is.
            SegmentedText(
                text = title,
                maxLines = MaxLinesOption.SINGLE,
                overflow = TextOverflow.Ellipsis,
                style = AppTheme2.typography.body,
            )
        }
    }
}

/**
 * Skeleton of a description row with a 25 dp icon placeholder, a text-line placeholder and an 18
 * dp trailing placeholder. It bypasses ListOption, so it sets its own padding.
 */
@Composable
fun ListOptionDescriptionLoading() {
    Row(
        modifier = Modifier
            .padding(
                top = getPadding().inner.small,
                bottom = getPadding().inner.small,
                start = getPadding().outer.small,
                end = getPadding().outer.small,
            )
            .fillMaxWidth()
    ) {
        Shimmer(Modifier.width(25.dp).height(25.dp))
        Spacer(Modifier.width(getPadding().inner.large))
        // Weight 1 takes all width left after the icon and spacer, which pushes the trailing
        // placeholder to the row's end.
        Box(modifier = Modifier.weight(1f)) {
            Shimmer(Modifier.width(150.dp).height(Dimensions.textLineHeight))
        }
        // Centered against the taller 25 dp icon placeholder instead of the row's default top
        // alignment.
        Box(modifier = Modifier.align(Alignment.CenterVertically)) {
            Shimmer(Modifier.width(18.dp).height(18.dp))
        }
    }
}

/**
 * An image-and-description option as a [ListOptionDescription] row: its image leads, its
 * description is the title, and a click hands the option on (the defined recipient's transfer buttons).
 */
@Composable
fun listOptionWidget(option: ImageDescriptionOption, onClick: (ImageDescriptionOption) -> Unit) =
    ListOptionDescription(
        title = requireNotNull((option.item as MultiTextItem).title),
        branding = ModelHolder(option.value as ImageSource),
        onClick = { onClick(option) },
    )

/**
 * [listOptionWidget] handing on the option's id, under the names its callers give the option (model
 * or widget) and the handler (onItemClick or onClick): the installment spread option and the BLIK
 * request list's add button.
 */
@Composable
fun listOptionWidget(
    model: ImageDescriptionOption? = null,
    onItemClick: ((Placeholder) -> Unit)? = null,
    widget: ImageDescriptionOption? = null,
    onClick: ((Placeholder) -> Unit)? = null,
) {
    // onItemClick wins when both handlers are given. When neither is given, this throws
    // IllegalArgumentException.
    val handler = requireNotNull(onItemClick ?: onClick)
    // The option follows the same precedence, model over widget, and throws when both are null.
    listOptionWidget(requireNotNull(model ?: widget)) { option: ImageDescriptionOption -> handler(option.id) }
}
