package pl.dorlelor.square.app.screen.blik.transferrequest

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionDescriptionDescriptionLoading

internal object SectionCardHeaderLambda : Function3<p, Composer, Int, Unit> {
    override fun invoke(scope: p, composer: Composer, changed: Int) = renderSectionCardHeader(scope, composer, changed)
}

private fun renderSectionCardHeader(scope: p, composer: Composer, changed: Int) {
    // The skip test matches the other scoped lambdas: scope bits are ignored. Only bit 0 clear
    // with bit 4 set, plus composer.skipping, skips the group.
    if ((changed and 81) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return
    }
    if (isTraceInProgress()) {
        traceEventStart(-46607159, changed, -1, "pl.dorlelor.square.app.screen.blik.transferrequest.ComposableSingletons\$BlikReceiptShareScreenKt.lambda-4.<anonymous> (BlikReceiptShareScreen.kt:137)")
    }
    // The vertical item padding comes before each loading row, and a separator follows each row.
    i1.a(f1.i(Modifier, getPadding(composer, 0).vertical().item()), composer, 0)
    ListHeaders.ListHeaderLoading(composer, 0)
    // 48 sets bits 4-5, marking the second slot static so it is never compared.
    Separators.StartingLeft(0.0f, composer, 48, 1)
    i1.a(f1.i(Modifier, getPadding(composer, 0).vertical().item()), composer, 0)
    ListOptionDescriptionDescriptionLoading(composer, 0)
    Separators.StartingLeft(0.0f, composer, 48, 1)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
}
