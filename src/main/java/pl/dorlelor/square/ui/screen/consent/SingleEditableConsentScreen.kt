package pl.dorlelor.square.ui.screen.consent

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.SingleEditableConsentModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent

/**
 * Each of the six inputs, receiver first, owns a three-bit slot of changed: 14, 112, 896, 7168,
 * 57344 and 458752. Bit 1 lies outside every slot.
 */
fun RenderContext.singleEditableConsentContent(model: SingleEditableConsentModel, isEditable: Boolean, onProceedClick: () -> Unit, onCancelClick: () -> Unit, onForeignRatesAndFeesClick: (RichText) -> Unit, composer: Composer, changed: Int) {
    var dirty = changed
    val composer = composer.startRestartGroup(1119449456)
    if (changed and 14 == 0) {
        dirty = changed or if (composer.changed(this)) 4 else 2
    }
    if (changed and 112 == 0) {
        dirty = dirty or if (composer.changed(model)) 32 else 16
    }
    if (changed and 896 == 0) {
        dirty = dirty or if (composer.changed(isEditable)) 256 else 128
    }
    if (changed and 7168 == 0) {
        dirty = dirty or if (composer.changedInstance(onProceedClick)) 2048 else 1024
    }
    if (changed and 57344 == 0) {
        dirty = dirty or if (composer.changedInstance(onCancelClick)) 16384 else 8192
    }
    if (458752 and changed == 0) {
        dirty = dirty or if (composer.changedInstance(onForeignRatesAndFeesClick)) 131072 else 65536
    }
    // 374491 keeps bit 1 and the low two bits of each slot. 74898 is 2 + 16 + 128 + 1024 + 8192 +
    // 65536, meaning every input was reported unchanged. That is the only case where the body may
    // be skipped, and then only while the composer is skipping.
    if (374491 and dirty != 74898 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(1119449456, dirty, -1, "pl.dorlelor.square.ui.screen.consent.SingleEditableConsentContent (single_editable_consent.kt:18)")
        }
        // The first four slots are passed on in place. onCancelClick's slot moves from 57344 to
        // 458752 (shl 3) because the null argument takes the slot in between.
        ConsentView(model, isEditable, onProceedClick, null, onCancelClick, composableLambda(composer, 870857921, true) { composer2: Composer, contentChanged: Int ->
            if (contentChanged and 11 == 2 && composer2.skipping) {
                composer2.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(870857921, contentChanged, -1, "pl.dorlelor.square.ui.screen.consent.SingleEditableConsentContent.<anonymous> (single_editable_consent.kt:25)")
                }
                sourceAccountPicker(model.sourceAccount, composer2, ConsentItemMapper.SourceAccount.stable)
                ownerNamePicker(model.ownerName, model.ownerNameLabel, composer2, 0)
                // Mask 81 keeps bits 1, 16 and 64; this lambda is skipped only when bit 16 alone
                // is set and the composer is skipping.
                ScreenComponent(null, 0.0f, 0.0f, composableLambda(composer2, 1122091629, true) { _: androidx.compose.foundation.layout.j, composer3: Composer, screenChanged: Int ->
                    if (screenChanged and 81 == 16 && composer3.skipping) {
                        composer3.skipToGroupEnd()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(1122091629, screenChanged, -1, "pl.dorlelor.square.ui.screen.consent.SingleEditableConsentContent.<anonymous>.<anonymous> (single_editable_consent.kt:35)")
                        }
                        ComponentCard(null, null, 0L, 0.0f, null, composableLambda(composer3, -722263414, true) { composer4: Composer, cardChanged: Int ->
                            if (cardChanged and 11 == 2 && composer4.skipping) {
                                composer4.skipToGroupEnd()
                            } else {
                                if (isTraceInProgress()) {
                                    traceEventStart(-722263414, cardChanged, -1, "pl.dorlelor.square.ui.screen.consent.SingleEditableConsentContent.<anonymous>.<anonymous>.<anonymous> (single_editable_consent.kt:36)")
                                }
                                // Shifts onForeignRatesAndFeesClick's slot from 458752 down to 112
                                // (shr 12), the slot of dataListSection's second parameter, where
                                // the callback is passed.
                                dataListSection(model.dataModel, onForeignRatesAndFeesClick, composer4, ConsentItemMapper.DataList.stable or (dirty shr 12 and 112), 0)
                                if (isTraceInProgress()) {
                                    traceEventEnd()
                                }
                            }
                        }, composer3, 196608, 31)
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }, composer2, 3072, 7)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }, composer, 1572864 or (dirty and 14) or (dirty and 112) or (dirty and 896) or (dirty and 7168) or (dirty shl 3 and 458752), 8)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // Bit 1 set on the flags forces the rerun to compose rather than skip.
        endRestartGroup.updateScope { composer2, _ -> singleEditableConsentContent(model = model, isEditable = isEditable, onProceedClick = onProceedClick, onCancelClick = onCancelClick, onForeignRatesAndFeesClick = onForeignRatesAndFeesClick, composer = composer2, changed = updateChangedFlags(changed or 1)) }
    }
}
