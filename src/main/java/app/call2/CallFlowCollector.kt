/*
 * Picks one of three behaviours by kind. Kind 0 writes each emitted string into the fragment's
 * content TextView unless a call is ringing, dialing, active, holding or ending. Kind 1 runs a
 * suspend action on each value, then forwards it downstream. Any other kind emits
 * SharingCommand.START on the first positive count.
 */
package app.call2

import android.widget.TextView
import app.dialer.CallViewModel
import app.flow.emitter.CallMonitor
import app.flow.emitter.CallState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

// Collector whose behaviour is selected by [kind]; aux1 and aux2 hold the captured state.
class CallFlowCollector(private val kind: Int, private val aux1: Any?, private val aux2: Any?) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val it = value as String
                val arrays = arrayOf(
                    CallState.ringing, CallState.dialing, CallState.active,
                    CallState.holding, CallState.call_end
                )
                // The state is read at emit time, so a string arriving during a call is dropped,
                // not saved for later.
                if (CallMonitor.callStateFlow.value !in arrays) {
                    val mainScreenFragment = aux2 as MainFragment
                    (mainScreenFragment.contentLayout.content as TextView).text = it
                }
            }

            1 -> {
                // Runs the action, then passes the original value downstream
                (aux2 as suspend (Any?) -> Any?)(value)
                (aux1 as FlowCollector<Any?>).emit(value)
            }

            else -> {
                val count = (value as Number).toInt()
                if (count > 0) {
                    // The flag lives in the shared BooleanRef, so START is sent once per ref;
                    // counts of zero or below send nothing.
                    val started = aux1 as Ref.BooleanRef
                    if (!started.element) {
                        started.element = true
                        (aux2 as FlowCollector<SharingCommand>).emit(SharingCommand.START)
                    }
                }
            }
        }
    }
}
