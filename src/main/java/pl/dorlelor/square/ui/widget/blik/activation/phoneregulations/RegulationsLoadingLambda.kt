package pl.dorlelor.square.ui.widget.blik.activation.phoneregulations

import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.ui.view.container.ComponentCard

internal object RegulationsLoadingLambda : Function3<j, l, Int, Unit> {
    public fun renderLoading(scope: j, composer: l, changed: Int) {
        // Mask 0x51 vs 0x10. Changed 0x10 with composer.s() true goes to composer.B(); any other
        // value draws the card.
        if (changed and 0x51 != 0x10 || !composer.s()) {
            if (n.D()) {
                n.P(
                    -782565678, changed, -1, "pl.dorlelor.square.ui.widget.blik.activation.phoneregulations.ComposableSingletons\$Regulations_sectionKt.lambda-2.<anonymous> (regulations_section.kt:15)"
                )
            }
            // The card content is the shared contentLambda instance, so the placeholder column is
            // defined once.
            ComponentCard(null, null, 0L, 0.0f, null, RegulationsSectionComposables.contentLambda, composer, 0x00030000, 0x1F)
            if (n.D()) {
                n.O()
            }
        } else {
            composer.B()
        }
    }

    public override fun invoke(scope: j, composer: l, changed: Int): Unit = renderLoading(
        scope, composer, changed
    )
}
