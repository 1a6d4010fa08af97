package app.call2

/** Emits true into the menu flag. */
suspend fun CallController.__disableMenuFlag() {
    menuFlag.emit(true)
}
