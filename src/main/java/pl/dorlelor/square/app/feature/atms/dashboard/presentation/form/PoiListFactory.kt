/*
 * Turns ATM and agency points of interest into the list rows shown for them on the dashboard.
 * mapEntities sends each entry to buildAtmItems or buildAgencyItems and joins the results. Both
 * builders produce a location row from buildPoiItem, whose distance is taken from the optional
 * user location, and an open-hours block with one buildOpenHoursItem entry per day; agencies also
 * get a phone row and, when applicable, a services block. With more than one entity, each point's
 * rows are folded into a collapsed accordion whose header shows its title and address; with one
 * entity the rows come back flat and the location row shows the title itself. The private
 * top-level functions at the end map the argument names used here onto the widget declarations'
 * own parameter names.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation.form

import java.time.DayOfWeek
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.location.distanceMeters
import pl.dorlelor.square.app.common.util.DateTimeUtils
import pl.dorlelor.square.app.common.util.DateUtils
import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.atms.dashboard.presentation.DashboardListItem
import pl.dorlelor.square.app.feature.atms.domain.AgenciesResponse.AgencyElement
import pl.dorlelor.square.app.feature.atms.domain.AgenciesResponse.FacilityType
import pl.dorlelor.square.app.feature.atms.domain.AgenciesResponse.ServiceScope
import pl.dorlelor.square.app.feature.atms.domain.AtmsResponse.AtmElement
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.geolocation.LocationCoordinates
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionLabeledItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.poi.PoiDirectionsModel
import pl.dorlelor.square.app.widget.lists.poi.PoiHoursModel
import pl.dorlelor.square.app.widget.lists.poi.PoiServicesModel
import pl.dorlelor.square.app.widget.lists.poi.PoiTitleModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import unnamed.AppUtils

/**
 * location is the user's position and is used only for the distance text; when it is null, no
 * distance is shown. dateTimeProvider is read only to pick the current day for ATM hours; agency
 * hours and every open-now check use DateTimeUtils instead.
 */
