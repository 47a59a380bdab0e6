/*
 * Groups eighteen nullable string properties: sixteen numbered dg1 through dg16, plus sod and com.
 * Any of them may be null.
 */
package pl.sylano.networking.data.dto.document_response_v2.document_structure

data class RfidFiles(
    val dg1: String?,
    val dg2: String?,
    val dg3: String?,
    val dg4: String?,
    val dg5: String?,
    val dg6: String?,
    val dg7: String?,
    val dg8: String?,
    val dg9: String?,
    val dg10: String?,
    val dg11: String?,
    val dg12: String?,
    val dg13: String?,
    val dg14: String?,
    val dg15: String?,
    val dg16: String?,
    val sod: String?,
    val com: String?
)
