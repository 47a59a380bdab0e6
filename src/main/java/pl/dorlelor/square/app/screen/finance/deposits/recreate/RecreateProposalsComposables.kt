/*
 * Holds one shared composable lambda for each wrapper object, each keyed with the same number that
 * wrapper passes to traceEventStart.
 */
package pl.dorlelor.square.app.screen.finance.deposits.recreate

import androidx.compose.runtime.internal.composableLambdaInstance

object RecreateProposalsComposables {
    /**
     * The false argument creates it untracked.
     */
    val renderContentLambda = composableLambdaInstance(11229223, false, RenderProposalsLambda)

    val previewContentLambda = composableLambdaInstance(1656626994, false, ProposalsPreviewLambda)
}
