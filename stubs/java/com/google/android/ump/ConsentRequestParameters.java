// Stand-in for the consent SDK (com.google.android.ump), which is not served here: only the
// members the app calls. Consent needs no form here and counts as gathered.
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
