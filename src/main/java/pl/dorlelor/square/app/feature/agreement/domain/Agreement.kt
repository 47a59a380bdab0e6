/*
 * Models one agreement decoded from serialized data, whose flags and files may be absent and are
 * resolved to defaults at construction. Its id serves as both code and account name. Equality,
 * hashing and text form use the raw nullable fields, not the resolved values.
 */
package pl.dorlelor.square.app.feature.agreement.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.DocumentFileData
import pl.dorlelor.square.app.common.domain.SerializableLabel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations

@Serializable
class Agreement(
    override val id: String,
    @SerialName("description") private val _description: String?,
    @SerialName("file") private val _files: List<DocumentFileData>? = null,
    @SerialName("is_sent") private val _isSent: Boolean? = null,
    @SerialName("is_required") private val _isRequired: Boolean? = null,
    @SerialName("is_readonly") private val _isReadonly: Boolean? = null
) : SerializableLabel, CodedValue, Placeholder {

    private val isSent = _isSent ?: false
    val files = _files ?: emptyList()
    /**
     * A missing is_required flag counts as required, so such agreements get no optional prefix.
     */
    private val isRequired = _isRequired ?: true
    private val isReadonly = _isReadonly ?: false

    // Optional agreements get a translated prefix in front of their description
    val descriptionText = _description?.let {
        // For example, with is_required false, is_readonly false and description "Newsletter", the
        // text is the optional label, a space, then "Newsletter"; a null description yields null.
        if (isRequired || isReadonly) it else Translations.common.agreementOptional.text + " " + _description
    }

    override val code = id

    override val accountName: String get() = id

    fun isReadonly() = isReadonly

    fun isRequired() = isRequired

    fun isSent() = isSent

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as Agreement

        if (id != other.id) return false
        if (_description != other._description) return false
        if (_files != other._files) return false
        // Because raw values are compared, an agreement with is_sent absent differs from one with
        // is_sent false, although isSent() returns false for both.
        if (_isSent != other._isSent) return false
        if (_isRequired != other._isRequired) return false
        if (_isReadonly != other._isReadonly) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (_description?.hashCode() ?: 0)
        result = 31 * result + (_files?.hashCode() ?: 0)
        result = 31 * result + (_isSent?.hashCode() ?: 0)
        result = 31 * result + (_isRequired?.hashCode() ?: 0)
        result = 31 * result + (_isReadonly?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Agreement(id=$id, _description=$_description, _files=$_files, _isSent=$_isSent, _isRequired=$_isRequired, _isReadonly=$_isReadonly)"
    }
}
