package app.call2

import app.callbacks.MainScreen
import app.dialer.DialerController
import app.flow.emitter.CallState

/** Resets the call state and input text when the dialer was opened from the menu and no call is running. */
suspend fun MainFragment.__refreshMenuState() {
    // Continues only with no current call, or with one whose state is call_end.
    if (viewModel.callManager.currentCall != null && viewModel.callManager.callStateFlow.value != CallState.call_end) return
    val result = DialerController.eventFlow.value
    // Only a successful dialer state is taken into account
    val menuState = if ((result.getOrNull()?.get("state") == MainScreen.dialer) and result.isSuccess) result.getOrThrow() else null
    // A missing or non-Boolean "from_menu" value leaves everything unchanged.
    if (menuState == null || menuState["from_menu"] != true) return
    // State goes idle before the text is cleared, so the text collector shows the cleared value.
    viewModel.callManager.callStateFlow.emit(CallState.idle)
    viewModel.inputText.emit("")
}
