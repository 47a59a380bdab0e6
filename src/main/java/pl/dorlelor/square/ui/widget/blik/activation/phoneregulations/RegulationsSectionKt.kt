package pl.dorlelor.square.ui.widget.blik.activation.phoneregulations

import androidx.compose.runtime.d2
import androidx.compose.runtime.l
import androidx.compose.runtime.m2
import androidx.compose.runtime.n
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading

public fun sectionLoading(lambdaToBeExecuted: l, changed: Int) {
    val lambdaToBeExecuted2 = lambdaToBeExecuted.p(1016503392)
    // Any nonzero changed value forces the body, since this function has no parameters whose
    // change bits could be checked.
    if (changed != 0 || !lambdaToBeExecuted2.s()) {
        if (n.D()) {
            n.P(
                1016503392, changed, -1, "pl.dorlelor.square.ui.widget.blik.activation.phoneregulations.BlikActivationPhoneRegulationsSectionLoading (regulations_section.kt:13)"
            )
        }
        ScreenComponentLoading(null, 0.0f, 0.0f, RegulationsSectionComposables.loadingLambda, lambdaToBeExecuted2, 0x00000C00, 0x07)
        if (n.D()) {
            n.O()
        }
    } else {
        lambdaToBeExecuted2.B()
    }
    val endRestartGroupVar: m2? = lambdaToBeExecuted2.x()
    if (endRestartGroupVar != null) {
        // Restarts this function with the original change flags
        endRestartGroupVar.a(object : Function2<l, Int, Unit> {
            public override fun invoke(lambdaToBeExecuted: l, changedIgnored: Int) {
                // On restart the 0x01 bit is added to the caller's original flags. changedIgnored
                // is not used.
                sectionLoading(lambdaToBeExecuted, d2.a(changed or 0x01))
            }
        })
    }
}
