package unnamed

/** What the native security check (LambdaDispatcher kind 8) found: its text, code and verdict. */
data class SecurityCheckResult(val message: String, val code: Int, val isValid: Boolean)
