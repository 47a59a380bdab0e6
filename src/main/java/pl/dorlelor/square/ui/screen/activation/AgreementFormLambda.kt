package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.listOptionCheckboxLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionThinLoading
import pl.dorlelor.square.ui.widget.list.styleguide.button.listRowDocumentLoading

/**
 * Placeholder agreement form, top to bottom: header, description row, checkbox, then the document
 * row. Header spacing surrounds the header and ends the form; section spacing surrounds the
 * checkbox.
 */
internal object AgreementFormLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2126214442, changed, -1,
                    "pl.dorlelor.square.ui.screen.activation.ComposableSingletons\$Activation_agreement_loadingKt.lambda-3.<anonymous> (activation_agreement_loading.kt:46)",
                )
            }
            Column {
                Modifier.also { modifier ->
                    Spacer(modifier = modifier.height(appDimensions().spacing.header))
                    ListHeaderLoading()
                    Spacer(modifier = modifier.height(appDimensions().spacing.header))
                    ListRowDescriptionThinLoading()
                    Spacer(modifier = modifier.height(appDimensions().spacing.section))
                    listOptionCheckboxLoading()
                    Spacer(modifier = modifier.height(appDimensions().spacing.section))
                    // Only the document row is inset. The 35 dp is fixed rather than taken from
                    // appDimensions, so it will not follow dimension changes.
                    Box(
                        modifier = modifier.padding(start = 35.dp),
                    ) {
                        listRowDocumentLoading()
                    }
                    // This trailing header-height spacer is the only space below the document row.
                    Spacer(modifier = modifier.height(appDimensions().spacing.header))
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
