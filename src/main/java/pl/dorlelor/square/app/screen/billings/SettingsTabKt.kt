/*
 * Renders the billings settings tab. The statements task of the presentation goes through a
 * skeleton-loading helper, which is given SettingsLoading as its skeleton and a content lambda
 * that receives the loaded settings model. The content is a scrollable column holding a settings
 * card and a save button. The card stacks a product accordion, a frequency radio group, a
 * delivery-method radio group with per-option infotips, and an email switch. The button calls
 * openSummary, which shows the presentation's fees task and forwards its result to the summary
 * navigation.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsSettingsTabModel
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsContent
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.screen.summary.navigateToSummary
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.dropdown.DropdownChooseOptionLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.infotip.Infotip
import pl.dorlelor.square.ui.widget.list.option.radioGroup
import pl.dorlelor.square.ui.widget.list.option.radioGroupLoading
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTall
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.picker.AccordionSection

@Composable
fun RenderContext.SettingsTab(
    presentation: BillingsStatementsContent,
) {

    // The presentation is also passed as the key. The loaded value reaches the typed lambda
    // through the private generic SkeletonLoading at the end of the file, which casts it to
    // BillingsSettingsTabModel.
    SkeletonLoading(
        this,
        presentation.statements,
        presentation,
        { SettingsLoading() },
    ) { settings: BillingsSettingsTabModel ->

        TooltipScrollableColumn(Modifier.fillMaxWidth()) {

            // Medium gaps sit above the card, between the card and the button, and below the
            // button.
            Spacer(Modifier.height(getPadding().spacing.medium))

            ScreenComponent {
                SettingsSection(settings)
            }

            Spacer(Modifier.height(getPadding().spacing.medium))

            ScreenComponent {
                PrimaryFullWidthButton(
                    Modifier.padding(horizontal = getPadding().screen.horizontal),
                    settings.saveChangesButton.text,
                ) {
                    // The click hands over the whole presentation, not the settings model, and
                    // openSummary reads only its fees task.
                    openSummary(presentation)
                }
            }

            Spacer(Modifier.height(getPadding().spacing.medium))
        }
    }

}

/** Shows the fees of [presentation] and moves on to the summary screen with the result. */
fun RenderContext.openSummary(
    presentation: BillingsStatementsContent,
) {
    // The lambda gets the fees task's result. The private navigateToSummary wrapper below passes
    // that result, together with this context, to the imported summary navigation.
    getNavFeature().showWithDefaults(presentation.fees) {
        navigateToSummary(it)
    }
}

@Composable
private fun SettingsSection(
    settings: BillingsSettingsTabModel,
) {

    ComponentCard {

        Column {

            AccordionSection(settings.productPicker) {
                ListHeader(settings.pickerHeaderText)
            }

            Separators.StartingLeft()

            Frequency(settings)

            Separators.StartingLeft()

            Method(settings)

            // Reading the state here recomposes the card whenever the switch model changes.
            val value = settings
                .frequencyOfDeliveryRadioGroup
                .deliverBillingViaEmailSwitch
                .collectAsState()
                .value

            // The separator and the switch share this check, so a null value removes both and
            // leaves no trailing separator.
            if (value != null) {
                Separators.StartingLeft()

                ListSelectionSwitchTall(value)
            }
        }
    }

}

@Composable
private fun Frequency(
    settings: BillingsSettingsTabModel,
) {

    Spacer(Modifier.height(getPadding().spacing.small))

    // The header and button list come from the aliases at the end of the file. This group uses the
    // plain radioGroup with no per-option slot.
    settings.frequencyOfDeliveryRadioGroup.let { section ->
        radioGroup(
            Modifier.padding(start = getPadding().spacing.medium),
            section.header,
            section.radioButtonList,
        )
    }

    Spacer(Modifier.height(getPadding().spacing.medium))

}

@Composable
private fun Method(
    settings: BillingsSettingsTabModel,
) {

    Spacer(Modifier.height(getPadding().spacing.small))

    // Delivery method goes through SettingsRadioGroup, so an option can show an infotip under its
    // button.
    SettingsRadioGroup(
        Modifier.padding(start = getPadding().spacing.medium),
        settings.deliveryMethodButtonHeader,
        settings.radioButtonDeliveryMethodList,
    )

    Spacer(Modifier.height(getPadding().spacing.medium))

}

