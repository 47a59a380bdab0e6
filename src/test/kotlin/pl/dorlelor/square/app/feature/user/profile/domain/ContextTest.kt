/*
 * Checks Context naming and classification. A proxy's resolveName takes the default individual
 * from the list, falls back to a non-default individual, and returns an empty string when there is
 * none. A company resolves to its own name, and nameFor on a co-owner returns the given
 * individual's name. The category follows type and segment, and a child or a non-adult context is
 * restricted.
 */
package pl.dorlelor.square.app.feature.user.profile.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ContextTest {

    /**
     * hash is set to the name, so each test context is told apart by its name.
     */
    private fun context(type: ContextType, name: String, surname: String?, isDefault: Boolean = false, segment: UserSegment = UserSegment.DETAIL) =
        Context(type = type, hash = name, name = name, surname = surname, isDefault = isDefault, segment = segment)

    private val own = context(ContextType.INDIVIDUAL, "Anna", "Nowak")
    private val defaultOwn = context(ContextType.INDIVIDUAL, "Jan", "Kowalski", isDefault = true)
    private val company = context(ContextType.COMPANY, "Kowalski Sp. z o.o.", null, segment = UserSegment.PRIVATE)
    private val proxy = context(ContextType.PROXY, "Firma", "Pelnomocnik")

    @Test
    fun senderNameOfAProxyOrCoOwnerIsTheDefaultIndividual() {
        assertEquals("Jan Kowalski", proxy.resolveName(listOf(company, own, defaultOwn)))
        assertEquals("Anna Nowak", proxy.resolveName(listOf(company, own)))
        // With no individual in the list, the result is the empty string.
        assertEquals("", proxy.resolveName(listOf(company)))
        assertEquals("Kowalski Sp. z o.o.", company.resolveName(listOf(defaultOwn)))
        // A co-owner named Ewa Nowak still yields the given default individual's name, while an
        // individual keeps its own name.
        assertEquals("Jan Kowalski", context(ContextType.COOWNER, "Ewa", "Nowak").nameFor(defaultOwn))
        assertEquals("Anna Nowak", own.nameFor(defaultOwn))
    }

    @Test
    fun contextKindDecidesCategoryAndRestrictions() {
        assertEquals(ContextCategory.COMPANY, company.category)
        assertEquals(ContextCategory.PRIVATE, context(ContextType.INDIVIDUAL, "P", null, segment = UserSegment.PRIVATE).category)
        assertEquals(ContextCategory.NOBLE, context(ContextType.OWNER, "N", null, segment = UserSegment.NOBLE).category)
        assertTrue(context(ContextType.CHILD, "Ola", "Nowak").restricted)
        // _isAdult = false makes even an individual context restricted.
        assertTrue(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Kid", surname = null, isDefault = false, _isAdult = false).restricted)
        assertFalse(own.restricted)
    }
}
