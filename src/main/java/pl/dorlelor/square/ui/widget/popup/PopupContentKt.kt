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
import pl.dorlelor.square.app.common.domain.BrandedText
import pl.dorlelor.square.app.common.domain.TranslatableText
import pl.dorlelor.square.app.common.presentation.PopupModel
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.LineLimit
import pl.dorlelor.square.ui.SquareResources
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.Title
import pl.dorlelor.square.ui.callback.toCallback
import pl.dorlelor.square.ui.square
import pl.dorlelor.square.ui.view.SquareImage
import pl.dorlelor.square.ui.view.buttons.Button
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.buttons.SecondaryButton
import pl.dorlelor.square.ui.view.container.BorderedShadowSurface
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.infotip.ListItemInfoTip
import pl.dorlelor.square.ui.widget.list.row.ListRowText

@Composable
fun PopupContent(
    modifier: Modifier = Modifier,
    model: PopupModel,
    onPositiveClick: (() -> Unit)? = null,
    onNegativeClick: (() -> Unit)? = null
) {
    // Full width is applied first, so the caller's modifier is chained after it.
    BorderedShadowSurface(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {
        Column(
            modifier = Modifier
        ) {
            // Copied to a local so the null check below can smart-cast it.
            val icon = model.icon
            // The title row's cancel button fires onNegativeClick, the same handler as the
            // negative button.
            PopupTitleRow(
                model = model,
                onPositiveClick = onNegativeClick
            )
            ListRowText(
                text = model.text,
                lineLimit = LineLimit.UNLIMITED
            )
            Spacer(
                modifier = Modifier
                    .height(
                        square.dimens.padding
                    )
            )
            // The info tip and its trailing spacer appear only when the model has an icon.
            if (icon != null) {
                ListItemInfoTip(
                    model = icon,
                    isClickable = true
                )
                Spacer(
                    modifier = Modifier
                        .height(square.dimens.padding)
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
                        square.dimens.padding
                    )
            )
        }
    }
}

@Composable
fun PopupTitleRow(
    model: PopupModel,
    onPositiveClick: (() -> Unit)?,
) {
    // Copied to a local so the null check can smart-cast it.
    val title = model.title
    // A null title or one with no items gets only top spacing, and no cancel button even when
    // isCancelable is set.
    if (title != null && title.items.isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Weight 1 gives the title all remaining width, which keeps the cancel button at the
            // end of the row.
            ScreenComponent(
                modifier = Modifier.weight(1F),
                horizontalPadding = square.dimens.padding
            ) {
                // With an image resource, the image sits left of the title. Otherwise the title is
                // shown alone.
                model.imageResource?.let {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SquareImage(it)
                        Spacer(
                            modifier = Modifier.width(
                                square.dimens.smallPadding
                            )
                        )
                        Title(
                            value = title,
                            style = SquareTheme.typography.title
                        )
                    }
                } ?: Title(
                    value = title,
                    style = SquareTheme.typography.title
                )
            }
            if (model.isCancelable) {
                ScreenComponent(
                    verticalPadding = square.dimens.tinyPadding,
                    horizontalPadding = square.dimens.tinyPadding
                ) {
                    // The label comes from the onboarding cancel translation, applied as branding.
                    Button(
                        type = SquareResources.getBrandedResources().apply {
                            setBranding(BrandedText.of(Translations.OnboardingTranslations.cancel.value))
                        },
                        translate = TranslatableText.of(""),
                        onClick = toCallback(onPositiveClick)
                    )
                }
            }
        }
    } else {
        Spacer(modifier = Modifier
            .height(
                square.dimens.padding
            )
        )
    }
}

@Composable
fun PopupButtons(
    model: PopupModel,
    onNegativeClick: (() -> Unit)?,
    onPositiveClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = square.dimens.padding
            )
    ) {
        // The weighted spacer pushes the buttons to the end of the row.
        Spacer(
            modifier = Modifier
                .weight(1F)
        )
        // The negative button is optional. The positive button is always shown.
        model.negativeButton?.let { negativeButton ->
            SecondaryButton(
                text = negativeButton.text,
                onClick = toCallback(onNegativeClick),
            )
        }
        // This gap is added even when there is no negative button.
        Spacer(modifier = Modifier.size(square.dimens.smallPadding))
        PrimaryButton(
            modifier = Modifier.padding(vertical = square.dimens.smallPadding),
            text = model.positiveButton.text,
            onClick = toCallback(onPositiveClick)
        )
    }
}
