/*
 * Draws a section made of a default list header, a double-rim skeleton row and a default list
 * option in a full-width column, with a section gap at each end and item gaps between. Each child
 * gets changed value 0, and the theme is read again for every spacer.
 */
package pl.dorlelor.square.app.screen.highways.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.Theme
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.row.RowSkeleton

internal object HeaderOptionLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        compose(composer, changed)
    }

    fun compose(composer: Composer, changed: Int) {
        // The mask 0xb covers bit 0 and the first slot; the value 2 means bit 0 is clear and that
        // slot reads as unchanged, and only then, with the composer skipping, is the group passed
        // over without running its children.
        if ((changed and 0xb == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The key -862317798 equals the one given to composableLambdaInstance for lambda-6, so
            // the trace event lines up with that instance.
            if (isTraceInProgress()) {
                traceEventStart(
                    -862317798,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.activation.ComposableSingletons\$HighwaysActivationScreenKt.lambda-6.<anonymous> (HighwaysActivationScreen.kt:139)"
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().sectionGap())
                )
                // Passing 0 as changed gives the child no hint about its inputs.
                ListHeader.HeaderDefault(composer, 0)
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().itemGap())
                )
                RowSkeleton.DoubleRimBox(composer, 0)
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().itemGap())
                )
                ListOption.ListOptionDefault(composer, 0)
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().sectionGap())
                )
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
