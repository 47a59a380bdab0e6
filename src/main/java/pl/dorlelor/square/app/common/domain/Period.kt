package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
enum class Period : IdentifiablePlaceholder {
    CURRENT_MONTH,
    LAST_MONTH,
    LAST_90_DAYS,
    LAST_YEAR,
    CUSTOM;

    /**
     * Same as the serialized form, so renaming a constant changes both.
     */
    override val id: String
        get() = name
}

/** Period2 under the name the billing settings use for their delivery frequency. */
typealias FrequencyOfDelivery = Period2
