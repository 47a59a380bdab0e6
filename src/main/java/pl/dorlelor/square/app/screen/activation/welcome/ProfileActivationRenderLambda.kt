package pl.dorlelor.square.app.screen.activation.welcome

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenPresenter
import pl.dorlelor.square.ui.nav.RenderContext

internal object ProfileActivationRenderLambda : Function4<RenderContext, WelcomeScreenPresenter, Composer, Int, Unit> {
    override fun invoke(
        renderContext: RenderContext,
        presenter: WelcomeScreenPresenter,
        composer: Composer,
        changed: Int,
    ) {
        var dirty: Int = changed
        // Bits 0x0e track the render context, bits 0x70 the presenter.
        if (changed and 0b1110 == 0) {
            // The caller left the context state unknown, so ask the composer: 0b0100 marks it
            // changed, 0b0010 unchanged.
            dirty = dirty or if (composer.changed(renderContext)) 0b0100 else 0b0010
        }
        if (changed and 0b01110000 == 0) {
            // Same check for the presenter, in bits three places higher.
            dirty = dirty or if (composer.changed(presenter)) 0b00100000 else 0b00010000
        }
        // Skips only when nothing changed and bit 7 came in with changed. For example, changed
        // 0b10000000 with both arguments unchanged gives 0b0010010010 and skips.
        if (dirty and 0b1011011011 != 0b0010010010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    114535015,
                    dirty,
                    -1,
                    "pl.dorlelor.square.app.screen.activation.welcome.ComposableSingletons\$ProfileActivationWelcomeScreenKt.lambda-1.<anonymous> (ProfileActivationWelcomeScreen.kt:64)",
                )
            }
            // Only the two argument slots are passed on.
            showProfileActivationWelcomeScreen(renderContext, presenter, composer, dirty and 0b01110000 or (dirty and 0b1110))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
