package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.s0
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferType
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferModel
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransfersView
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPicker
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.transfer.vatTransferForm
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Entry point for the VAT transfer form. It only does the change bookkeeping and delegates to
 * Form.
 */
fun VatTransferScreen(renderContext: RenderContext, presentation: VatTransfersView, composer: Composer, changed: Int) {
    val composer2 = composer.startRestartGroup(-1651249886)
    // Bits 1–3 (0xE) describe renderContext. When the caller left them at 0 (uncertain), the
    // composer compares the value and records 4 (changed) or 2 (same).
    var dirty = if (changed and 0xE == 0) {
        (if (composer2.changed(renderContext)) 4 else 2) or changed
    } else {
        changed
    }
    // Bits 4–6 (0x70) describe presentation, recorded as 32 (changed) or 16 (same).
    if (changed and 0x70 == 0) {
        dirty = dirty or if (composer2.changed(presentation)) 32 else 16
    }
    // 0x5B masks the force bit and both parameter slots. A result of 18 (2 + 16) means neither
    // argument changed, so the body can be skipped.
    if (dirty and 0x5B == 18 && composer2.skipping) {
        composer2.skipToGroupEnding()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-1651249886, dirty, -1, "pl.dorlelor.square.app.screen.payments.transfer.VatTransferScreen (VatTransferScreen.kt:20)")
        }
        // Only the two parameter slots are forwarded, so Form reuses these comparisons instead of
        // calling changed again.
        Form(renderContext, presentation, composer2, (dirty and 0xE) or (dirty and 0x70))
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // On recomposition the function restarts with the same arguments. "or 1" sets the force bit so
    // the restarted call runs its body.
    composer2.endRestartGroup()?.updateScope { composer3, _ ->
        VatTransferScreen(renderContext, presentation, composer3, updateChangedFlags(changed or 1))
    }
}

/**
 * Shows a skeleton loader until the total amount is available, then the scrollable form. Action
 * callbacks are cached and rebuilt only when what they capture changes.
 */
