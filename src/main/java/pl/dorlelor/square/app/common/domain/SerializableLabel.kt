package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable(with = TypeKeySerializer::class)
interface SerializableLabel : IdentifiablePlaceholder {
    val accountName: String

    /**
     * The id is the account name, so labels with equal names share one id.
     */
    override val id: String
        get() = accountName

    object LabelHelper {
        @JvmStatic
        fun describe(label: SerializableLabel): String = label.accountName
    }
}

/** The label under the name the request models use. */
typealias TypeKey = SerializableLabel
