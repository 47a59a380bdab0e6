/*
 * Draws one full-width list row: caller content fills the leading space, and a chevron icon picked
 * from an OptionAlignment may follow it. An unchecked row ignores clicks and shows a disabled
 * background. Chevron tint follows isEmphasized, and its vertical placement follows isChevronLeft.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.R
import pl.dorlelor.square.ui.view.conditionalBackground

/**
 * isEmphasized defaults to isChecked, so an unchecked row gets the neutral chevron tint unless the
 * caller overrides it. A null onClick adds no clickable modifier at all.
 */
@Composable
fun ListOption(
    modifier: Modifier = Modifier,
    alignment: OptionAlignment,
    isChecked: Boolean = true,
    isChevronLeft: Boolean = false,
    isEmphasized: Boolean = isChecked,
    padding: PaddingValues = PaddingValues(
        horizontal = getPadding().content.horizontal,
        vertical = getPadding().spacing.medium
    ),
    onClick: (() -> Unit)?,
    content: @Composable (BoxScope.() -> Unit)
) {
    // The caller's modifier is chained last, so it applies inside this row's own background and
    // padding.
    Row(
        // Clicks are ignored and the disabled background is shown while isChecked is false.
        modifier = (onClick?.let { onClickListener ->
            Modifier.debounceClickable(
                onClick = remember(isChecked, onClickListener) {
                    { if (isChecked) onClickListener.invoke() }
                }
            )
        } ?: Modifier)
            .conditionalBackground(!isChecked, AppTheme2.colors.neutral.disabledBackground)
            .fillMaxWidth()
            .padding(padding)
            .then(modifier),
    ) {
        // weight(1f) gives the content all width left after the spacer and icon, which pushes the
        // chevron to the end.
        Box(
            modifier = Modifier
                .weight(1.0f),
            content = content
        )
        // OptionAlignment.None yields null, so neither the spacer nor the icon is emitted.
        getImageId(alignment)
            ?.let { listImageResId ->
                Spacer(
                    modifier = Modifier
                        .width(getPadding().spacing.medium)
                )

                Icon(
                    painter = painterResource(id = listImageResId),
                    contentDescription = null,
                    modifier = Modifier.align(
                        if (isChevronLeft) Alignment.Top else Alignment.CenterVertically
                    ),
                    tint = if (isEmphasized) AppTheme2.colors.primary
                    else AppTheme2.colors.neutral.chevron,
                )
            }
    }
}

@Composable
@DrawableRes
private fun getImageId(listChevronType: OptionAlignment) = when (listChevronType) {
    OptionAlignment.Down -> R.drawable.ic_chevron_down
    OptionAlignment.Right -> R.drawable.ic_chevron_right
    OptionAlignment.Up -> R.drawable.ic_chevron_up
    OptionAlignment.None -> null
}
