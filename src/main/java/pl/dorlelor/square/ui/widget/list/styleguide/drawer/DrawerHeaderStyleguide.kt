package pl.dorlelor.square.ui.widget.list.styleguide.drawer

import pl.dorlelor.square.ui.SegmentedText
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.common.domain.TextSource
import pl.dorlelor.square.app.widget.WidgetAction
import pl.dorlelor.square.app.widget.drawer.DrawerHeaderWidget
import pl.dorlelor.square.lib.translations.TranslationKeys
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.ButtonStyles
import pl.dorlelor.square.ui.TypographyToken
import pl.dorlelor.square.ui.appDimens
import pl.dorlelor.square.ui.view.buttons.ButtonView

@Composable
fun DrawerHeaderWidget.Widget(onCloseClick: (WidgetAction) -> Unit) {
    Row(verticalAlignment = Alignment.Top) {
        // With a null title nothing takes the weight, so the close button sits at the row's start
        // instead of its end.
        title?.let {
            SegmentedText(
                text = it,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = appDimens().padding.medium,
                        end = appDimens().margin.large,
                        top = appDimens().margin.large,
                        bottom = appDimens().margin.large,
                    ),
                overflow = TextOverflow.Ellipsis,
                style = AppTheme.typography.style(TypographyToken.HeaderTitle),
            )
        }
        ButtonView(
            modifier = Modifier
                .padding(
                    start = appDimens().margin.large,
                    end = appDimens().padding.small,
                    top = DrawerHeaderDimens.closeButtonTopPadding,
                )
                .size(DrawerHeaderDimens.closeButtonSize),
            type = ButtonStyles.closeIcon().apply {
                // The label is read from the translation key for accessibility services.
                setContentDescription(TextSource.fromKey(TranslationKeys.DrawerHeader.close.key))
            },
            sizeButton = true,
            text = closeButton.label.text,
            callback = remember(onCloseClick, this@Widget) {
                { onCloseClick(closeButton.action) }
            },
        )
    }
}
