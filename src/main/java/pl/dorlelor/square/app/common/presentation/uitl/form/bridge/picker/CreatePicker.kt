package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.RichText

/**
 * A product picker under the names the pay-by-link presenter passes: the scope it runs in, the
 * text shown while there is no product (also the test tag) and the prompt shown while loading.
 */
fun createPicker(
    lifecycleScope: ChangeNotifier,
    emptyRootLayoutController: RichText,
    loadingLayoutController: RichText,
): PickerBridge = createProductPicker(
    scopeProvider = lifecycleScope,
    parentTestTag = emptyRootLayoutController,
    tooltipText = emptyRootLayoutController,
    tooltipAuxText = loadingLayoutController,
)
