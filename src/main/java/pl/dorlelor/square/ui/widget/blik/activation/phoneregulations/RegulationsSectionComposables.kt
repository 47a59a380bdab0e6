package pl.dorlelor.square.ui.widget.blik.activation.phoneregulations

import androidx.compose.runtime.internal.c

object RegulationsSectionComposables {
    /**
     * The key here must stay equal to the one RegulationsContentLambda passes to n.P. Likewise,
     * -782565678 must match RegulationsLoadingLambda.
     */
    val contentLambda = c.c(-1236754347, false, RegulationsContentLambda)
    val loadingLambda = c.c(-782565678, false, RegulationsLoadingLambda)
}
