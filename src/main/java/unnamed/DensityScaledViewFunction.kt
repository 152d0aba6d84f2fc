/*
 * When called with a null first argument, builds a Density from the bound View's screen density
 * and font scale, and runs the block through ViewScopeRunner for that View, with the packed
 * Dimension value alongside.
 */
package unnamed

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.compose.ui.unit.Density

class DensityScaledViewFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags),
    Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        if (p1 == null) {
            val packed = (p2 as Dimension).packedValue
            val block = p3 as Function1<*, *>
            // The bound receiver must be a View, or this cast throws.
            val view: View = receiver as View
            val resources = view.context.resources
            val density = resources.displayMetrics.density
            val fontScale = resources.configuration.fontScale
            val densityInfo = Density(density, fontScale)
            val scopedBlock = DensityScopedBlock(densityInfo, packed, block)
            return ViewScopeRunner.INSTANCE.runScoped(view, null, scopedBlock)
        }
        // A non-null first argument is routed to Unsupported.raise instead.
        Unsupported.raise()
        return null
    }
}