class PoiListFactory(
    private val dateTimeProvider: DateTimeProvider,
    private val location: LocationCoordinates?,
) {

    /**
     * The header shows the POI title over its address, and the subtitle's tag becomes the header's
     * test tag through the MultiTextItem helper. It starts collapsed, so a multi-POI list first
     * shows only headers.
     */
    private fun buildAccordionItem(header: RichText, subtitle: RichText, items: List<Any>) =
        Accordion(
            collapsibleHeaderItem = AccordionLabeledItem(
                item = MultiTextItem(
                    leadingText = null,
                    description = header,
                    subtitle = subtitle,
                    tag = subtitle.tag
                ),
                spacing = ListItemSpacing.presetDividedSmall().withNoInsets()
            ),
            items = items,
            collapsed = true,
            applyInnerSpacing = true
        )

    /**
     * showTitle is true only for a single POI. Inside an accordion the title already sits in the
     * header, so only the distance and the directions action are built. Tapping directions emits a
     * CoordinatesItem carrying these coordinates.
     */
    private fun buildPoiItem(
        title: RichText,
        description: RichText,
        coordinates: LocationCoordinates,
        showTitle: Boolean
    ): StateProvider {
        // This is null when no user location is known, and both models receive it as is.
        val distance = buildDistanceText(coordinates)
        // Icon, spacing and label joined into a single rich text
        val directionsParts = buildList<RichText.Element> {
            add(RichText.Element.Icon.badge("f5eb"))
            add(RichText.Element.Plain("  "))
            add(Translations.AtmsTranslations.atms().directions().toElement())
        }
        // The three parts always make a list longer than one, so the Composite element is the one
        // built here.
        val model = TextAction(
            text = RichText(
                if (directionsParts.size == 1) directionsParts[0] else RichText.Element.Composite(directionsParts),
                "no-tag"
            ),
            onClick = DashboardListItem.CoordinatesItem(coordinates)
        )
        return if (showTitle) {
            PoiTitleModel(
                title,
                description,
                distance,
                model,
                ListItemSpacing.presetDividedSmall().withNoInsets()
            )
        } else {
            PoiDirectionsModel(
                distance,
                model,
                ListItemSpacing.presetDividedSmall().withNoInsets()
            )
        }
    }

    /**
     * Returns null without a user location. Otherwise it builds icon, spacing and a translated
     * distance label as one rich text, in meters below 1000 m and in kilometers from 1000 m on.
     */
    private fun buildDistanceText(coordinates: LocationCoordinates): RichText? {
        // The property is copied into a local so the null check smart-casts it.
        val location = this.location
        if (location != null) {
            // This is the private helper at the end of the file, which delegates to
            // LocationCoordinates.distanceMeters.
            val distanceMeters = distanceMeters(location, coordinates)
            val distanceParts = buildList<RichText.Element> {
                add(RichText.Element.Icon.badge("f554"))
                add(RichText.Element.Plain("  "))

                // For example, 850 m goes to the meters label with no decimals, while 2000 m
                // becomes 2000 / 1000f = 2.0, formatted with one decimal.
                if (distanceMeters < 1000) {
                    val value = AppUtils.formatFloat(distanceMeters, decimalPlaces = 0)
                    add(Translations.AtmsTranslations.atms().distance.withMeters(value).toElement())
                } else {
                    val value = AppUtils.formatFloat(distanceMeters / 1000f, decimalPlaces = 1)
                    // A value formatted as "2,0" loses its ",0" suffix and shows as "2", while
                    // "1,5" stays as is. Only this comma form is stripped.
                    add(
                        Translations.AtmsTranslations.atms().distance.withKilometers(
                            value.removeSuffix(",0")
                        ).toElement()
                    )
                }
            }
            return RichText(
                if (distanceParts.size == 1) distanceParts[0] else RichText.Element.Composite(distanceParts),
                "no-tag"
            )
        }
        return null
    }

    /**
     * Builds one day's row. day is a DayOfWeek name, lowercased into the weekDays translation key,
     * so MONDAY is looked up as "monday". An unavailable day shows the closed text instead of its
     * hours. Only the current day gets refresh() applied to both texts and its hours wrapped in a
     * status bullet, SUCCESS when isOpen and FAILURE otherwise, so isOpen has no effect on any
     * other day.
     */
    private fun buildOpenHoursItem(day: String, hours: String, isAvailable: Boolean, isCurrentDay: Boolean, isOpen: Boolean): PoiHoursModel.HoursEntry {
        val day = Translations.AtmsTranslations.atms().weekDays.translate(day.lowercase()).let {
            if (isCurrentDay) {
                it.refresh()
            } else it
        }
        val hours = if (isAvailable) {
            TextNodeFactory.createPlainText(hours)
        } else {
            Translations.AtmsTranslations.atms().poiClosed()
        }.let {
            if (isCurrentDay) {
                it.refresh()
            } else it
        }

        return if (isCurrentDay) {
            PoiHoursModel.HoursEntry(
                day,
                RichText.Element.StatusBullet.statusBullet(
                    hours,
                    if (isOpen) {
                        RichText.Element.StatusBullet.BulletStatusColor.SUCCESS
                    } else {
                        RichText.Element.StatusBullet.BulletStatusColor.FAILURE
                    }
                ),
            )
        } else {
            PoiHoursModel.HoursEntry(
                day,
                hours,
            )
        }
    }

    /**
     * isMultiple counts every input entity, including those of unknown type that are dropped
     * below. One ATM plus one unrecognized entry therefore still yields an accordion. Each
     * recognized entity contributes a list of rows, and flatten joins them in input order.
     */
    fun mapEntities(entities: List<Placeholder>): List<Any> {
        val isMultiple = entities.size > 1
        return entities.mapNotNull {
            when (it) {
                is DashboardListItem.AtmItem -> {
                    buildAtmItems(it.atm, isMultiple)
                }

                is DashboardListItem.AgencyItem -> {
                    buildAgencyItems(it.agency, isMultiple)
                }

                else -> {
                    // Unrecognized entries are logged and skipped instead of failing the whole
                    // list.
                    SquareLogger.info("Unknown PoI model $it")
                    null
                }
            }
        }.flatten()
    }

    /**
     * Builds the rows for one agency in display order: location, phone, open hours and, when the
     * agency lists any service scope or facility type, services. With isMultiple they are folded
     * into a single accordion item.
     */
    fun buildAgencyItems(agency: AgencyElement, isMultiple: Boolean = false): List<Any> {
        val title = TextNodeFactory.createPlainText(agency.name)
        val description = TextNodeFactory.createPlainText(agency.address.toText())

        val children = buildList {
            // Only a standalone agency shows its title in this row.
            add(buildPoiItem(title, description, agency.location, isMultiple.not()))
            val callParts = buildList<RichText.Element> {
                add(RichText.Element.Icon.badge("f879"))
                add(RichText.Element.Plain("  "))
                add(Translations.AtmsTranslations.atms().makeCall().toElement())
            }
            // The number is displayed grouped by three digits, but the PhoneItem action carries
            // the raw agency.phoneNumber.
            add(
                CheckableListItem(
                    item = MultiTextItem(
                        leadingText = Translations.AtmsTranslations.atms().phoneNumber(),
                        description = TextNodeFactory.createPlainText(GroupingFormatter.groupByThree(agency.phoneNumber)),
                    ),
                    action = TextAction(
                        text = RichText(
                            if (callParts.size == 1) callParts[0] else RichText.Element.Composite(callParts),
                            "no-tag"
                        ),
                        onClick = DashboardListItem.PhoneItem(agency.phoneNumber)
                    ),
                    spacing = ListItemSpacing.presetDividedSmall().withNoInsets()
                )
            )

            // Open hours
            add(
                PoiHoursModel(
                    title = Translations.AtmsTranslations.atms().openHours(),
                    info = agency.additionalInfo?.let { TextNodeFactory.createPlainText(it) },
                    entries = buildList {
                        // Rows follow the order of openHoursByDay. The current day is matched by
                        // ordinal against the device's local date-time. Open-now requires the day
                        // to be available, to be today, and the current instant to fall between
                        // from and to as DateUtils.isTimeInRange decides.
                        agency.openHoursByDay.forEach {
                            val isCurrentDay =
                                it.dayOfWeek.ordinal == DateTimeUtils.currentLocalDateTime().dayOfWeek.ordinal
                            val isOpen =
                                it.isAvailable && isCurrentDay && DateUtils.isTimeInRange(
                                    DateTimeUtils.currentInstant(),
                                    it.from,
                                    it.to
                                )
                            add(
                                buildOpenHoursItem(
                                    it.dayOfWeek.name,
                                    it.timeRange,
                                    isAvailable = it.isAvailable,
                                    isCurrentDay = isCurrentDay,
                                    isOpen = isOpen
                                )
                            )
                        }
                    },
                    spacing = ListItemSpacing.presetDividedSmall().withNoInsets()
                )
            )

            // Services
            if (agency.scopeOfService.isNotEmpty() || agency.normalizedFacilityTypes.isNotEmpty()) {
                // The condition checks the raw lists, so an agency whose scopes and facility types
                // are all UNKNOWN still gets this block, with both lists empty after mapping.
                add(
                    PoiServicesModel(
                        title = Translations.AtmsTranslations.atms().serviceScope(),
                        scopes = agency.scopeOfService.mapNotNull {
                            // UNKNOWN scopes map to null and are logged at info level, and
                            // mapNotNull removes them.
                            when (it) {
                                ServiceScope.PERSONAL_BANKING -> {
                                    Translations.AtmsTranslations.atms().serviceScopeType.personalBanking()
                                }

                                ServiceScope.PRIVATE_BANKING -> {
                                    Translations.AtmsTranslations.atms().serviceScopeType.privateBanking()
                                }

                                ServiceScope.INDIVIDUAL_CLIENTS -> {
                                    Translations.AtmsTranslations.atms().serviceScopeType.individualClients()
                                }

                                ServiceScope.UNKNOWN -> {
                                    SquareLogger.info("Unknown service scope $it")
                                    null
                                }
                            }
                        },
                        services = agency.normalizedFacilityTypes.mapNotNull {
                            // Each known facility type becomes an icon with a tooltip. ATM,
                            // ATM_CDM and CDM share one icon code and differ only in tooltip text.
                            // UNKNOWN is logged at debug level and dropped.
                            when (it) {
                                FacilityType.ATM -> PoiServicesModel.ServiceTooltipModel(
                                    icon = ImageSource.FontAwesomeImage.of("f0d6"),
                                    message = ClickableMessageModel(
                                        text = Translations.AtmsTranslations.atms().facilityTooltip.atm(),
                                    )
                                )

                                FacilityType.GETIN_UP -> PoiServicesModel.ServiceTooltipModel(
                                    icon = ImageSource.FontAwesomeImage.of("f2f7"),
                                    message = ClickableMessageModel(
                                        text = Translations.AtmsTranslations.atms().facilityTooltip.getinUp(),
                                    )
                                )

                                FacilityType.ATM_CDM -> PoiServicesModel.ServiceTooltipModel(
                                    icon = ImageSource.FontAwesomeImage.of("f0d6"),
                                    message = ClickableMessageModel(
                                        text = Translations.AtmsTranslations.atms().facilityTooltip.atmCdm(),
                                    )
                                )

                                FacilityType.CDM -> PoiServicesModel.ServiceTooltipModel(
                                    icon = ImageSource.FontAwesomeImage.of("f0d6"),
                                    message = ClickableMessageModel(
                                        text = Translations.AtmsTranslations.atms().facilityTooltip.cdm(),
                                    )
                                )

                                // The cash-service tooltip names the agency's supported currencies
                                // joined with ", ", so an empty currency list passes an empty
                                // string into that text.
                                FacilityType.CASH_SERVICE -> PoiServicesModel.ServiceTooltipModel(
                                    icon = ImageSource.FontAwesomeImage.of("f2e8"),
                                    message = ClickableMessageModel(
                                        text = Translations.AtmsTranslations.atms().facilityTooltip.cashService(
                                            agency.supportedCashCurrencies.joinToString(", ")
                                        ),
                                    )
                                )

                                FacilityType.DISABLED_FRIENDLY -> PoiServicesModel.ServiceTooltipModel(
                                    icon = ImageSource.FontAwesomeImage.of("f193"),
                                    message = ClickableMessageModel(
                                        text = Translations.AtmsTranslations.atms().facilityTooltip.disabledFriendly(),
                                    )
                                )

                                FacilityType.KIDS_AREA -> PoiServicesModel.ServiceTooltipModel(
                                    icon = ImageSource.FontAwesomeImage.of(
                                        "f77d"
                                    ),
                                    message = ClickableMessageModel(
                                        text = Translations.AtmsTranslations.atms().facilityTooltip.kidsArea(),
                                    )
                                )

                                FacilityType.INVESTMENT_SERVICE -> PoiServicesModel.ServiceTooltipModel(
                                    icon = ImageSource.FontAwesomeImage.of("f201"),
                                    message = ClickableMessageModel(
                                        text = Translations.AtmsTranslations.atms().facilityTooltip.investmentService(),
                                    )
                                )

                                FacilityType.UNKNOWN -> {
                                    SquareLogger.debug("Unknown facility type $it")
                                    null
                                }
                            }
                        },
                        spacing = ListItemSpacing.presetDividedSmall().withNoInsets(),
                    )
                )
            }
        }

        // The accordion header reuses the same title and address texts built for the rows.
        return if (isMultiple) {
            listOf(buildAccordionItem(title, description, children))
        } else {
            children
        }
    }

    /**
     * Builds the title as "<type> <owner>, <fee>". Type and owner are enum names lowercased as
     * translation keys, and fee picks the paid or free label from atm.fee. As with agencies, a
     * multi-POI list wraps the rows in an accordion.
     */
    fun buildAtmItems(atm: AtmElement, isMultiple: Boolean = false): List<Any> {
        val title = "${
            Translations.AtmsTranslations.atms().atmType.translate(atm.atmType.name.lowercase())
        } ${
            Translations.AtmsTranslations.atms().atmOwner.translate(atm.owner.name.lowercase())
        }, ${
            if (atm.fee) Translations.AtmsTranslations.atms().fee.paid() else Translations.AtmsTranslations.atms().fee.free()
        }"
            .let(TextNodeFactory::createPlainText)
        val description = TextNodeFactory.createPlainText(atm.address.toText())
        val children = buildList {
            add(buildPoiItem(title, description, atm.coordinates, isMultiple.not()))

            add(
                PoiHoursModel(
                    title = Translations.AtmsTranslations.atms().openHours(),
                    info = null,
                    entries = atm.availability.entries.mapIndexed { index, it ->
                        val isCurrentDay = dateTimeProvider.getInstant().dayOfWeek.ordinal == index
                        // Unlike the agency case, the day is not checked here. isOpen is true for
                        // any available entry that is open around the clock or whose from..to
                        // covers the current instant, but buildOpenHoursItem uses it only on the
                        // current day. That day comes from dateTimeProvider in the device time
                        // zone, compared with the entry's index.
                        val isOpen = it.isAvailable && (it.available24h == true || DateUtils.isTimeInRange(
                            DateTimeUtils.currentInstant(),
                            it.from,
                            it.to
                        ))

                        // The index doubles as the weekday, with index 0 being MONDAY in
                        // java.time's DayOfWeek order, so availability.days must list Monday
                        // first. An eighth entry would throw ArrayIndexOutOfBoundsException here.
                        buildOpenHoursItem(
                            DayOfWeek.values()[index].name,
                            it.range,
                            isAvailable = it.isAvailable,
                            isCurrentDay = isCurrentDay,
                            isOpen = isOpen
                        )
                    },
                    spacing = ListItemSpacing.presetDividedSmall().withNoInsets()
                )
            )
        }

        // Same folding as for agencies: one accordion item per ATM when several POIs are listed,
        // otherwise the bare rows.
        return if (isMultiple) {
            listOf(buildAccordionItem(title, description, children))
        } else {
            children
        }
    }
}

