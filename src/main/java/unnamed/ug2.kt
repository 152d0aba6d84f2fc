package unnamed

import androidx.compose.ui.Modifier

typealias ug2 = Modifier
