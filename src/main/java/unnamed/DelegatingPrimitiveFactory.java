package unnamed;

import java.security.GeneralSecurityException;

/**
 * Passes 20 to the NodeLookup constructor; create forwards every argument unchanged to the
 * delegate.
 */
public final class DelegatingPrimitiveFactory extends NodeLookup {
    public final KeyDelegate delegate;

    public DelegatingPrimitiveFactory(KeyDelegate delegate) {
        super(20);
        this.delegate = delegate;
    }

    @Override
    public final Object create(SerializedKey serializedKey, KeyRequest keyAccess, Class primitiveClass) throws GeneralSecurityException {
        return this.delegate.createPrimitive(serializedKey, keyAccess, primitiveClass);
    }
}
