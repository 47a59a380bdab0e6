/*
 * Turns an insurance list into two-sided dashboard cards, one per insurance in list order. The
 * front shows the type label, the insurance name, up to two type-specific rows and a time section;
 * the back shows the company, variant, status, policy number and protection range. The time
 * section becomes a day counter once protection has started at the provider's current instant, and
 * a start/end range before that or when no start date is known. Labeled rows with no value are
 * dropped through buildLabeledValue, which returns null for a null value.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation.mapper

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDateTime

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.DateRangeV005
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardAction2
import pl.dorlelor.square.app.feature.dashboard.presentation.DetailsCardPresentation
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.domain.Insurances
import pl.dorlelor.square.app.test.DashboardInsuranceKeys
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.TranslationBundle
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.insurance.InsuranceStatus
import pl.dorlelor.square.lib.translations.insurance.InsuranceType

class InsuranceDashboardMapper(
    private val dateTimeProvider: DateTimeProvider,
) {
    /**
     * Read once when the mapper is created and reused for every card.
     */
    private val translations = Translations.DashboardTranslations.dashboard().insurance()

    fun mapInsurances(input: Insurances): List<DetailsCardPresentation> {
        return input.list.mapIndexed { index, insurance ->
            buildInsuranceRow(index, insurance)
        }
    }

    /**
     * The switch action carries the whole insurance and serves as the card's id.
     */
    private fun buildInsuranceRow(index: Int, insurance: Insurance): DetailsCardPresentation {
        return DetailsCardPresentation(
            switchCardAction = DashboardAction2.InsuranceAction.InsuranceDetailsAction(insurance),
            card = buildDetailsItem(insurance),
            details = buildInsuranceItem(insurance),
            testTag = DashboardInsuranceKeys.insuranceKey(index)
        )
    }

    /**
     * Both text mappers build plain text the same way; they are the two toText arguments
     * buildDateRange receives.
     */
    private object ValueToTextMapper {
        fun toText(stringValue: String): RichText = TextNodeFactory.createPlainText(stringValue)
    }

    private object StringToTextMapper {
        fun toText(stringValue: String): RichText = TextNodeFactory.createPlainText(stringValue)
    }

    private fun buildDetailsItem(insurance: Insurance): DetailsCardPresentation.Front {
        return DetailsCardPresentation.Front(
            switchCardButton = ContentDescriptorModel(
                drawable = AccessibilityProvider.fromText(translations.switchCardButton())
            ),
            title = translations.insuranceFrontTitle(insurance.buildTypeLabel()),
            subtitle = translations.insuranceFrontSubtitle(insurance.value),
            firstRow = buildAddressRow(insurance),
            secondRow = buildRegistrationRow(insurance),
            timeSection = buildValidityItem(insurance)
        )
    }

    /**
     * The first front row depends on the type: street line for home, insured people's names for
     * tourist, brand name for motor; any other type has no row.
     */
    private fun buildAddressRow(insurance: Insurance): RichText? {
        val address: String? = when (insurance.insuranceType) {
            Insurance.Type.HOME -> insurance.homeInsuranceData?.homeInsured?.address?.streetLine
            Insurance.Type.TOURIST -> insurance.touristInsuranceData?.peopleInsuredNames
            Insurance.Type.MOTOR -> insurance.motorInsuranceData?.vehicleBrandName
            else -> null
        }

        return address?.let { TextNodeFactory.createPlainText(address) }
    }

    /**
     * The second row exists only for home (city line) and motor (number plate).
     */
    private fun buildRegistrationRow(insurance: Insurance): RichText? {
        val registration: String? = when (insurance.insuranceType) {
            Insurance.Type.HOME -> insurance.homeInsuranceData?.homeInsured?.address?.cityLine
            Insurance.Type.MOTOR -> insurance.motorInsuranceData?.vehicleNumberPlate
            else -> null
        }

        return registration?.let { TextNodeFactory.createPlainText(registration) }
    }

    private fun buildValidityItem(insurance: Insurance): DetailsCardPresentation.TimeSection? {
        // An insurance without a protection range has no time section at all.
        val dateRange = insurance.dateProtection ?: return null
        // Compares the current instant with the start of the protection's first day in local time.
        // Reaching that moment gives true; a later start, or no start date, gives false.
        val shouldShowCounter = dateRange.from
            ?.let(dateTimeProvider.instant::compareTo)
            ?.let { it >= 0 }
            ?: false

        // Protection that has started shows the counter toward its end date; protection that has
        // not started shows the start and end dates.
        return if (shouldShowCounter) {
            buildDateRangeItem(dateRange)
        } else {
            buildDateRange(dateRange)
        }
    }

    /**
     * Each side of the range is formatted as a date, turned into text by toText and labeled. A
     * missing date, or a null range, leaves that side null.
     */
    private fun buildDateRange(
        dateRange: DateRangeV005?,
        toText: (String) -> RichText = ValueToTextMapper::toText,
    ): DetailsCardPresentation.TimeSection.ProtectionRange {
        val from = dateRange
            ?.from
            ?.let { date -> DateFormats.formatDayMonthYear(date) }
            ?.let(toText::invoke)
            ?.let { value ->
                buildLabeledValue(
                    label = translations.insuranceFrontTimeProtectionStart(),
                    value = value
                )
            }

        val to = dateRange
            ?.to
            ?.let { date -> DateFormats.formatDayMonthYear(date) }
            ?.let(toText::invoke)
            ?.let { value ->
                buildLabeledValue(
                    label = translations.insuranceFrontTimeProtectionEnd(),
                    value = value
                )
            }

        return DetailsCardPresentation.TimeSection.ProtectionRange(from, to)
    }

    /**
     * Returns null when the range has no end date, so a started protection without an end shows no
     * time section.
     */
    private fun buildDateRangeItem(dateRange: DateRangeV005): DetailsCardPresentation.TimeSection.Counter? {
        val daysLeft = dateRange.to?.let { date ->
            dateTimeProvider.instant.daysUntil(date)
        }

        return daysLeft?.let { daysLeft ->
            val daysLeftRichText = daysLeft.toString().chunked(1).map {
                translations.insuranceFrontTimeDayValue(it)
            }
            // The footer takes the day word chosen for the count, written without the number,
            // since the digits are shown separately.
            val daysString = Translations.common().dayNumber(daysLeft)

            DetailsCardPresentation.TimeSection.Counter(
                header = Translations.DashboardTranslations.dashboard().insurance().insuranceFrontTimeSectionHeader(),
                numberCharList = daysLeftRichText,
                footer = Translations.DashboardTranslations.dashboard().insurance().insuranceFrontTimeTailingText(daysString)
            )
        }
    }

    /**
     * The back's range uses the protection dates and falls back to the policy dates; when both are
     * null, both sides are null.
     */
    private fun buildInsuranceItem(insurance: Insurance): DetailsCardPresentation.Back {
        return DetailsCardPresentation.Back(
            switchCardButton = ContentDescriptorModel(
                drawable = AccessibilityProvider.fromText(translations.switchCardButton())
            ),
            title = translations.insuranceBackTitle(),
            subtitle = insurance.insuranceCompany
                ?.let(translations::insuranceBackSubtitle),
            variant = buildInsuranceNameRow(insurance),
            status = buildStatusRow(insurance),
            policyNumber = buildPremiumRow(insurance),
            protectionRange = buildDateRange(
                insurance.dateProtection ?: insurance.datePolicy,
                StringToTextMapper::toText
            )
        )
    }

    /**
     * Home insurance never has a variant row; for tourist and motor the row is dropped when the
     * variant name is null.
     */
    private fun buildInsuranceNameRow(insurance: Insurance): DetailsCardPresentation.KeyValue? {
        val name: String? = when (insurance.insuranceType) {
            Insurance.Type.HOME -> null
            Insurance.Type.TOURIST -> insurance.touristInsuranceData?.variantName
            Insurance.Type.MOTOR -> insurance.motorInsuranceData?.variantName
            else -> null
        }

        return buildLabeledValue(
            label = translations.insuranceBackVariant(),
            value = name?.let { TextNodeFactory.createPlainText(name) }
        )
    }

    /**
     * The policy number is always present as text, so this row is never dropped.
     */
    private fun buildPremiumRow(insurance: Insurance): DetailsCardPresentation.KeyValue? {
        return buildLabeledValue(
            label = translations.insuranceBackPolicyNumber(),
            value = TextNodeFactory.createPlainText(insurance.policyNumber)
        )
    }

    /**
     * The status is shown in the status row of the back.
     */
    private fun buildStatusRow(insurance: Insurance): DetailsCardPresentation.KeyValue? {
        val label = translations.insuranceBackStatus()
        // An inactive credit insurance takes its text from the credit section; every other case
        // looks up the default section by the lowercased status name, such as ACTIVE giving
        // "active".
        val status =
            if (insurance.insuranceType == Insurance.Type.CREDIT && insurance.status == Insurance.Status.INACTIVE) {
                Translations.InsuranceTranslations.statusSection().creditSection().active()
            } else {
                Translations.InsuranceTranslations
                    .statusSection()
                    .defaultSection()
                    .getMessage(insurance.status.name.lowercase())
            }

        return buildLabeledValue(
            label = label,
            value = status
        )
    }

    /**
     * Centralises the rule that a row appears only when its value is non-null.
     */
    private fun buildLabeledValue(label: RichText, value: RichText?): DetailsCardPresentation.KeyValue? {
        return if (value == null) {
            //display only labels with value
            null
        } else {
            // Tags the value with the label's label followed by ".value", so each row's value tag
            // follows from its label.
            DetailsCardPresentation.KeyValue(label, value.withTestTag(label.label + ".value"))
        }
    }

    /**
     * The type label is looked up by the lowercased type name, so MOTOR is read under "motor".
     */
    private fun Insurance.buildTypeLabel(): RichText {
        val key = insuranceType.name.lowercase()
        return Translations.InsuranceTranslations.insuranceType().getMessage(key)
    }
}

