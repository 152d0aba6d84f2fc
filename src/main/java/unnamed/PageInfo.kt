/*
 * Holds a page identifier and index read from a JSON object at construction. Both can be changed
 * through setters and are written back by toJSONObject under the same two keys.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

open class PageInfo(jsonObject: JSONObject) {
    fun getPageId(): String? {
        return pageId
    }

    fun setPageId(pageId: String?) {
        this.pageId = pageId
    }

    fun getPageIndex(): String? {
        return pageIndex
    }

    fun setPageIndex(pageIndex: String?) {
        this.pageIndex = pageIndex
    }

    /**
     * With a null fallback, a missing key leaves the field null.
     */
    private var pageId: String? = jsonObject.optString(PAGE_ID, null)

    private var pageIndex: String? = jsonObject.optString(PAGE_INDEX, null)


    companion object {
        const val PAGE_ID = "pageId"
        const val PAGE_INDEX = "pageIndex"
    }

    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        try {
            // org.json removes a key when it is put with null, so a null field is left out of the
            // output rather than written as JSON null.
            json.put(PAGE_ID, pageId)
            json.put(PAGE_INDEX, pageIndex)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }
}
