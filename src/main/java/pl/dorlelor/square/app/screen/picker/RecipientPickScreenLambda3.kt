/*
 * Lazy-list item body that emits one i1.a element whose modifier f1.i builds from the vertical
 * itemGap padding; the item scope is never read.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.getPadding

/* compiled from: RecipientPickScreen.kt */
internal object RecipientPickScreenLambda3 : Lambda<Unit>(3),
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The scope is not compared, so only bits 1, 16 and 64 matter: 16 with a skipping composer
        // jumps to the group end, while 17 or 80 run the body.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1910743760,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.picker.ComposableSingletons\$RecipientPickScreenKt.lambda-3.<anonymous> (RecipientPickScreen.kt:77)"
                )
            }
            // getPadding is read through the composer each time the body runs; nothing is cached
            // here.
            i1.a(
                f1.i(
                    Modifier,
                    getPadding(composer, 0).vertical.itemGap
                ),
                composer,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
