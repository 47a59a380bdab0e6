/*
 * Turns a list row's inset kinds into horizontal padding. horizontalInset wraps padding in
 * composed so that toPadding, a composable that reads theme values through getPadding, can run
 * during composition. Each leading inset kind maps to one field of getPadding().insets, and
 * InsetNone maps to zero.
 */
package pl.dorlelor.square.ui.widget.list.styleguide

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.ui.getPadding

/**
 * Pads the start and end of this modifier by the leading and trailing insets of [listItem];
 * leaves the modifier unchanged when [listItem] is null.
 */
fun Modifier.horizontalInset(listItem: ListItemSpacing?): Modifier {
    // composed is needed because toPadding is @Composable and can only be called from within a
    // composition.
    return composed {
        return@composed if (listItem != null) {
            padding(
                start = listItem.leadingInset.toPadding(),
                end = listItem.trailingInset.toPadding(),
            )
        } else {
            // Inside composed the receiver is the empty Modifier, so returning it adds nothing to
            // the chain.
            this
        }
    }
}

@Composable
fun ListItemSpacing.LeadingInsetKind.toPadding(): Dp {
    return when {
        this == ListItemSpacing.LeadingInsetKind.InsetNone -> 0.dp

        this == ListItemSpacing.LeadingInsetKind.InsetCustom -> getPadding().insets.custom

        this == ListItemSpacing.LeadingInsetKind.InsetDefault -> getPadding().insets.default

        this == ListItemSpacing.LeadingInsetKind.InsetFull -> getPadding().insets.full

        this == ListItemSpacing.LeadingInsetKind.InsetStart -> getPadding().insets.start

        this == ListItemSpacing.LeadingInsetKind.InsetEnd -> getPadding().insets.end

        else -> throw NoWhenBranchMatchedException()
    }
}
