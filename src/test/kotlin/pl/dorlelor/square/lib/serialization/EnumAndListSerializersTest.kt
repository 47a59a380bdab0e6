package pl.dorlelor.square.lib.serialization

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardStatus
import pl.dorlelor.square.app.feature.history.TransactionStatus
import pl.dorlelor.square.app.feature.history.TransferResult

/** Wire enums (by name or by TextSerializable text, with or without a fallback) and the resilient list. */
class EnumAndListSerializersTest {
    private val json = SerializationConfig.responseJson

    @Test
    fun enumsReadAndWriteTheirWireText() {
        assertEquals(TransactionStatus.DONE, json.decodeFromString(TransactionStatus.serializer(), "\"DONE\""))
        assertEquals(TransactionStatus.UNKNOWN, json.decodeFromString(TransactionStatus.serializer(), "\"ARCHIVED\""))

        // TextSerializable entries go by their text, not their name
        val fraud = json.decodeFromString(TransferResult.Status.serializer(), "\"SCREEN_SUCCESS_FRAUD\"")
        assertEquals(TransferResult.Status.WAITING_FOR_ADDITIONAL_FRAUD_VERIFICATION, fraud)
        assertEquals("\"SCREEN_REJECTED_BASKET\"", SerializationConfig.requestJson.encodeToString(TransferResult.Status.serializer(), TransferResult.Status.FAILED_TO_ADD_TO_BASKET))
        val byName = runCatching { json.decodeFromString(TransferResult.Status.serializer(), "\"EXECUTED\"") }
        assertTrue(byName.exceptionOrNull() is DeserializationException)

        // no fallback: an unknown status is an error, not a silent default
        assertEquals(GiftCardStatus.SUSPENDED, json.decodeFromString(GiftCardStatus.serializer(), "\"SUSPENDED\""))
        assertTrue(runCatching { json.decodeFromString(GiftCardStatus.serializer(), "\"LOST\"") }.exceptionOrNull() is DeserializationException)
    }

    @Test
    fun permittedOperationsKeepEveryReadableEntry() {
        val ops = json.decodeFromString(PermittedOperations.serializer(), """["CLOSE","NEW_THING","BLIK_P2P"]""")
        assertEquals(listOf(ActionType.CLOSE, ActionType.OTHER, ActionType.BLIK_P2P), ops.toList())
        assertEquals("""["CLOSE","BLIK_P2P"]""", json.encodeToString(PermittedOperations.serializer(), PermittedOperations(listOf(ActionType.CLOSE, ActionType.BLIK_P2P))))

        // an element that fails to decode is dropped, the rest stay
        val statuses = json.decodeFromString(ResilientListSerializer(GiftCardStatus.serializer()), """["ACTIVE","LOST","INACTIVE"]""")
        assertEquals(listOf(GiftCardStatus.ACTIVE, GiftCardStatus.INACTIVE), statuses)
    }
}
