/*
 * Turns a consent history response into the internal consents list screen state: a header, a
 * description, an optional entity picker input and the rows of PSD2 AIS consents. buildState reads
 * the picker's selected entity, passes its id to buildRows and wraps the resulting rows in a
 * read-only holder. buildRows takes the details of the first PSD2_AIS data group, filters them by
 * entity id, and maps each to an option row with the entity's image, the entry name, the
 * active-until text and a status bullet. When there is nothing to show, it returns a single
 * message row instead. The private extensions and wrappers at the end map response fields,
 * translation sections and widget parameters onto the names the mapper uses.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal.list.mapper

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDataResponseType
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponseStatus
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsList
import pl.dorlelor.square.app.feature.settings.consents.internal.list.ConsentListAction
import pl.dorlelor.square.app.feature.settings.consents.internal.list.form.ConsentPickerForm
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.mapper.ConsentDateTextMapper
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.SimpleOptionItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.table.TableTitleModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.settings.InternalConsentTranslations

/**
 * Holds a single response for its lifetime; buildRows and buildState reread it on each call
 * instead of caching rows.
 */
class ConsentHistoryListMapper(
    private val response: GetHistoryResponse,
    private val dateTimeProvider: DateTimeProvider
) {
    /**
     * Evaluated once at construction and used only by buildState to decide whether the entity
     * picker input appears, so a response without PSD2 entries gives a screen with no filter.
     */
    private val hasPsd2Consents: Boolean = getPsd2Entries().isNotEmpty()

    /**
     * Only the first data group whose type is PSD2_AIS is read; later groups of that type and
     * groups of other types are ignored, and a response with no such group yields an empty list.
     */
    private fun getPsd2Entries(): List<HistoryDetailsResponse> {
        return response.historyData
            .find { it.type == HistoryDataResponseType.PSD2_AIS }
            ?.details
            .orEmpty()
    }

    /**
     * The when has no else branch, so every status value needs its own branch here; active gets a
     * SUCCESS bullet and inactive a DEFAULT one.
     */
    private fun mapStatus(status: HistoryDetailsResponseStatus): RichText =
        when (status) {
            HistoryDetailsResponseStatus.ACTIVE -> RichText.Element.StatusBullet.create(
                Translations.SettingsTranslations.settings.consents.list.status.active,
                RichText.Element.StatusBullet.BulletStatus.SUCCESS
            )

            HistoryDetailsResponseStatus.INACTIVE -> RichText.Element.StatusBullet.create(
                Translations.SettingsTranslations.settings.consents.list.status.inactive,
                RichText.Element.StatusBullet.BulletStatus.DEFAULT
            )
        }

    fun buildRows(entityId: String?): List<StateProvider> {
        // Having no PSD2 entries at all shows the "no consents" row, which is distinct from the
        // "no results" row used when the filter removes every entry.
        return if (getPsd2Entries().isEmpty()) {
            listOf(
                TaggedFlagRow(
                    title = Translations.SettingsTranslations.settings.consents.list.empty
                )
            )
        } else {
            val entityList = response.entities
            getPsd2Entries()
                .filter {
                    // A null or empty entityId disables filtering; otherwise only entries whose
                    // partner id equals it are kept. Example: entries for partners A, B, A with
                    // entityId A leave two rows.
                    entityId.isNullOrEmpty() || it.entityId == entityId
                }
                .ifEmpty {
                    // Because ifEmpty is inline, this return exits buildRows itself rather than
                    // only the lambda, so mapIndexed never runs on an empty list.
                    return listOf(
                        TaggedFlagRow(
                            title = Translations.SettingsTranslations.settings.consents.list.noResults
                        )
                    )
                }
                .mapIndexed { index, entry ->
                    val entity = entityList.find { it.id == entry.entityId }
                    // Prefer the entity's logo, fall back to its icon
                    val subtitleEntityId = entity?.logo ?: entity?.icon
                    // index is the position within the filtered list, starting at 0. The entity is
                    // looked up by id in response.entities, and an entry with no matching entity,
                    // or one with no image, gets the unknown icon. A new date text mapper is
                    // created for each row. The row wrapper calls requireNotNull on the title, so
                    // an entry whose name yields no text throws IllegalArgumentException.
                    SimpleOptionItem(
                        item = ConsentListAction.Details(entry),
                        image = if (subtitleEntityId != null) {
                            ImageSource.DocumentImage(StaticDocumentPath(subtitleEntityId))
                        } else {
                            ImageSource.IconImage(Icon.BasicIcon.UNKNOWN_ICON)
                        },
                        title = TextNodeFactory.createTextOrNull(entry.title),
                        subtitle = Translations.SettingsTranslations.settings.consents.list
                            .subtitle(ConsentDateTextMapper(dateTimeProvider).buildSubtitle(entry)),
                        additionalInfo = mapStatus(entry.status),
                        a11yLabel = Translations.SettingsTranslations.settings.consents.list.table
                            .item(index).accessibilityLabel
                    )
                }
        }
    }

    /**
     * The picker's selected value must be a ConsentEntityPickerModel or null; any other type makes
     * the cast throw ClassCastException. A null selection passes a null id, which buildRows treats
     * as no filter. The rows are built once, during this call, and then wrapped read-only.
     */
    fun buildState(bridge: ConsentPickerForm): ConsentsList {
        return ConsentsList(
            header = ButtonHeader(
                title = Translations.SettingsTranslations.settings.consents.overview.title
            ),
            entityNameRow = SecondaryTextRow(
                title = Translations.SettingsTranslations.settings.consents.overview.description
            ),
            entityNameInput = when {
                // A null input leaves the list without a footer.
                hasPsd2Consents -> bridge.picker.input
                else -> null
            },
            table = TableTitleModel(
                leftTitle = Translations.SettingsTranslations.settings.consents.list.table,
                spacing = ListItemSpacing.presetDividerOnly()
            ),
            rows = FlowFactory.createReadOnlyValue(
                buildRows((bridge.picker.selectedValue as ConsentPickerForm.ConsentEntityPickerModel?)?.id)
            )
        )
    }
}

