/*
 * Runs the input through StringCleaner.removeWhitespace and hands the result to the wrapped
 * clipboard use case, so the text is copied in its cleaned form.
 */
package pl.dorlelor.square.app.feature.blik.usecase

import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.StringCleaner

class ClipboardCopyUseCase(
    private val copyToClipboardUseCase: ParamSupplierUseCase<String, Unit>,
) : ParamSupplierUseCase<String, Unit> {

    override fun get(input: String) {
        val clearedAccountNumber = StringCleaner.removeWhitespace(text = input)
        copyToClipboardUseCase(clearedAccountNumber)
    }
}
