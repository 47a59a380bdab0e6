package pl.dorlelor.square.ui.screen.activation

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each key here must equal the one its lambda passes to traceEventStart. The lambdas read these
 * fields only while composing, never while this object is being built, so the references between
 * them cannot cycle.
 */
object ActivationAgreementLoadingComposables {

    // region content
    val loadingListContent = composableLambdaInstance(-1126113953, false, LoadingListLambda)
    val loadingOverlayContent = composableLambdaInstance(723467650, false, LoadingOverlayLambda)
    val agreementFormContent = composableLambdaInstance(-2126214442, false, AgreementFormLambda)
    val containerOverlayContent = composableLambdaInstance(1500212793, false, ContainerOverlayLambda)
    val twoContainersContent = composableLambdaInstance(-1579808672, false, TwoContainersLambda)
    val buttonContent = composableLambdaInstance(-283650867, false, ButtonLambda)
    val containerContent = composableLambdaInstance(-1330530271, false, ContainerLambda)
    // endregion
}
