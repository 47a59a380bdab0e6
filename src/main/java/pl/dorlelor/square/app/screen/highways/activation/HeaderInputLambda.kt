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
import pl.dorlelor.square.ui.widget.list.row.RowSkeleton
import pl.dorlelor.square.ui.widget.list.styleguide.input.StyleguideInput

internal object HeaderInputLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        compose(composer, changed)
    }

    fun compose(composer: Composer, changed: Int) {
        if ((changed and 0xb == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1079791257,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.activation.ComposableSingletons\$HighwaysActivationScreenKt.lambda-5.<anonymous> (HighwaysActivationScreen.kt:125)"
                )
            }

            // The order is section gap, header, item gap, double-rim row, item gap, input, item
            // gap, input, section gap. Each gap is read from the theme at that point.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().sectionGap())
                )
                ListHeader.HeaderDefault(composer, 0)
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().itemGap())
                )
                RowSkeleton.DoubleRimBox(composer, 0)
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().itemGap())
                )
                StyleguideInput.InputDefault(composer, 0)
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().itemGap())
                )
                // The two identical inputs are separate groups, told apart only by call order, so
                // reordering calls here changes which stored state each one gets.
                StyleguideInput.InputDefault(composer, 0)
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
