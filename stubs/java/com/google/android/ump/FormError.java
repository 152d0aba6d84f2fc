// Stand-in for the consent SDK (com.google.android.ump): an error of the consent flow.
package com.google.android.ump;

public final class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
