/*
 * Holds the disclaimer section's loading skeleton as composable lambdas in an object, so each
 * lambda is created once and reused on every call. loadingCard wraps loadingContent in a
 * ComponentCard, and BlikActivationDisclaimerSectionLoading passes loadingCard to a Column.
 */
package pl.dorlelor.square.ui.widget.blik.activation.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTallLoading

// Placeholder content shown while the disclaimer section is loading.
internal object DisclaimerSectionSingletons {
    val loadingContent: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each spacer uses the theme's section spacing. Spacers sit above the header and above
            // each of the first two description placeholders.
            Spacer(
                modifier = Modifier.height(getPadding().section.spacing)
            )
            ListHeaderLoading()
            Spacer(
                modifier = Modifier.height(getPadding().section.spacing)
            )
            ListRowDescriptionMediumLoading()
            Spacer(
                modifier = Modifier.height(getPadding().section.spacing)
            )
            ListRowDescriptionMediumLoading()
            // The second description placeholder and the switch placeholder have no spacer between
            // them.
            ListSelectionSwitchTallLoading()
        }
    }

    val loadingCard: @Composable ColumnScope.() -> Unit = {
        ComponentCard(
            content = loadingContent
        )
    }
}
