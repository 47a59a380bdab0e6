/*
 * Carries what a web screen needs to load a page: URL, optional POST body, a POST flag and extra
 * headers. It also holds mutable callbacks and a loaded flag that the screen sets. Only the four
 * constructor values go through Parcel, and writeToParcel and createFromParcel must keep the same
 * field order. After unparceling, isLoaded is false and every callback has its default.
 */
package pl.dorlelor.square.ui.view.web

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.webkit.PermissionRequest
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler.RedirectDecision

class WebsiteState(
	val url: String,
	val postData: String?,
	val usePost: Boolean,
	val additionalHeadersForMockApi: Map<String, String>,
) : Parcelable {

	var isLoaded: Boolean = false

	/**
	 * By default every navigation and new window is allowed, and page-visible and permission
	 * events are ignored.
	 */
	var onPageVisible: () -> Unit = {}
	var onUrlLoad: (Uri?) -> RedirectDecision = { RedirectDecision.ALLOW }
	var onTargetBlankUrl: (Uri?) -> RedirectDecision = { RedirectDecision.ALLOW }
	var onPermissionRequest: (permissionRequest: PermissionRequest) -> Unit = {}

	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(url)
		out.writeString(postData)
		out.writeInt(if (usePost) 1 else 0)
		// The count comes first so the reader knows how many pairs follow; e.g. two headers write
		// 2, then key1, value1, key2, value2.
		out.writeInt(additionalHeadersForMockApi.size)
		additionalHeadersForMockApi.forEach { (key, value) ->
			out.writeString(key)
			out.writeString(value)
		}
	}

	class WebsiteStateCreator : Parcelable.Creator<WebsiteState> {
		override fun createFromParcel(parcel: Parcel): WebsiteState {
			// The !! relies on url having been written from a non-null property.
			val url = parcel.readString()!!
			val postData = parcel.readString()
			val usePost = parcel.readInt() != 0
			val headersSize = parcel.readInt()
			// The written count sizes the map up front, and insertion order keeps headers in their
			// written order.
			val headersMap = LinkedHashMap<String, String>(headersSize)
			repeat(headersSize) {
				val key = parcel.readString()!!
				val value = parcel.readString()!!
				headersMap[key] = value
			}
			return WebsiteState(url, postData, usePost, headersMap)
		}

		override fun newArray(size: Int): Array<out WebsiteState?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<WebsiteState> = WebsiteStateCreator()
	}
}
