package unnamed

import kotlin.random.Random

// Random value in the range [65536, Int.MAX_VALUE]
val instance: () -> Int = { Random.nextInt(2147418112) + 65536 }
