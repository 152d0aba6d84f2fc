package unnamed

import androidx.compose.ui.Modifier

/** Compose's Modifier, as the compiled restart lambdas name it. */
typealias ug2 = Modifier
