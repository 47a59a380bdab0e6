/*
 * Lists the transaction limit kinds and routes their kotlinx serialization through the nested
 * StringEnumSerializer object, built from all constants via values().
 */
package pl.dorlelor.square.app.feature.settings.domain.limit

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = TransactionLimitsType.TransactionLimitsTypeSerializer::class)
enum class TransactionLimitsType {
  BI,
  BM,
  PRODUCT;
  
  object TransactionLimitsTypeSerializer : StringEnumSerializer<TransactionLimitsType>(
    values(), null
  )
}
