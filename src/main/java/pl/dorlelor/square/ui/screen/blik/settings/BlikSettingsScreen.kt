/*
 * Stacks one StyleguideList per entry of model.settings in a column between two large gaps. Each
 * list shows only that section's StateProvider items and passes each click on to the caller as a
 * Placeholder. The loading variant hands all of its layout to fullColumnSkeleton, using content
 * kept in BlikSettingsSingletons.
 */
package pl.dorlelor.square.ui.screen.blik.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.blik.settings.SettingsScreenModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun BlikSettings(
    model: SettingsScreenModel,
    onClick: (Placeholder) -> Unit,
    modifier: Modifier = Modifier,
) = Column(modifier = modifier) {
    Spacer(Modifier.height(getPadding().values.contentBig))
    // Sections are drawn in list order, and an empty settings list leaves only the two spacers on
    // screen.
    model.settings.forEach { section ->
        StyleguideList(
            items = section.items.filterIsInstance<StateProvider>(),
            onClick = { onClick(it) })
    }
    Spacer(Modifier.height(getPadding().values.contentBig))
}

/**
 * The loading state shows four placeholder cards between outer gaps.
 */
@Composable
fun BlikSettingsLoading() = fullColumnSkeleton(content = BlikSettingsSingletons.content)
