// Stand-in for contacts-android's coroutine extensions (com.github.vestrel00:contacts-android, not served by the registry).
package contacts.async

import contacts.core.Query
import contacts.core.entities.Contact
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

suspend fun Query.findWithContext(context: CoroutineContext): List<Contact> = withContext(context) { find() }
