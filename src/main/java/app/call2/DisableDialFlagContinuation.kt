package app.call2

/** Emits false into the dial flag. */
suspend fun CallController.__disableDialFlag() {
    // Collectors receive false here; __enableDialFlag emits true into the same flag.
    dialFlag.emit(false)
}
