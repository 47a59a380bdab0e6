/*
 * Defines the account contract that the app reads balances, number, cards and type from, with
 * AccountBase as its serializable form. AccountSerializer hands every decode and encode to
 * AccountBase's generated serializer, so Account-typed fields read and write the same keys as
 * AccountBase. Type names come through StringEnumSerializer, which is given all constants plus
 * OTHER.
 */
package pl.dorlelor.square.app.feature.account.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.AccountNumberProvider
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.common.domain.TitledValue
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = Account.AccountSerializer::class)
interface Account : AccountHolder, TitledValue, SerializableLabel, AccountNumberProvider {
    val productIdentifier: String?
    override val title: String
    val balance: Money
    val availableBalance: Money
    val currency: Currency
    override val accountNumber: AccountNumber
    val cards: List<Card.RelatedDebitCard>?
    val type: Type
    val coOwner: Boolean?

    override val accountName: String
        get() = accountNumber.number
    override val code: String
        get() = productIdentifier!!

    @Serializable(with = Type.TypeSerializer::class)
    enum class Type {
        ROR,
        RORW,
        KO,
        KOS,
        CKO,
        IKE,
        IKE_S,
        KOS_GO,
        ROR_VAT,
        PRP,
        KOW,
        ROR_TECH,
        OTHER;

        object TypeSerializer : StringEnumSerializer<Type>(enumValues(), OTHER)
    }

    // Every account is (de)serialized through AccountBase.
    object AccountSerializer : KSerializer<Account> {
        /**
         * The descriptor takes its name from this object's simple name, AccountSerializer.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("${this::class.simpleName!!}", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Account {
            return AccountBase.serializer().deserialize(decoder)
        }

        override fun serialize(encoder: Encoder, value: Account) {
            // The cast means only AccountBase values can be written; any other Account
            // implementation throws ClassCastException here.
            AccountBase.serializer().serialize(encoder, value as AccountBase)
        }
    }
}