@Composable
private fun SettingsLoading() {

    // The skeleton follows the loaded card's order: header, dropdown, then two radio groups. Their
    // row counts of 2 and 3 are fixed here, not read from the model.
    fullColumnSkeleton {
        Spacer(Modifier.height(getPadding().spacing.section))
        SectionCard {
            Spacer(Modifier.height(getPadding().spacing.item))
            ListHeaderLoading()
            Spacer(Modifier.height(getPadding().spacing.item))
            DropdownChooseOptionLoading()
            Spacer(Modifier.height(getPadding().spacing.item))
            radioGroupLoading(2)
            Spacer(Modifier.height(getPadding().spacing.item))
            radioGroupLoading(3)
            // The last gap is the bottom spacing, not the item one.
            Spacer(Modifier.height(getPadding().spacing.bottom))
        }
    }

}

@Composable
private fun SettingsRadioGroup(
    modifier: Modifier = Modifier,
    title: RichText?,
    options: List<BillingsSettingsTabModel.DeliveryMethodOption>,
) {

    // The map keeps list order, so the index the slot receives points back into options. getOrNull
    // returns null for an index outside the list, and no infotip is drawn; with 2 options, index 2
    // gives null.
    radioGroup(
        modifier,
        title,
        options.map(BillingsSettingsTabModel.DeliveryMethodOption::radioButton),
    ) { index: Int ->

        val info = options.getOrNull(index)
            ?.additionalInfo
            ?.let {
                // The state is collected only for options that carry additionalInfo. An option
                // whose info currently holds null also shows nothing.
                it.collectAsState()
            }?.value

        if (info != null) {
            Infotip(
                Modifier.padding(bottom = getPadding().spacing.medium),
                info,
            )
        }
    }

}

/**
 * SettingsTab is wrapped as a function value taking the RenderContext as its first argument.
 */
private val settingsTabContent: @Composable (RenderContext, BillingsStatementsContent) -> Unit =
    { renderContext, presentation -> renderContext.SettingsTab(presentation) }

/** [SettingsTab] in the form the lowered host singleton calls it (SettingsTabKt.settingsTab), with the composer passed on. */
@Suppress("UNCHECKED_CAST")
internal object SettingsTabKt {
    /**
     * Forwards to SettingsTab through settingsTabContent, passing the composer and the changed
     * flags along unchanged.
     */
    fun settingsTab(renderContext: RenderContext, presentation: BillingsStatementsContent, composer: androidx.compose.runtime.Composer, changed: Int) {
        (settingsTabContent as androidx.compose.runtime.internal.ComposableLambda)(renderContext, presentation, composer, changed) }
}

/** The loaded settings model typed as the tab reads it (the statements task yields the settings tab model). */
@Composable
private fun <T> SkeletonLoading(
    renderContext: RenderContext,
    single: pl.dorlelor.square.app.common.domain.GuardedTask,
    key: Any?,
    skeleton: @Composable () -> Unit,
    content: @Composable (T) -> Unit,
) = renderContext.SkeletonLoading(single, key, skeleton) {
    // T is erased at runtime, so this cast does not check the value's type.
    @Suppress("UNCHECKED_CAST")
    content(it as T)
}

/** The full-width button with the modifier first, as the tab passes it. */
@Composable
private fun PrimaryFullWidthButton(modifier: Modifier, text: RichText, onClick: () -> Unit) =
    PrimaryFullWidthButton(text, modifier, onClick = onClick)

/** The fees task's result, the billings summary presentation, shown on the summary screen. */
private fun RenderContext.navigateToSummary(result: Any?) = navigateToSummary(this, result)

/** The email switch under the name the tab reads: shown while it holds a toggle. */
private val BillingsSettingsTabModel.FrequencyOfDeliverySection.deliverBillingViaEmailSwitch
    get() = deliverBillingViaEmailSwitchModel

/**
 * This alias and the next let Frequency read the section's fields under shorter names.
 */
private val BillingsSettingsTabModel.FrequencyOfDeliverySection.header get() = headerFrequencyOfDelivery

private val BillingsSettingsTabModel.FrequencyOfDeliverySection.radioButtonList get() = radioButtonListFrequencyOfDelivery
