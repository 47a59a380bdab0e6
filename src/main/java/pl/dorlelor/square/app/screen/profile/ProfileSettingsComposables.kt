/*
 * Provides two function values for the profile settings flow: renderLambda forwards a
 * RenderContext and ProfileContextHost to ProfilesScreen, and contentLambda forwards a
 * RenderContext and ProfileSettingsView to SettingsScreen. Both fill unset argument groups from
 * p3.R, then call p3.B() instead only when the mask is 146 and p3.s() is true.
 */
package pl.dorlelor.square.app.screen.profile

import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.app.feature.user.profile.context.ProfileContextHost
import pl.dorlelor.square.app.feature.user.profile.settings.ProfileSettingsView
import pl.dorlelor.square.ui.nav.RenderContext

object ProfileSettingsComposables {
    /**
     * -2093932462 matches the key ProfileSettingsRenderLambda gives n.P, as 732548394 does for
     * ProfileSettingsContentLambda.
     */
    val renderLambda: Function4<RenderContext, ProfileContextHost, l, Int, Unit> = androidx.compose.runtime.internal.c.c(
        -2093932462,
        false,
        ProfileSettingsRenderLambda
    )

    val contentLambda: Function4<RenderContext, ProfileSettingsView, l, Int, Unit> = androidx.compose.runtime.internal.c.c(
        732548394,
        false,
        ProfileSettingsContentLambda
    )

    private object ProfileSettingsRenderLambda : Function4<RenderContext, ProfileContextHost, l, Int, Unit> {
        override fun invoke(
            p1: RenderContext,
            p2: ProfileContextHost,
            p3: l,
            p4: Int
        ) {
            var p4 = p4
            // A zero group for p1 becomes 4 or 2 from p3.R(p1), and one for p2 becomes 32 or 16.
            if ((p4 and 0xe) == 0) p4 = p4 or if (p3.R(p1)) 4 else 2
            if ((p4 and 0x70) == 0) p4 = p4 or if (p3.R(p2)) 32 else 16
            if (p4 and 731 != 146 || !p3.s()) {
                if (n.D()) n.P(
                    -2093932462,
                    p4,
                    -1,
                    "pl.dorlelor.square.app.screen.profile.ComposableSingletons\$ProfileSettingsScreenKt.lambda-1.<anonymous> (ProfileSettingsScreen.kt:83)"
                )
                // Only bits 0xe and 0x70 reach ProfilesScreen.
                ProfilesScreen(p1, p2, p3, p4 and 0xe or (p4 and 0x70))
                if (n.D()) n.O()
            } else p3.B()
        }
    }

    private object ProfileSettingsContentLambda : Function4<RenderContext, ProfileSettingsView, l, Int, Unit> {
        override fun invoke(
            p1: RenderContext,
            p2: ProfileSettingsView,
            p3: l,
            p4: Int
        ) {
            var p4 = p4
            if ((p4 and 0xe) == 0) p4 = p4 or if (p3.R(p1)) 4 else 2
            if ((p4 and 0x70) == 0) p4 = p4 or if (p3.R(p2)) 32 else 16
            // Same test as the render lambda: 146 is 2 + 16 + 128 after masking with 731.
            if (p4 and 731 != 146 || !p3.s()) {
                if (n.D()) n.P(
                    732548394,
                    p4,
                    -1,
                    "pl.dorlelor.square.app.screen.profile.ComposableSingletons\$ProfileSettingsScreenKt.lambda-2.<anonymous> (ProfileSettingsScreen.kt:88)"
                )
                // As with ProfilesScreen, only the two argument groups reach SettingsScreen.
                SettingsScreen(p1, p2, p3, p4 and 0xe or (p4 and 0x70))
                if (n.D()) n.O()
            } else p3.B()
        }
    }
}
