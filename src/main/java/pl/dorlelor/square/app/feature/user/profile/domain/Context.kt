/*
 * Holds one user context decoded from JSON and derives display names, role flags, an access mode
 * and a category from it. The _isAdult and segment fields are transient, so after decoding they
 * keep their defaults of true and DETAIL. A decoded context is therefore restricted only when it
 * is a child one, and it is categorised DETAIL unless it is a company. Co-owner and proxy contexts
 * show another context's full name instead of their own.
 */
package pl.dorlelor.square.app.feature.user.profile.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.SegmentMode

@Serializable
data class Context(
    @SerialName("type")
    val type: ContextType,
    @SerialName("company_type")
    val companyType: CompanyType? = null,
    @SerialName("hash")
    val hash: String,
    @SerialName("name")
    val name: String,
    @SerialName("surname")
    val surname: String?,
    @SerialName("is_default")
    val isDefault: Boolean,
    @SerialName("is_favourite")
    val isFavourite: Boolean? = null,
    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations = PermittedOperations.empty,
    @SerialName("functionalities")
    private val _functionalities: List<ContextFunctionality> = emptyList(),
    @Transient
    private val _isAdult: Boolean = true,
    @Transient
    private val segment: UserSegment = UserSegment.DETAIL
) : PermissionChecker {
    @Transient
    val functionalities: List<UserFunctionalities> = _functionalities.filter { it.isActive }.map { it.type }
    /**
     * A null surname is skipped, so name X with no surname gives X, not X followed by a space.
     */
    val fullName = listOfNotNull(name, surname).joinToString(" ")
    val isCompany = type == ContextType.COMPANY
    val isJdg = companyType == CompanyType.JDG
    /**
     * True for a child context or whenever the transient adult flag is false.
     */
    val restricted = (type == ContextType.CHILD).or(!_isAdult)
    val proxy = type == ContextType.PROXY
    val coOwner = type == ContextType.COOWNER

    val access = SegmentMode.fromContext(type, segment)

    val owner = type == ContextType.OWNER

    /** The favourite mark under the name the context mappers read. */
    val favourite: Boolean? get() = isFavourite

    val individual = type == ContextType.INDIVIDUAL

    /**
     * Company type outranks the segment, so a company context with segment NOBLE still gets
     * COMPANY.
     */
    val category = if (isCompany) {
        ContextCategory.COMPANY
    } else {
        when (segment) {
            UserSegment.PRIVATE -> ContextCategory.PRIVATE
            UserSegment.DETAIL -> ContextCategory.DETAIL
            UserSegment.NOBLE -> ContextCategory.NOBLE
            else -> ContextCategory.DETAIL
        }
    }

    fun nameFor(defaultContext: Context): String =
        if (coOwner) defaultContext.fullName else fullName

    fun resolveName(defaultContext: List<Context>): String {
        return if (proxy) {
            // With no individual context in the list, a proxy's name is an empty string.
            findDefaultContext(defaultContext)?.fullName.orEmpty()
        } else {
            fullName
        }
    }

    /** The company and restricted flags under the names the transfer forms and account mappers read. */
    val isBusiness: Boolean get() = isCompany
    val isRestricted: Boolean get() = restricted

    companion object {
        // Prefers the default individual context, falling back to any individual one.
        private fun findDefaultContext(list: List<Context>): Context? {
            return list.find { it.individual && it.isDefault } ?: list.find { it.individual }
        }
    }
}
