/*
 * Draws a header row for a TitledHeader: its title in bold on a single line on the left, and a
 * close icon button on the right. Pressing the button passes the header's own id to the caller's
 * onAction callback, and the default callback does nothing.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.lists.header.TitledHeader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.IconButton

@Composable
internal fun TitledHeader.Widget(
    onAction: (Placeholder) -> Unit = {}
) {
    // The two padding calls add up, giving medium vertical insets, a small start inset and a
    // larger end inset.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = getPadding().insets.medium)
        .padding(
            start = getPadding().insets.small,
            end = getPadding().insets.large
        )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) has Row measure the title after the button, so the title gets only the width
        // that is left and the button keeps its full size.
        SegmentedText(
            text = title,
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme.typography.bold,
            modifier = Modifier.weight(1f)
        )

        // The test tag is built from title.name, so two headers with the same title name share one
        // tag.
        IconButton(
            appIcon = AppTheme.ButtonStyles.closeButton().apply {
                // The close style object is changed in place by apply before it is handed to
                // IconButton, giving it an accessibility label taken from the current onboarding
                // translations.
                branding = AccessibilityProvider.of(Translations.OnboardingTranslations.current().closeLabel)
            },
            testTag = Tag.of(title.name),
            onClickListener = { onAction(id) }
        )
    }
}