// The factory's calls in the form written above; each hands on to the declaration under its own names.

/**
 * The POI's accordion: the labelled header over its rows (every row built above is a StateProvider), expanded unless
 * [collapsed]. The rows keep the spacing each was built with; the accordion has no spacing of its own to apply.
 */
@Suppress("UNUSED_PARAMETER")
private fun Accordion(collapsibleHeaderItem: AccordionLabeledItem, items: List<Any>, collapsed: Boolean, applyInnerSpacing: Boolean) =
    Accordion(
        header = collapsibleHeaderItem,
        content = items.filterIsInstance<StateProvider>(),
        isExpanded = pl.dorlelor.square.app.common.domain.FlowFactory.createReadOnlyValue(!collapsed),
    )

/** The accordion's header: the texts as its labels and the spacing. */
private fun AccordionLabeledItem(item: MultiTextItem, spacing: ListItemSpacing?) = AccordionLabeledItem(labels = item, item = spacing)

/** A row of texts: the leading caption, the main text as the title, the second line as the description, and the test tag. */
private fun MultiTextItem(leadingText: RichText?, description: RichText, subtitle: RichText? = null, tag: String? = null) =
    MultiTextItem(caption = leadingText, title = description, description = subtitle, testTag = tag ?: (leadingText ?: description).testTag)

