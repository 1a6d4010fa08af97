package app.call2

/** Emits true into the dial flag. */
suspend fun CallController.__enableDialFlag() {
    // Collectors receive true here; __disableDialFlag emits false into the same flag.
    dialFlag.emit(true)
}
