/*
 * Reacts to flow values for the in-call screen of a MainFragment. It redraws the calling text
 * whenever CallMonitor reports a call in progress. In call-state mode it also keeps exactly one
 * CounterTicker job running in the view model's scope.
 */
package app.call2

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.dialer.CounterTicker
import app.flow.emitter.CallMonitor
import app.flow.emitter.CallState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * (fragment, context) collects the duration ticks; (context, fragment) collects the call state and
 * starts the ticker while the call is active or holding.
 */
class FragmentContextCollector private constructor(
    private val fragment: MainFragment, private val context: Context, private val onState: Boolean
) : FlowCollector<Any?> {
    constructor(fragment: MainFragment, context: Context) : this(fragment, context, false)
    constructor(context: Context, fragment: MainFragment) : this(fragment, context, true)

    override suspend fun emit(value: Any?) {
        val states = arrayOf(
            CallState.ringing, CallState.dialing, CallState.active, CallState.holding, CallState.call_end
        )
        // The test reads CallMonitor's current state, not the emitted value, so a tick redraws
        // only while a call exists; idle and unkonnw fall through.
        if (CallMonitor.callStateFlow.value in states) {
            CallingTicker.updateCallingText(context, fragment)
        } else if (onState) {
            (fragment.contentLayout.content as TextView).text = fragment.viewModel.inputText.value
        }
        val viewModel = fragment.viewModel
        // job?.isActive != true holds when there is no job yet or the last one has finished, so
        // repeated active or holding values never start a second ticker.
        if (onState && (value == CallState.active || value == CallState.holding) && viewModel.job?.isActive != true) {
            viewModel.job = viewModel.viewModelScope.launch { CounterTicker(viewModel).tick() }
        }
    }
}
