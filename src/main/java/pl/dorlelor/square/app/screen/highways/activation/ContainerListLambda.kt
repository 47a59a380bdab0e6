/*
 * Lays out a full-width column of four container boxes holding the loading placeholders lambda-3,
 * lambda-4, lambda-5 and lambda-6, in that order. The first box follows an item gap and every
 * later box follows a section gap, each read from the theme. The scope argument is never read, and
 * the body is skipped when the caller marks it unchanged and the composer is skipping.
 */
package pl.dorlelor.square.app.screen.highways.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.j
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.Theme
import pl.dorlelor.square.ui.view.container.Containers

internal object ContainerListLambda : Function3<j, Composer, Int, Unit> {
    override fun invoke(scope: j, composer: Composer, changed: Int) {
        compose(scope, composer, changed)
    }

    fun compose(scope: j, composer: Composer, changed: Int) {
        // The mask 0x51 checks bit 0 and bits 4 and 6; the value 16 means bit 0 is clear and the
        // slot after the scope reads as unchanged, while the scope's own bits are not checked at
        // all.
        if ((changed and 0x51 == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    779458958,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.activation.ComposableSingletons\$HighwaysActivationScreenKt.lambda-7.<anonymous> (HighwaysActivationScreen.kt:98)"
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().itemGap())
                )

                // The default mask 31 sets the first five bits, so the null and zero values before
                // the content give way to ContainerBox defaults; 196608 puts 3 in the content
                // lambda's slot (bits 16 to 18), marking that fixed singleton as static.
                Containers.ContainerBox(
                    null, null, 0L, 0.0f, null,
                    HighwaysActivationSingletons.`lambda-3`,
                    composer, 196608, 31
                )

                // Each box after the first is separated by a section gap rather than an item gap.
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().sectionGap())
                )

                Containers.ContainerBox(
                    null, null, 0L, 0.0f, null,
                    HighwaysActivationSingletons.`lambda-4`,
                    composer, 196608, 31
                )

                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().sectionGap())
                )

                Containers.ContainerBox(
                    null, null, 0L, 0.0f, null,
                    HighwaysActivationSingletons.`lambda-5`,
                    composer, 196608, 31
                )

                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().sectionGap())
                )

                Containers.ContainerBox(
                    null, null, 0L, 0.0f, null,
                    HighwaysActivationSingletons.`lambda-6`,
                    composer, 196608, 31
                )
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
