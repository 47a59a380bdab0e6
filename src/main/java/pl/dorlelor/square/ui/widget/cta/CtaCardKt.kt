/*
 * Renders a call-to-action card with an icon header and title, then a padded body holding a
 * rich-text message of unlimited lines and, if a button is given, a left-aligned primary button.
 * The model-based overload unpacks an ImageMessagePresentation into the field-based one. That
 * overload nests ComponentCard, a Column, the header and the padded content. A button click is not
 * handled here; it reports the button's id through onButtonClick.
 */
package pl.dorlelor.square.ui.widget.cta

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.PrimaryNormalButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.cta.header.CtaCardIconHeader

/**
 * Only modifier has a default, and it is applied to the outer ComponentCard, not to the header or
 * content.
 */
@Composable
fun CtaCard(
    modifier: Modifier = Modifier,
    icon: ImageSource,
    title: RichText,
    message: RichText,
    button: TextAction?,
    onButtonClick: (Placeholder) -> Unit,
) {
    ComponentCard(modifier = modifier) {
        Column {
            CtaCardIconHeader(imageResource = icon, text = title)

            CtaContentWrapper {
                CtaContent(
                    message = message,
                    button = button,
                    onButtonClick = onButtonClick
                )
            }
        }
    }
}

@Composable
fun CtaCard(
    model: ImageMessagePresentation,
    onButtonClick: (Placeholder) -> Unit,
) {
    // Model fields map one-to-one, and this overload takes no modifier, so the card always gets
    // the default Modifier.
    CtaCard(
        icon = model.imageResource,
        title = model.header,
        message = model.message,
        button = model.button,
        onButtonClick = onButtonClick
    )
}

@Composable
private fun CtaContent(
    modifier: Modifier = Modifier,
    message: RichText,
    button: TextAction?,
    onButtonClick: (Placeholder) -> Unit,
) {
    SegmentedText(
        text = message,
        modifier = modifier,
        maxLines = MaxLinesOption.UNLIMITED,
        style = AppTheme2.typography.body,
    )

    // The spacer is added even when button is null, so the message always has medium vertical
    // space below it, on top of the wrapper's bottom padding.
    Spacer(modifier = Modifier.height(getPadding().vertical.medium))

    // A null button skips the Row entirely, so no space is kept for it.
    button?.let {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
        ) {
            PrimaryNormalButton(
                text = it.text,
                onClick = { onButtonClick.invoke(it.id) },
            )
        }
    }
}

@Composable
private fun CtaContentWrapper(
    content: @Composable () -> Unit,
) {
    // Padding covers start, end and bottom only; the top is left to the header above.
    Column(
        modifier = Modifier.padding(
            start = getPadding().horizontal.medium,
            end = getPadding().horizontal.medium,
            bottom = getPadding().vertical.medium,
        ),
    ) {
        content()
    }
}
