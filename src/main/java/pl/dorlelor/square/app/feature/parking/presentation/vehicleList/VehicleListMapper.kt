/*
 * Converts repository vehicle data into list widgets, and converts a vehicle back into an
 * add-vehicle request for the set-as-default update. toPresentation builds one section: a header
 * with an add button, then one row per vehicle. Each row attaches swipe-style badges whose ids are
 * VehicleListActions, so user gestures come back as actions to the interaction handler. Row
 * content varies with whether the vehicle has a name and whether it is the default.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleList

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.parking.domain.ParkingAddVehicleRequest
import pl.dorlelor.square.app.feature.parking.domain.VehicleListResponse
import pl.dorlelor.square.app.feature.parking.domain.VehicleResponse
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.InitialsListItem
import pl.dorlelor.square.lib.translations.Translations

internal object VehicleListMapper {

  /**
   * Row order follows response.vehicleList, and an empty list yields a section holding just the
   * header.
   */
  fun toPresentation(response: VehicleListResponse) =
    VehicleListSectionItems(
      VehicleListSectionItems.VehicleSection(
        header = ButtonHeader(
          title = Translations.ParkingTranslations
            .vehicleList()
            .header(),
          button = FlowFactory.createReadOnlyValue(
            Button(
              Button.Style.standard(),
              Translations.ParkingTranslations
                .vehicleList()
                .buttonAdd(),
              action = VehicleListAction.AddVehicle
            )
          )
        ),
        vehicleList = response.vehicleList.map { vehicle ->
          BackgroundedItem(
            foregroundItem = toListItem(vehicle),
            background = vehicle.takeIf { !it.isDefault }
              ?.vehicleId
              ?.let {
                // Built only for a non-default vehicle that has an id. takeIf returns null for the
                // default vehicle, so that vehicle cannot be set as default again, and a vehicle
                // without an id gets no badge.
                BackgroundedItem.BadgeContent(
                  id = VehicleListAction.SetVehicleAsDefault(vehicle),
                  image = ImageSource.FontAwesomeImage.fromCode("f004"),
                  backgroundIndicator = BackgroundedItem.BadgeContent.IndicatorType.POSITIVE
                )
              },
            backgroundOverlay = vehicle.vehicleId?.let {
              // Any vehicle with an id gets the remove badge, including the default one. Without
              // an id, the overlay is null.
              BackgroundedItem.BadgeContent(
                id = VehicleListAction.RemoveVehicle(it, vehicle.licensePlate),
                image = ImageSource.FontAwesomeImage.fromCode("f2ed"),
                backgroundIndicator = BackgroundedItem.BadgeContent.IndicatorType.WARNING
              )
            }
          )
        }
      )
    )

  /**
   * Used only for SetVehicleAsDefault, so isDefault is fixed to true. A missing name becomes an
   * empty string, and a null type makes requireNotNull throw IllegalArgumentException.
   */
  fun toAddRequest(vehicle: VehicleResponse) = ParkingAddVehicleRequest(
    vehicleInfo = ParkingAddVehicleRequest.VehicleInfo(
      licensePlate = vehicle.licensePlate,
      name = vehicle.name ?: "",
      type = requireNotNull(vehicle.type),
      isDefault = true
    )
  )

  /**
   * A vehicle without an id gets IdentifiablePlaceholder.empty() as its row id, so tapping it maps
   * to NoEffect in the handler. enabled mirrors isDefault, so only the default vehicle's row is
   * enabled.
   */
  private fun toListItem(response: VehicleResponse): InitialsListItem =
    InitialsListItem(
      id = response.vehicleId?.let { VehicleListAction.ShowVehicleDetails(it) }
        ?: IdentifiablePlaceholder.empty(),
      title = buildTitle(response),
      subtitle = buildSubtitle(response),
      initials = InitialsBadgeModel(
        when (response.type) {
          // Any type other than MOTORCYCLE or TRUCK falls to the else branch, which uses the same
          // badge code as CAR.
          VehicleResponse.VehicleType.CAR -> RichText.Segment.Badge.regular("f1b9")
          VehicleResponse.VehicleType.MOTORCYCLE -> RichText.Segment.Badge.regular("f21c")
          VehicleResponse.VehicleType.TRUCK -> RichText.Segment.Badge.regular("f0d1")
          else -> RichText.Segment.Badge.regular("f1b9")
        }.toRichText(),
        InitialsBadgeModel.InitialsBadgeStyle.Normal
      ),
      button = ContentDescriptorModel(
        AccessibilityProvider.empty(),
        isEnabled = FlowFactory.createReadOnlyValue(true),
        id = VehicleListAction.ShowVehicleOptions(response)
      ),
      enabled = response.isDefault
    )

  // The license plate becomes the subtitle only when a name is shown as the title
  private fun buildSubtitle(response: VehicleResponse) =
    response.takeIf { it.name != null }
        ?.licensePlate
        ?.toRichText()

  /**
   * The title is the name if present, otherwise the plate. For example, name "Work" with plate
   * "AB123" gives title "Work" and subtitle "AB123", while a null name gives title "AB123" and no
   * subtitle.
   */
  private fun buildTitle(response: VehicleResponse): RichText {
   val text = response.name ?: response.licensePlate
   // The default vehicle gets an accented badge appended to its title text, with a two-space
   // string passed as the separator.
   return if (response.isDefault) {
     text
       .toRichText()
       .appendRichText(
         RichText.Segment.TextColor
           .accent(RichText.Segment.Badge.solid("f004"))
           .toRichText(),
         "  "
       )
   } else {
     text.toRichText()
   }
  }
}
