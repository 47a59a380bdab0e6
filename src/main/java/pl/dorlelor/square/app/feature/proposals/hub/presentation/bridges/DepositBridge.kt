/*
 * Turns an offer proposal's deposit data into one info block that shows either a checkbox list of
 * variants or a day slider, and keeps track of the chosen variant. The init block builds a
 * checkbox bridge for each variant. Only for slider presentation with both bounds does it also
 * build a slider model and a numeric input bound to it. The active mode's value stream is mapped
 * to a variant and drives the percentage and description states, while selectedVariant reads the
 * same choice on demand.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation.bridges

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlin.text.toIntOrNull
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.formatter.NumberLimits
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.AlphanumericValidator
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.payments.standingorders.Interval
import pl.dorlelor.square.app.feature.payments.standingorders.IntervalType
import pl.dorlelor.square.app.feature.picker.date.presentation.IntervalTitleFormatter
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositData
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositDataVariant
import pl.dorlelor.square.app.parser.HtmlParser
import pl.dorlelor.square.app.widget.DocumentItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SliderModel
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * Every flow and state is created once in init, so whether the block runs as a slider or a list is
 * fixed at construction.
 */
class DepositBridge(
    private val depositData: OfferProposalDepositData,
    private val scopeProvider: ChangeNotifier,
) {

    /**
     * One bridge per variant, in the order of depositData.variants.
     */
    private val items: List<CheckboxBridge>
    private val sliderMin: Int?
    private val sliderMax: Int?
    private val sliderStep: Int
    private val isSlider: Boolean
    private val sliderModel: SliderModel?
    val sliderForm: FormFieldValidator?
    private val listForm: CheckboxGroupBridge
    private val firstVariant: OfferProposalDepositDataVariant
    private val stateFlow: Flow<OfferProposalDepositDataVariant>
    val uiState: DocumentItem.InfoBlock
    /**
     * Written only inside the slider flow's map, so it stays null until that flow is collected and
     * a parsable value arrives; until then selectedVariant falls back to firstVariant.
     */
    private var sliderSelection: OfferProposalDepositDataVariant? = null

    /**
     * In slider mode the last variant the slider mapped to is returned. In list mode the group's
     * selected value is cast, which throws if the group reports anything but a variant, null
     * included.
     */
    val selectedVariant: OfferProposalDepositDataVariant
        get() = if (sliderForm != null) {
            sliderSelection ?: firstVariant
        } else {
            listForm.getSelectedIdentifier() as OfferProposalDepositDataVariant
        }

    init {
        items = depositData.variants.map { variant ->
            val flow: MutableSharedFlow<OfferProposalDepositDataVariant> =
                MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
            CheckboxBridge(
                data = variant,
                selectionFlow = flow,
                initiallyChecked = variant == depositData.variants.first(),
                modelFactory = { v ->
                    val highlighted = FlowFactory.createReadOnlyCell(
                        v == depositData.variants.first()
                    )
                    val secondaryText = v.period?.let { months ->
                        IntervalTitleFormatter.formatTitle(Interval(IntervalType.MONTH, months))
                            ?: TextNodeFactory.createPlainText("")
                    } ?: TextNodeFactory.createPlainText("")
                    ToggleItem(
                        primaryText = secondaryText,
                        highlightedState = highlighted,
                        onClickClass = SelectVariantAction(flow, v),
                    )
                },
                scopeProvider = scopeProvider,
            )
        }

        sliderMin = depositData.minPeriodValue
        sliderMax = depositData.maxPeriodValue
        // Holds the default period, or 0 when none is given; below it is the slider's starting
        // value and the input's initial text, while the slider itself moves in steps of 1.0.
        sliderStep = depositData.defaultPeriodValue ?: 0
        isSlider = depositData.presentationType == OfferProposalDepositData.PresentationType.SLIDER

        // A SLIDER config missing either bound leaves sliderModel and sliderForm null, so
        // selection then comes from the checkbox group, while the header and the hidden checkboxes
        // still follow isSlider.
        sliderModel = if (isSlider && sliderMin != null && sliderMax != null) {
            SliderModel(
                min = sliderMin.toDouble(),
                max = sliderMax.toDouble(),
                minText = Translations.translations.lookup(sliderMin),
                maxText = Translations.translations.lookup(sliderMax),
                value = FlowFactory.newMutableState(sliderStep.toDouble()),
                step = 1.0,
                cypressTag = Translations.ProposalsTranslations.proposalSection.offerSection.depositContent.daysLabel.text + ".slider",
            )
        } else null

        sliderForm = if (isSlider && sliderMin != null && sliderMax != null && sliderModel != null) {
            // bindSlider ties the numeric input to sliderModel within sliderMin..sliderMax; the
            // stateSource of the resulting bridge is what the variant flow below reads.
            val inputBridge = FormBridge(
                inputModel = TextInputFactory.createDefaulted(
                    initialText = TextNodeFactory.createPlainText(sliderStep.toString()),
                    label = Translations.ProposalsTranslations.proposalSection.offerSection.depositContent.daysLabel,
                    inputType = Choice.Numeric,
                ),
                inputFilter = NumberLimits.limits,
            ).bindSlider(sliderModel, sliderMin, sliderMax, scopeProvider)
            FormFieldValidator(
                bridge = inputBridge,
                validator = AlphanumericValidator(),
                scopeProvider = scopeProvider,
            )
        } else null

        // Built in both modes, so selectedVariant and the list flow always have a group to read
        // even when the checkboxes are not shown.
        listForm = CheckboxGroupBridge(
            bridges = items,
            scopeProvider = scopeProvider,
        )

        // Throws NoSuchElementException when there are no variants; the mapping above calls
        // first() only once per variant, so an empty list first fails here.
        firstVariant = depositData.variants.first()

        val variantFlow: Flow<OfferProposalDepositDataVariant> =
            if (isSlider && sliderForm != null) {
                // Example: the text "60" with a variant spanning 30..90 selects that variant,
                // while "abc", or a day count no range contains, falls back to firstVariant.
                val raw = sliderForm.bridge.stateSource.asFlow()
                // The slider emits its value as text; map it onto the variant whose period range contains it.
                raw.filterNotNull().map { value ->
                    val index = value.toIntOrNull()
                    (index?.let { findVariant(depositData.variants, it) }
                        ?: firstVariant).also { sliderSelection = it }
                }
            } else {
                // In list mode the group's value stream already carries the variant objects, so
                // nulls are dropped and the rest are cast.
                listForm.valueFlow.asFlow().filterNotNull().map { it as OfferProposalDepositDataVariant }
            }
        stateFlow = variantFlow

        // The percentage shows increasedInterestRate when present and interest otherwise, starting
        // from firstVariant so the block has text before any emission.
        val percentageState = FlowFactory.createStateFromFlow(
            flow = stateFlow.map { TextNodeFactory.createPlainText(PercentageMapper.format(variantLabel(it))) },
            initialValue = TextNodeFactory.createPlainText(PercentageMapper.format(variantLabel(firstVariant))),
        )

        // A variant without content is parsed from an empty string rather than skipped, so the
        // description is replaced on every selection.
        val descriptionFlow: Flow<RichText> = stateFlow.map {
            HtmlParser.parse(it.content ?: "")
        }

        val descriptionState = FlowFactory.createStateFromFlow(
            flow = descriptionFlow,
            initialValue = HtmlParser.parse(firstVariant.content ?: ""),
        )

        val topLabel = Translations.ProposalsTranslations.proposalSection.offerSection.depositContent
        // The header follows the presentation type alone, even when slider bounds are missing.
        val label = if (isSlider) topLabel.periodHeader else topLabel.variantsHeader

        // Checkbox models are passed only for list presentation; the slider widget model is passed
        // whenever sliderForm exists.
        val checkboxModel = if (!isSlider) items.map { it.model } else null
        val sliderWidgetModel = sliderForm?.bridge?.uiModel

        uiState = DocumentItem.InfoBlock(
            percentage = percentageState,
            description = descriptionState,
            label = label,
            checkbox = checkboxModel,
            slider = sliderWidgetModel,
            sliderConfig = sliderModel,
        )
    }

    // Returns the first variant whose [minPeriod, maxPeriod] range contains the given value.
    private fun findVariant(variants: List<OfferProposalDepositDataVariant>, days: Int): OfferProposalDepositDataVariant? {
        // The list is scanned in order and the first match wins, so overlapping ranges resolve to
        // the earlier variant; for example, with 30..90 and 60..120, a value of 75 picks the
        // first.
        return variants.firstOrNull { v ->
            val from = v.minPeriod ?: Int.MAX_VALUE
            // A missing minPeriod becomes Int.MAX_VALUE and a missing maxPeriod becomes
            // Int.MIN_VALUE, so, for example, minPeriod 30 with no maxPeriod gives
            // 30..Int.MIN_VALUE, an empty range that matches no day.
            val to = v.maxPeriod ?: Int.MIN_VALUE
            days in from..to
        }
    }

    private fun variantLabel(v: OfferProposalDepositDataVariant): String =
        v.increasedInterestRate ?: v.interest

    /**
     * Used as a toggle's click action; each instance holds one variant and that variant's own
     * flow.
     */
    private class SelectVariantAction(
        private val flow: MutableSharedFlow<OfferProposalDepositDataVariant>,
        private val variant: OfferProposalDepositDataVariant,
    ) : () -> Unit {
        override fun invoke() {
            // Because the flow drops its oldest buffered value on overflow, tryEmit here always
            // succeeds.
            flow.tryEmit(variant)
        }
    }
}

