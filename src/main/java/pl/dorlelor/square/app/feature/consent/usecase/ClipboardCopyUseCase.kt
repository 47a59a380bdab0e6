/*
 * Copies text by stripping its whitespace with StringCleaner.removeWhitespace and passing the
 * result to the wrapped clipboard use case, which does the copying.
 */
package pl.dorlelor.square.app.feature.consent.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.StringCleaner

class ClipboardCopyUseCase(
    private val clipboardUseCase: ParamSupplierUseCase<String, Unit>
) : ParamSupplierUseCase<String, Unit> {

    override operator fun get(input: String) {
        clipboardUseCase.invoke(StringCleaner.removeWhitespace(input))
    }
}
