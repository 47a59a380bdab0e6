/*
 * Keeps the emitter identifier holder pointing at the text input of the identifier field that
 * matches the type chosen in the picker. Each type emission is collected in the scope that
 * scopeProvider attaches. The matching field's input is looked up and stored in
 * emitterIdentifierInputModel. Only on the first emission is prefillText written into it.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Chain – Automatyczne przełączanie inputModelów identyfikatora krajowego
 * na podstawie wybranego typu w picker.formSource (PESEL, NIP, REGON, itp.).
 */
class NationalIdentifierChain(
    nationalIdentifier: NationalIdentifierForm,
    emitterIdentifierInputModel: StateHolder<TextInputModel?>,
    prefillText: String? = null,
    scopeProvider: ChangeNotifier
) {
    /**
     * Set before setText so the prefill runs at most once per instance, and later type switches
     * keep whatever the user typed.
     */
    private var prefilled = false

    init {
        scopeProvider.attach {
            nationalIdentifier.picker.formSource.flow
                .onEach { selectedType ->
                    val target = when (selectedType) {
                        NationalIdentifierType.PESEL ->
                            nationalIdentifier.pesel.inputModel.getOrCreateTextBehaviour()
                        NationalIdentifierType.NIP ->
                            nationalIdentifier.nip.inputModel.getOrCreateTextBehaviour()
                        NationalIdentifierType.REGON ->
                            nationalIdentifier.regon.inputModel.getOrCreateTextBehaviour()
                        NationalIdentifierType.ID_CARD ->
                            nationalIdentifier.idCard.inputModel.getOrCreateTextBehaviour()
                        NationalIdentifierType.PASSPORT ->
                            nationalIdentifier.passport.inputModel.getOrCreateTextBehaviour()
                        NationalIdentifierType.OTHER ->
                            nationalIdentifier.other.inputModel.getOrCreateTextBehaviour()
                        else -> null
                    }

                    // This is assigned before the prefill so setText reaches the newly selected
                    // field; for example, if the first emission is NIP, the prefill lands in the
                    // nip input.
                    emitterIdentifierInputModel.current = target

                    if (prefillText != null && !prefilled) {
                        prefilled = true
                        // If the target is null, no text is set, but the prefill still counts as
                        // used.
                        emitterIdentifierInputModel.value?.setText(prefillText)
                    }
                }
                .launchIn(this)
        }
    }
}
