/*
 * Treats muteState as the speaker flag: it inverts the flag, routes audio to the speaker if the
 * new value is true or to wired/earpiece otherwise, then emits it.
 */
package app.dialer

import android.telecom.CallAudioState
import com.torrerio.nokiadialer.service.CallService

class SpeakerToggler(private val viewModel: CallViewModel) {
    suspend fun toggle() {
        val speakerOn = !viewModel.muteState.value
        if (speakerOn) {
            CallService.instance?.setAudioRoute(CallAudioState.ROUTE_SPEAKER)
        } else {
            CallService.instance?.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE)
        }
        // The flag is emitted even when no CallService instance exists, so it can flip without any
        // route change.
        viewModel.muteState.emit(speakerOn)
    }
}
