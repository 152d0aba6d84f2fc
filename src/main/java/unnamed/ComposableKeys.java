/*
 * Holds ComposeUiNode's companion factory and setters as raw Function0 and Function2 fields, so
 * Java code can create a layout node and set its measure policy, composition locals, key hash and
 * modifier.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** A layout node's factory and setters (ComposeUiNode.Constructor, SetMeasurePolicy...), as Layout's inlined body uses them. */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ComposableKeys {
    // The raw casts drop the node's own type, so callers pass the node in as Object.
    public static final Function0<Object> nodeFactory = (Function0) ComposeUiNode.Companion.getConstructor();
    public static final Function2<Object, Object, Unit> setMeasurePolicy = (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<Object, Object, Unit> setCompositionLocalMap = (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<Object, Integer, Unit> setCompositeKeyHash = (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2<Object, Object, Unit> setModifier = (Function2) ComposeUiNode.Companion.getSetModifier();
}