// The history response, the texts and the list widgets under the names and forms this mapper reads and builds them by.

private val GetHistoryResponse.historyData get() = list

private val GetHistoryResponse.HistoryDataResponse.details get() = list

/** The entry's entity (authorized party): both carry its id_partner. */
private val HistoryDetailsResponse.entityId get() = idPartner

private val HistoryDetailsResponse.title get() = name

/** The entity's image: the payload carries only its icon. */
private val GetHistoryResponse.HistoryEntityResponse.logo get() = icon

/**
 * The picker's widget model, which ConsentsList places as its footer.
 */
private val PickerBridge.input get() = uiModel

/** The internal consents list texts (settings.internal_consent.list) under the chain this mapper reads them by. */
private val Translations.SettingsTranslations.settings get() = InternalConsentTexts

private object InternalConsentTexts {
    /**
     * A getter, so the translation section is looked up again on every access rather than captured
     * once.
     */
    private val texts get() = Translations.SettingsTranslations.internalConsent.list
    /**
     * Returns the object itself, so that the chain settings.consents.overview or
     * settings.consents.list resolves, with consents adding no step of its own.
     */
    val consents get() = this
    val overview get() = OverviewTexts(texts.infoSection)
    val list get() = ConsentListTexts(texts.consentsSection)
}

private class OverviewTexts(private val section: InternalConsentTranslations.ListSection.InfoSection) {
    val title get() = section.header
    val description get() = section.description
}

private class ConsentListTexts(private val section: InternalConsentTranslations.ListSection.ConsentsSection) {
    val status get() = section.status
    val empty get() = section.emptyNoConsents
    val noResults get() = section.emptyFiltered
    /**
     * The formatted date from ConsentDateTextMapper is inserted into the section's active-until
     * text.
     */
    fun subtitle(date: String) = section.getActiveUntil(date)
    val table get() = ConsentTableTexts(section.header)
}

/** The list's header; each row is labelled for accessibility by the header's tag and its index. */
private class ConsentTableTexts(val header: RichText) {
    /**
     * Example: for index 2, the tag made from the header text's key is given index 2, and that
     * tag's name becomes the row's label.
     */
    fun item(index: Int) = ConsentRowLabel(Tag.of(header.key()).withIndex(index).name)
}

private class ConsentRowLabel(val accessibilityLabel: String)

/**
 * The title text is shown as the row's description.
 */
private fun TaggedFlagRow(title: RichText) = TaggedFlagRow(description = title)

private fun SecondaryTextRow(title: RichText) = SecondaryTextRow(text = title)

/**
 * Only the header text from the table texts is used as the table title.
 */
private fun TableTitleModel(leftTitle: ConsentTableTexts, spacing: ListItemSpacing) =
    TableTitleModel(title = leftTitle.header, spacing = spacing)

/** A consent's row: its action, the entity's image, its name, the active-until text, the status and its label. */
private fun SimpleOptionItem(
    item: IdentifiablePlaceholder,
    image: ImageSource,
    title: RichText?,
    subtitle: RichText,
    additionalInfo: RichText,
    a11yLabel: String,
) = SimpleOptionItem(
    itemId = item,
    image = image,
    title = requireNotNull(title),
    title2 = subtitle,
    description2 = additionalInfo,
    testTag = a11yLabel,
)

/**
 * Maps the mapper's names onto ConsentsList: the entity name row becomes the description, the
 * picker input, which may be null, becomes the footer, the table title becomes consentsHeader and
 * the rows become consents.
 */
private fun ConsentsList(
    header: ButtonHeader,
    entityNameRow: SecondaryTextRow,
    entityNameInput: PickerWidget?,
    table: TableTitleModel,
    rows: StateHolder<List<Any?>>,
) = ConsentsList(header = header, description = entityNameRow, footer = entityNameInput, consentsHeader = table, consents = rows)
