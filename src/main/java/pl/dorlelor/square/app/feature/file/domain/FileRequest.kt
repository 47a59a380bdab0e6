/*
 * Describes a request for files: a type, a list of keys and an optional product, each written with
 * its own serializer. The companion invoke lets callers give these under alternative parameter
 * names and folds them into the one data class.
 */
package pl.dorlelor.square.app.feature.file.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.TypeKey
import pl.dorlelor.square.app.common.domain.TypeKeySerializer
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class FileRequest(
    @Serializable(FileRequestType.FileRequestTypeSerializer::class)
    val type: FileRequestType,
    val id: List<@Serializable(TypeKeySerializer::class) TypeKey>,
    @Serializable(CachedKeySerializer::class)
    val product: CodedValue? = null
) {

    enum class FileRequestType {
        ATTACHMENT,
        BILLING,
        FEES_STATEMENT,
        TRANSFER,
        INSURANCE,
        CREDIT_SCHEDULE,
        DEPOSIT,
        PARKING,
        MESSAGE,
        DOCUMENT,
        DEPOSITS_LIST,
        MIFID,
        UNKNOWN;

        // Unrecognised values fall back to UNKNOWN
        object FileRequestTypeSerializer : StringEnumSerializer<FileRequestType>(
            values(),
            UNKNOWN
        )
    }

    /**
     * The first non-null name wins in each group: type before requestType, then files, documents,
     * params. For example, invoke(requestType = BILLING, documents = keys) yields type BILLING and
     * id keys. An empty list is non-null, so it is kept over later names. If every name in a group
     * is null, requireNotNull throws IllegalArgumentException. Only product may end up null.
     */
    companion object {
        /** The request under the other names its callers give the type, the keys and the product. */
        operator fun invoke(
            type: FileRequestType? = null,
            requestType: FileRequestType? = null,
            files: List<TypeKey>? = null,
            documents: List<TypeKey>? = null,
            params: List<TypeKey>? = null,
            product: CodedValue? = null,
            underlyingProduct: CodedValue? = null,
        ) = FileRequest(
            type = requireNotNull(type ?: requestType),
            id = requireNotNull(files ?: documents ?: params),
            product = product ?: underlyingProduct,
        )
    }
}
