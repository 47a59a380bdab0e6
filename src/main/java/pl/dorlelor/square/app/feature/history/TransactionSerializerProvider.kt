/*
 * Builds the serializer for the sealed Transaction type by hand. It registers three subclasses
 * with their generated serializers, so polymorphic data decodes into the matching subclass. Each
 * invoke call builds a new SealedClassSerializer.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
private class TransactionSerializerProvider : () -> KSerializer<Transaction> {
    override fun invoke(): KSerializer<Transaction> {
        // The subclasses and subclassSerializers arrays are matched by position, so a subclass
        // added to one array needs an entry at the same index in the other.
        return SealedClassSerializer(
            serialName = "pl.dorlelor.square.app.feature.history.Transaction",
            baseClass = Transaction::class,
            subclasses = arrayOf(
                Transaction.CreditCardTransaction::class,
                Transaction.HistoryItem::class,
                Transaction.VatReclassification::class
            ),
            subclassSerializers = arrayOf(
                Transaction.CreditCardTransaction.serializer(),
                Transaction.HistoryItem.serializer(),
                Transaction.VatReclassification.serializer()
            )
        )
    }
}
