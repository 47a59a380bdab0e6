/*
 * An enum of product kinds that is serialized as strings through StringEnumSerializer.
 */
package pl.dorlelor.square.app.feature.user.base

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * The with argument sends every encode and decode of this enum through ProductTypeSerializer
 * instead of the generated enum serializer.
 */
@Serializable(with = BaseProductType.ProductTypeSerializer::class)
enum class BaseProductType {
    ROR,
    RORW,
    KO,
    KOS,
    CKO,
    CREDIT_CARD_CONTRACT,
    IKE,
    IKE_S,
    KOS_GO,
    ROR_VAT,
    PRP,
    KOW,
    ROR_TECH,
    CONSOLIDATION,
    CASH,
    MORTGAGE,
    CAR,
    LIMIT,
    REVOLVING_LOAN,
    INVESTMENT,
    /**
     * UNKNOWN must stay in the enum because it is the fallback value passed to
     * ProductTypeSerializer.
     */
    UNKNOWN;

    // Values that are not known are decoded as UNKNOWN
    object ProductTypeSerializer :
        StringEnumSerializer<BaseProductType>(
            values(),
            UNKNOWN
        )
}
