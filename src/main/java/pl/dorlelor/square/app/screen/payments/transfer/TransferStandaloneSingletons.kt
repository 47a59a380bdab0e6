package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function4
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.ui.nav.RenderContext

object TransferStandaloneSingletons {
    /**
     * RenderContext and LifecycleOwner come before composer and changed; the key matches
     * TransferStandaloneLambda's trace key.
     */
    private var lambda1: Function4<RenderContext, LifecycleOwner, Composer, Int, Any?> =
        composableLambdaInstance(-376147409, false, TransferStandaloneLambda)
    val content: Function4<RenderContext, LifecycleOwner, Composer, Int, Any?> get() = lambda1
}
