/*
 * Serializable offer record read from snake_case keys, with custom serializers for the regulations
 * file path, the offer type and the money bounds. It uses idOffer as its placeholder id and joins
 * its ids into a path string.
 */
package pl.dorlelor.square.app.feature.bouncer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class SpecialOffer(
  @SerialName("id_acrm_offer") val idAcrmOffer: String,
  @SerialName("id_acrm_slider") val idAcrmSlider: String,
  @SerialName("id_offer") val idOffer: String,
  @SerialName("id_package") val idPackage: String?,
  @SerialName("offer_product_name") val offerProductName: String,
  @SerialName("offer_regulations_file") @Serializable(StaticDocumentPath.StaticDocumentPathSerializer::class) val offerRegulationsFile: StaticDocumentPath,
  @SerialName("offer_type") @Serializable(KeepClientOfferType.KeepClientOfferTypeSerializer::class) val offerType: KeepClientOfferType,
  @SerialName("variant") val variant: Variant
) : IdentifiablePlaceholder {

  // Path made of the offer's ids; a missing package id is written as "null".
  fun buildPath(): String {
    // For example, idOffer 5, no package, slider 2 and offer 9 give
    // id_offer/5/id_package/null/id_acrm_slider/2/id_acrm_offer/9.
    return "id_offer/$idOffer/id_package/${idPackage ?: "null"}/id_acrm_slider/$idAcrmSlider/id_acrm_offer/$idAcrmOffer"
  }

  /**
   * The identity is idOffer alone, so offers that differ only in package or slider ids share an
   * id.
   */
  override val id: String
    get() = idOffer

  /**
   * The amount bounds and the interval id may be absent, and percentage stays a raw string.
   */
  @Serializable
  data class Variant(
    @SerialName("duration_in_months") val durationInMonths: Int,
    @SerialName("id_offer_interval") val idOfferInterval: String?,
    @SerialName("max_amount") @Serializable(Money.Serializer::class) val maxAmount: Money?,
    @SerialName("min_amount") @Serializable(Money.Serializer::class) val minAmount: Money?,
    @SerialName("percentage") val percentage: String
  )

}
