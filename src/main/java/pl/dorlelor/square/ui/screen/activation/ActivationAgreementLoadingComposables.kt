package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * The lambdas read these fields only while composing, never while this object is being built, so
 * the references between them cannot cycle.
 */
object ActivationAgreementLoadingComposables {
    val loadingListContent: @Composable () -> Unit = { LoadingListLambda() }
    val loadingOverlayContent: @Composable BoxScope.() -> Unit = { LoadingOverlayLambda() }
    val agreementFormContent: @Composable () -> Unit = { AgreementFormLambda() }
    val containerOverlayContent: @Composable BoxScope.() -> Unit = { ContainerOverlayLambda() }
    val twoContainersContent: @Composable ColumnScope.() -> Unit = { TwoContainersLambda() }
    val buttonContent: @Composable BoxScope.() -> Unit = { ButtonLambda() }
    val containerContent: @Composable ColumnScope.() -> Unit = { ContainerLambda() }
}
