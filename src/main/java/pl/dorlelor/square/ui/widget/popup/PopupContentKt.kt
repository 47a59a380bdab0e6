/*
 * Renders a dialog card from a DialogPresentation. PopupContent stacks a title row, the body text,
 * an optional bordered infotip built from the model's icon and a button row, with a padding-height
 * spacer between sections. PopupTitleRow and PopupButtons read the same model and take the
 * caller's click callbacks, so the popup holds no state of its own. The title row's close icon is
 * given the negative callback, so closing the dialog and pressing the negative button run the same
 * handler.
 */
package pl.dorlelor.square.ui.widget.popup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.callback.orNoOp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.buttons.IconButton
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.buttons.SecondaryNormalButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.infotip.BorderedInfotip
import pl.dorlelor.square.ui.widget.list.row.ListRowDescription

@Composable
fun PopupContent(
    modifier: Modifier = Modifier,
    model: DialogPresentation,
    onPositiveClick: (() -> Unit)? = null,
    onNegativeClick: (() -> Unit)? = null
) {
    // The card fills the width first and the caller's modifier is applied after it, so any width
    // or padding the caller passes acts on the full-width card.
    ComponentCard(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {
        Column(
            modifier = Modifier
        ) {
            val icon = model.icon
            // The title row takes onNegativeClick under the parameter name onPositiveClick, so its
            // close icon calls the negative callback.
            PopupTitleRow(
                model = model,
                onPositiveClick = onNegativeClick
            )
            // The body text is never cut off, so a long message makes the card taller.
            ListRowDescription(
                textOriginal = model.text,
                textStyle = AppTheme.typography.bodyMedium,
                maxLines = MaxLinesOption.UNLIMITED
            )
            Spacer(
                modifier = Modifier
                    .height(
                        getPadding().dimens.padding
                    )
            )
            // The infotip and its spacer appear together only when the model has an icon, which
            // keeps a single padding gap between sections either way.
            if (icon != null) {
                BorderedInfotip(icon)
                Spacer(
                    modifier = Modifier
                        .height(getPadding().dimens.padding)
                )
            }
            PopupButtons(
                model = model,
                onNegativeClick = onNegativeClick,
                onPositiveClick = onPositiveClick
            )
            Spacer(
                modifier = Modifier
                    .height(
                        getPadding().dimens.padding
                    )
            )
        }
    }
}

@Composable
fun PopupTitleRow(
    model: DialogPresentation,
    onPositiveClick: (() -> Unit)?,
) {
    val title = model.title
    // A null title and a title with empty text are handled the same way: no row is drawn, and the
    // else branch leaves a padding-height gap at the top instead.
    if (title != null && title.text.isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Weight 1 gives the title all the width the close button leaves free, so a long title
            // wraps rather than pushing the button out of the row.
            ScreenComponent(
                modifier = Modifier.weight(1F),
                horizontalPadding = getPadding().dimens.padding
            ) {
                // With an image resource, the image and the title share one vertically centred
                // row. Without one, the elvis branch draws the title alone.
                model.imageResource?.let {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(imageSource = it)
                        Spacer(
                            modifier = Modifier.width(
                                getPadding().dimens.smallPadding
                            )
                        )
                        SegmentedText(
                            text = title,
                            style = SquareTheme.typography.title
                        )
                    }
                } ?: SegmentedText(
                    text = title,
                    style = SquareTheme.typography.title
                )
            }
            // A model that is not cancelable shows no close icon, and the title then takes the
            // full row width.
            if (model.cancelable) {
                ScreenComponent(
                    verticalPadding = getPadding().dimens.tiny,
                    horizontalPadding = getPadding().dimens.tiny
                ) {
                    IconButton(
                        appIcon = AppTheme.closeIcon.apply {
                            branding = AccessibilityProvider.from(Translations.common.cancel)
                        },
                        testTag = Tag.of(""),
                        onClickListener = orNoOp(onPositiveClick)
                    )
                }
            }
        }
    } else {
        Spacer(modifier = Modifier
            .height(
                getPadding().dimens.padding
            )
        )
    }
}

@Composable
fun PopupButtons(
    model: DialogPresentation,
    onNegativeClick: (() -> Unit)?,
    onPositiveClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = getPadding().dimens.padding
            )
    ) {
        // The weighted spacer takes up the free width and pushes the buttons to the end of the
        // row.
        Spacer(
            modifier = Modifier
                .weight(1F)
        )
        // The negative button is optional. The positive button is always drawn, because
        // positiveButton is read without a null check.
        model.negativeButton?.let { negativeButton ->
            SecondaryNormalButton(
                text = negativeButton.text,
                onClick = orNoOp(onNegativeClick),
            )
        }
        // This gap is added even when there is no negative button. In that case it only sits next
        // to the weighted spacer.
        Spacer(modifier = Modifier.size(getPadding().dimens.smallPadding))
        // The vertical padding on the primary button sets the height of the button row.
        PrimaryButton(
            modifier = Modifier.padding(vertical = getPadding().dimens.smallPadding),
            text = model.positiveButton.text,
            onClick = orNoOp(onPositiveClick)
        )
    }
}
