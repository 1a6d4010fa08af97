package app.call2

import app.callbacks.MainScreen
import app.dialer.DialerController
import app.flow.emitter.CallMonitor
import app.flow.emitter.CallState

/** Resets the call state and input text when the dialer was opened from the menu and no call is running. */
suspend fun MainFragment.__refreshMenuState() {
    // The dialer page is kept while other screens show, so every menu event is taken as it comes.
    for (event in DialerController.eventFlow) {
        // Continues only with no current call, or with one whose state is call_end.
        if (CallMonitor.currentCall != null && CallMonitor.callStateFlow.value != CallState.call_end) continue
        // Only a dialer state is taken into account. A missing or non-Boolean "from_menu" value
        // leaves everything unchanged.
        if (event["state"] != MainScreen.dialer || event["from_menu"] != true) continue
        // State goes idle before the text is cleared, so the text collector shows the cleared value.
        CallMonitor.callStateFlow.emit(CallState.idle)
        viewModel.inputText.emit("")
    }
}
