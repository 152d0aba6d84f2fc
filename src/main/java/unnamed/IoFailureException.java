/*
 * IOException subclass that carries only a message, passed straight to IOException.
 */
package unnamed;

import java.io.IOException;

public final class IoFailureException extends IOException {
    public IoFailureException(String errorMessage) {
        super(errorMessage);
    }
}
