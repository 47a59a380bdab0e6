/*
 * Exposes settingsLambda, a function value that draws renderLoading and takes no arguments but its
 * l and Int.
 */
package pl.dorlelor.square.app.screen.profile

import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.ui.screen.profile.renderLoading

object SettingsComposables {
    val settingsLambda: Function2<l, Int, Unit> = androidx.compose.runtime.internal.c.c(
        1133565429,
        false,
        SettingsContentLambda
    )

    private object SettingsContentLambda : Function2<l, Int, Unit> {
        override fun invoke(
            p1: l,
            p2: Int
        ) {
            // 0xB keeps bits 0, 1 and 3; p1.B() replaces renderLoading only when that leaves 2 and
            // p1.s() is true.
            if (p2 and 0xB == 2 && p1.s()) {
                p1.B()
            } else {
                if (n.D()) n.P(
                    1133565429,
                    p2,
                    -1,
                    "pl.dorlelor.square.app.screen.profile.ComposableSingletons\$SettingsScreenKt.lambda-1.<anonymous> (SettingsScreen.kt:71)"
                )
                // renderLoading gets 0 as its mask, not p2.
                renderLoading(p1, 0)
                if (n.D()) n.O()
            }
        }
    }
}