private fun Form(renderContext: RenderContext, presentation: VatTransfersView, composer: Composer, changed: Int) {
    val composer2 = composer.startRestartGroup(-1151819508)
    var dirty = if (changed and 0xE == 0) {
        (if (composer2.changed(renderContext)) 4 else 2) or changed
    } else {
        changed
    }
    if (changed and 0x70 == 0) {
        dirty = dirty or if (composer2.changed(presentation)) 32 else 16
    }
    if (dirty and 0x5B == 18 && composer2.skipping) {
        composer2.skipToGroupEnding()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-1151819508, dirty, -1, "pl.dorlelor.square.app.screen.payments.transfer.Form (VatTransferScreen.kt:25)")
        }
        // Kept so the nested lambdas can forward Form's renderContext comparison (formDirty and
        // 0xE) without checking it again.
        val formDirty = dirty
        // Only the renderContext slot of dirty is forwarded to SkeletonLoading; the rest of the
        // flags are fixed.
        SkeletonLoading(
            renderContext,
            presentation.getTotalAmount(),
            null,
            VatTransferComposables.lambda1,
            composableLambda(composer2, -1913030154, true, object : Function3<VatTransferModel, Composer, Int, Unit> {
                // Content lambda. It is tracked because it captures renderContext and
                // presentation, and the model arrives in slot 0.
                override fun invoke(model: VatTransferModel, composer3: Composer, changed3: Int) {
                    val dirty3 = if (changed3 and 0xE == 0) {
                        changed3 or if (composer3.changed(model)) 4 else 2
                    } else {
                        changed3
                    }
                    // Skips only when the model slot reports unchanged and the force bit is clear.
                    if (dirty3 and 0x5B == 18 && composer3.skipping) {
                        composer3.skipToGroupEnding()
                    } else {
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -1913030154,
                                dirty3,
                                -1,
                                "pl.dorlelor.square.app.screen.payments.transfer.Form.<anonymous> (VatTransferScreen.kt:30)"
                            )
                        }
                        // The scroll state is remembered, so the position survives recomposition
                        // and is shared with the onboarding setup and the column.
                        val scrollState = rememberScrollState(0x0, composer3, 0x0, 0x1)
                        val renderContext2 = renderContext
                        composer3.startReplaceableGroup(1618982084)
                        // The setup lambda captures renderContext, model and scrollState, so a
                        // change in any of them must rebuild it. Otherwise it would keep using
                        // stale values.
                        val invalid = composer3.changed(renderContext2) or composer3.changed(model) or composer3.changed(scrollState)
                        var rememberedValue = composer3.rememberedValue()
                        // Composer.Empty marks the first composition, when nothing has been stored
                        // yet.
                        if (invalid || rememberedValue === Composer.Empty) {
                            rememberedValue = { instantOnboardingFeature: InstantOnboardingFeature ->
                                instantOnboardingFeature.showOnboarding(renderContext2, model.getInstantOnboardingModel(), scrollState)
                            }
                            composer3.updateRememberedValue(rememberedValue)
                        }
                        composer3.endReplaceableGroup()
                        @Suppress("UNCHECKED_CAST")
                        val setup = rememberedValue as (InstantOnboardingFeature) -> Unit
                        // Holds only bits 1–3, so (renderContextDirty and 0x70) below is always 0.
                        val renderContextDirty = formDirty and 0xE
                        composer3.startReplaceableGroup(1413990766)
                        // The renderContext slot is shifted from bits 1–3 to bits 7–9. For
                        // example, 0x4 becomes 0x100, giving flags 0x108.
                        renderContext2.SetupFeature(
                            InstantOnboardingFeature::class,
                            setup,
                            composer3,
                            ((renderContextDirty shl 6) and 0x380) or ((renderContextDirty and 0x70) or 0x8)
                        )
                        composer3.endReplaceableGroup()
                        // Fills the available width and pads the content vertically by the theme's
                        // content padding, top and bottom.
                        TooltipScrollableColumn(
                            f1.f(Modifier, 0.0f, 0x1, null),
                            s0.e(0.0f, getPadding(composer3, 0).getContent().getVertical(), 0.0f, getPadding(composer3, 0).getContent().getVertical(), 0x5, null),
                            null,
                            null,
                            scrollState,
                            null,
                            composableLambda(composer3, 1049123061, true, object : Function3<ColumnScope, Composer, Int, Unit> {
                                override fun invoke(scope: ColumnScope, composer4: Composer, changed4: Int) {
                                    // Only the force bit and the second slot are checked. The
                                    // ColumnScope slot is left out, and the body never reads the
                                    // scope.
                                    if (changed4 and 0x51 == 0x10 && composer4.skipping) {
                                        composer4.skipToGroupEnding()
                                    } else {
                                        if (isTraceInProgress()) {
                                            traceEventStart(
                                                1049123061,
                                                changed4,
                                                -1,
                                                "pl.dorlelor.square.app.screen.payments.transfer.Form.<anonymous>.<anonymous> (VatTransferScreen.kt:48)"
                                            )
                                        }

                                        // Each callback below is wrapped in its own replaceable
                                        // group. This keeps the remembered slots in a fixed order
                                        // across recompositions.
                                        val changeTransferTypeDialog = model.getChangeTransferTypeDialog()
                                        val transferPresentation = presentation
                                        composer4.startReplaceableGroup(1157296644)
                                        // Keyed only on presentation, because this callback
                                        // captures nothing else.
                                        val transferInvalid = composer4.changed(transferPresentation)
                                        var transferValue = composer4.rememberedValue()
                                        if (transferInvalid || transferValue === Composer.Empty) {
                                            transferValue = { transferType: TransferType ->
                                                transferPresentation.showTransfer(transferType)
                                            }
                                            composer4.updateRememberedValue(transferValue)
                                        }
                                        composer4.endReplaceableGroup()
                                        @Suppress("UNCHECKED_CAST")
                                        ChangeTransferTypeDialog(
                                            renderContext,
                                            changeTransferTypeDialog,
                                            transferValue as (TransferType) -> Unit,
                                            composer4,
                                            formDirty and 0xE
                                        )
                                        val vatRateRenderContext = renderContext
                                        val vatRatePresentation = presentation
                                        // The groups below share this key. They are told apart by
                                        // their position, so reordering them would mix up their
                                        // remembered callbacks.
                                        composer4.startReplaceableGroup(511388516)
                                        val vatRateInvalid = composer4.changed(vatRateRenderContext) or composer4.changed(vatRatePresentation)
                                        var vatRateValue = composer4.rememberedValue()
                                        if (vatRateInvalid || vatRateValue === Composer.Empty) {
                                            vatRateValue = {
                                                openAuthorizationFlow(vatRateRenderContext, vatRatePresentation.getVatRate())
                                            }
                                            composer4.updateRememberedValue(vatRateValue)
                                        }
                                        composer4.endReplaceableGroup()
                                        @Suppress("UNCHECKED_CAST")
                                        val onVatRate = vatRateValue as () -> Unit
                                        val datePickerRenderContext = renderContext
                                        val datePickerPresentation = presentation
                                        composer4.startReplaceableGroup(511388516)
                                        val datePickerInvalid = composer4.changed(datePickerRenderContext) or composer4.changed(datePickerPresentation)
                                        var datePickerValue = composer4.rememberedValue()
                                        if (datePickerInvalid || datePickerValue === Composer.Empty) {
                                            datePickerValue = {
                                                pushDatePicker(
                                                    datePickerRenderContext,
                                                    datePickerPresentation.getDatePicker()
                                                )
                                            }
                                            composer4.updateRememberedValue(datePickerValue)
                                        }
                                        composer4.endReplaceableGroup()
                                        @Suppress("UNCHECKED_CAST")
                                        val onDatePicker = datePickerValue as () -> Unit
                                        val recipientRenderContext = renderContext
                                        val recipientPresentation = presentation
                                        composer4.startReplaceableGroup(511388516)
                                        val recipientInvalid = composer4.changed(recipientRenderContext) or composer4.changed(recipientPresentation)
                                        var recipientValue = composer4.rememberedValue()
                                        if (recipientInvalid || recipientValue === Composer.Empty) {
                                            recipientValue = { navigateToRecipientPicker(recipientRenderContext, recipientPresentation.getRecipientPicker()) }
                                            composer4.updateRememberedValue(recipientValue)
                                        }
                                        composer4.endReplaceableGroup()
                                        @Suppress("UNCHECKED_CAST")
                                        val onRecipientPicker = recipientValue as () -> Unit
                                        val externalRenderContext = renderContext
                                        val externalPresentation = presentation
                                        composer4.startReplaceableGroup(511388516)
                                        val externalInvalid = composer4.changed(externalRenderContext) or composer4.changed(externalPresentation)
                                        var externalValue = composer4.rememberedValue()
                                        if (externalInvalid || externalValue === Composer.Empty) {
                                            externalValue = { placeholder: Placeholder ->
                                                navigateToExternalService(externalRenderContext, externalPresentation.getExternalService(placeholder))
                                            }
                                            composer4.updateRememberedValue(externalValue)
                                        }
                                        composer4.endReplaceableGroup()
                                        @Suppress("UNCHECKED_CAST")
                                        vatTransferForm(
                                            model,
                                            onVatRate,
                                            onDatePicker,
                                            onRecipientPicker,
                                            externalValue as (Placeholder) -> Unit,
                                            composer4,
                                            dirty3 and 0xE,
                                            0x0
                                        )
                                        if (isTraceInProgress()) {
                                            traceEventEnd()
                                        }
                                    }
                                }
                            }),
                            composer3,
                            0x180006,
                            0x2C
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    }
                }
            }),
            composer2,
            (dirty and 0xE) or 0x6C00,
            0x2
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // Restarts Form with the same arguments; the force bit makes the body run again.
    composer2.endRestartGroup()?.updateScope { composer3, _ ->
        Form(renderContext, presentation, composer3, updateChangedFlags(changed or 1))
    }
}
