package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.Serializable

/** A consent payment recipient's country: the ISO code that the countries dictionary describes. */
@Serializable
data class RecipientCountry(
    val code: String? = null,
)
