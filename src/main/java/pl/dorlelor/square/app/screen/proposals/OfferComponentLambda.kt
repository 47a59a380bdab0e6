/*
 * Draws one loading offer card, or skips drawing when recomposition allows it;
 * ProposalsScreenComposables wraps this function into offerComponentLambda.
 */
package pl.dorlelor.square.app.screen.proposals

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.widget.offer.OfferComposables

internal object OfferComponentLambda {

    fun renderOfferComponent(screenComponent: BoxScope, composer: Composer, changed: Int) {
        // With changed = 16 the masked value is 16, so a skipping composer jumps to the group end
        // and draws nothing; with changed = 0 the card is always drawn.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2_092_227_510,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.proposals.ComposableSingletons\$ProposalsScreenKt.lambda-2.<anonymous> (ProposalsScreen.kt:152)"
                )
            }
            OfferComposables.OfferCardLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
