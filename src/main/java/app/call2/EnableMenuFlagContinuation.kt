package app.call2

/** Emits false into the menu flag. */
suspend fun CallController.__enableMenuFlag() {
    // Collectors receive false here; __disableMenuFlag emits true into the same flag.
    menuFlag.emit(false)
}
