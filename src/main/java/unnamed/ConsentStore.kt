package unnamed

import com.google.android.ump.ConsentInformation

/** The ad-consent information, shared once MainActivity has asked for it. */
object ConsentStore {
    var consentInformation: ConsentInformation? = null
}
