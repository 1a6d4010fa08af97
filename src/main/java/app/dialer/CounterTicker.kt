/*
 * While the monitored call state is active or holding, adds one to the view model's routeState
 * about once a second, checking the state before each increment.
 */
package app.dialer

import app.flow.emitter.CallMonitor
import app.flow.emitter.CallState
import kotlinx.coroutines.delay

class CounterTicker(private val viewModel: CallViewModel) {
    suspend fun tick() {
        val stateArray = listOf(CallState.active, CallState.holding)
        while (stateArray.contains(CallMonitor.callStateFlow.value)) {
            viewModel.routeState.value = viewModel.routeState.value + 1
            delay(1000)
        }
    }
}
