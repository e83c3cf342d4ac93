package update

/** Whether Home may still offer the optional update dialog. */
class UpdateCheck(val enabled: Boolean)