// The bridge's calls in the form written above; each hands on to the declaration under its own names.

/** The checked variant: the checked box's own value. */
private fun CheckboxGroupBridge.getSelectedIdentifier() = selectedValue()

/** A variant's toggle: its period text, checked while highlighted, picking the variant on a tap. */
private fun ToggleItem(
    primaryText: RichText,
    highlightedState: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
    onClickClass: () -> Unit,
) = ToggleItem(text = primaryText, isChecked = highlightedState, toggle = onClickClass)

/** The period slider: its bounds and their labels, the value it holds, its step and its test tag. */
private fun SliderModel(
    min: Double,
    max: Double,
    minText: RichText,
    maxText: RichText,
    value: pl.dorlelor.square.app.common.domain.Observable,
    step: Double,
    cypressTag: String,
) = SliderModel(
    minValue = min,
    maxValue = max,
    startLabel = minText,
    endLabel = maxText,
    selectedValue = value,
    step = step,
    thumbTestTag = cypressTag,
)

/** The slider bounds' labels: a count of days (the slider's field is "Liczba dni"). */
private val Translations.translations get() = PeriodBoundLabels

/**
 * The slider's bound labels come from the common day-count text, so lookup(30) yields the text for
 * 30 days.
 */
private object PeriodBoundLabels {
    fun lookup(days: Int): RichText = Translations.common.getDays(days)
}

/** The offer section's texts (proposals offer_section), under the path the bridge reads them by. */
private val Translations.ProposalsTranslations.proposalSection get() = OfferSectionTexts

private object OfferSectionTexts {
    /**
     * Resolves the offer section texts from the home group of the proposals translations.
     */
    val offerSection get() = Translations.ProposalsTranslations.home.offerSection
}

/** The slider's day input, with the text formats it is given. */
private fun FormBridge(
    inputModel: pl.dorlelor.square.app.widget.TextInputModel,
    inputFilter: pl.dorlelor.square.app.common.util.text.TextStyles,
) = FormBridge(uiModel = inputModel, textFormatting = inputFilter)

private fun TextInputFactory.createDefaulted(initialText: RichText, label: RichText, inputType: Choice) =
    createDefaulted(text = initialText, label = label, fieldStyle = inputType)

private fun CheckboxGroupBridge(bridges: List<CheckboxBridge>, scopeProvider: ChangeNotifier) =
    CheckboxGroupBridge(checkboxBridges = bridges, scopeProvider = scopeProvider)

/** The slider field's text (its state source carries the field's text) as a number, or null. */
private fun Any.toIntOrNull(): Int? = (this as? String)?.toIntOrNull()