/** A text action whose tap emits [onClick]. */
private fun TextAction(text: RichText, onClick: Placeholder) = TextAction(text = text, action = onClick)

/** The phone row: its texts, the call action beside them and the spacing. */
private fun CheckableListItem(item: MultiTextItem, action: TextAction?, spacing: ListItemSpacing?) =
    CheckableListItem(labels = item, key = action, delegate = spacing)

/** The open hours block: its title as the caption, the extra info as the description, one entry a day. */
private fun PoiHoursModel(title: RichText, info: RichText?, entries: List<PoiHoursModel.HoursEntry>, spacing: ListItemSpacing?) =
    PoiHoursModel(caption = title, description = info, hours = entries, spacing = spacing)

/** The services block: its title as the caption, the service scopes as its texts, the facility icons. */
private fun PoiServicesModel(
    title: RichText,
    scopes: List<RichText>,
    services: List<PoiServicesModel.ServiceTooltipModel>,
    spacing: ListItemSpacing?,
) = PoiServicesModel(caption = title, title = scopes, services = services, spacing = spacing)

/** The distance between the user's location and the POI. */
private fun distanceMeters(from: LocationCoordinates, to: LocationCoordinates) = from.distanceMeters(to)

/** The addresses as shown under the POI's name. */
private fun pl.dorlelor.square.app.feature.atms.domain.AgenciesResponse.AgencyAddress.toText() = formattedAddress
/**
 * ATM addresses read fullAddress, while agency addresses read formattedAddress.
 */
private fun pl.dorlelor.square.app.feature.atms.domain.AtmsResponse.AtmAddress.toText() = fullAddress

/** Whether the branch or the ATM is open that day at all. */
private val pl.dorlelor.square.app.feature.atms.domain.AgenciesResponse.OpenHours.isAvailable get() = available
/**
 * ATM entries and agency open hours both expose their available flag under the isAvailable name
 * used above.
 */
private val pl.dorlelor.square.app.feature.atms.domain.AtmsResponse.AvailabilityEntry.isAvailable get() = available

/** The ATM's week, Monday first (the order the hours rows are matched to days by). */
private val pl.dorlelor.square.app.feature.atms.domain.AtmsResponse.Availability.entries get() = days

/** The ATM's owner (its `type` field, an AtmOwner). */
private val AtmElement.owner get() = type

/** The day of the week of this instant, in the device's time zone. */
private val kotlinx.datetime.Instant.dayOfWeek: DayOfWeek
    get() = java.time.Instant.ofEpochMilli(toEpochMilliseconds()).atZone(java.time.ZoneId.systemDefault()).dayOfWeek