/** The switch button in the mapper's form: the accessibility text it is described by. */
private fun ContentDescriptorModel(drawable: AccessibilityProvider) = ContentDescriptorModel(contentDescriptor = drawable)

/** The card in the mapper's names: the switch action identifies it, card and details are its two sides. */
private fun DetailsCardPresentation(
    switchCardAction: DashboardAction2,
    card: DetailsCardPresentation.Front,
    details: DetailsCardPresentation.Back,
    testTag: String,
) = DetailsCardPresentation(id = switchCardAction, front = card, back = details, testTag = testTag)

/** The front subtitle: the insurance's own name under its type label. */
private val Insurance.value: String get() = insuranceName

private val Insurance.StandAlone.Home.HomeInsured.Address.streetLine: String get() = streetLine()
private val Insurance.StandAlone.Home.HomeInsured.Address.cityLine: String get() = cityLine()
/**
 * Nullable, unlike the address lines, so a tourist insurance can have no first front row.
 */
private val Insurance.StandAlone.Tourist.peopleInsuredNames: String? get() = peopleInsuredNames()

/** Whether the instant has reached the start of [date] (local time): the protection counter starts on that day. */
private operator fun Instant.compareTo(date: LocalDate): Int = compareTo(date.atStartOfDayIn(TimeZone.currentSystemDefault()))

/** Whole days from the instant's local date to [date]. */
private fun Instant.daysUntil(date: LocalDate): Int = toLocalDateTime(TimeZone.currentSystemDefault()).date.daysUntil(date)

/** The counter's day word: the digits stand apart, so the word comes without the number. */
private fun TranslationBundle.dayNumber(count: Int): RichText = getNoNumberDays(count)

/** The insurance statuses in the names the mapper reads them by. */
private fun Translations.InsuranceTranslations.statusSection(): InsuranceStatus = insuranceStatus
/** The type labels, keyed by the lowercased type name. */
private fun Translations.InsuranceTranslations.insuranceType(): InsuranceType = type

/**
 * Plain accessors between the status translation sections and the names the mapper uses.
 */
private fun InsuranceStatus.creditSection(): InsuranceStatus.CreditStatus = creditSection
private fun InsuranceStatus.defaultSection(): InsuranceStatus.DefaultStatus = defaultSection

/** The credit node holds one text, the one for an inactive (finished) credit insurance, which is when the mapper reads it. */
private fun InsuranceStatus.CreditStatus.active(): RichText = inactive
