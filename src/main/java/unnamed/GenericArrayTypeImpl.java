/*
 * Represents a generic array type such as T[] for Gson's type handling, comparing and hashing by
 * component type.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;
import com.google.gson.internal.$Gson$Types;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {

    public final Type componentType;
    private static final long serialVersionUID = 0L;

    public GenericArrayTypeImpl(Type componentType) {
        Objects.requireNonNull(componentType);
        // Canonicalizing here lets equals treat this as equal to any GenericArrayType whose
        // component type is equal under Gson's rules.
        this.componentType = $Gson$Types.canonicalize(componentType);
    }

    @Override
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof GenericArrayType &&
            $Gson$Types.equals(this, (GenericArrayType) other);
    }

    @Override
    public final int hashCode() {
        // Uses only the component hash, which is consistent with equals comparing only component
        // types.
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        // A String component gives java.lang.String[].
        return $Gson$Types.typeToString(this.componentType) + "[]";
    }
}
