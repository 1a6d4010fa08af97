/*
 * Backs the dialer home screen by exposing battery level, service state, clock text and operator
 * name as LiveData, and by turning hardware keys into DialerController screen changes.
 * Construction works out the operator name once and hands the view model to a SignalListener and
 * to an ActivityResult receiver for time and battery broadcasts. It also registers a closeable
 * that detaches both when the view model is cleared. onKey runs on each key press and returns
 * whether the key was consumed.
 */
package app.dialer

import android.app.Application
import android.content.Context
import android.content.Intent.ACTION_BATTERY_CHANGED
import android.content.Intent.ACTION_TIMEZONE_CHANGED
import android.content.Intent.ACTION_TIME_CHANGED
import android.content.Intent.ACTION_TIME_TICK
import android.content.IntentFilter
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.AppContext
import app.callbacks.MainScreen
import app.flow.emitter.CallMonitor
import app.flow.emitter.CallState
import app.flow.emitter.KeyCode
import app.input.KeyHandler
import app.receiver.ActivityResult
import com.torrerio.nokiadialer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date

class DialerViewModel(app: Application) : AndroidViewModel(app), KeyHandler {

    companion object {

        // 格式化时间显示HH:mm
        val timeFormat = SimpleDateFormat("HH:mm")

    }

    val batteryLevel: MutableLiveData<Int> = MutableLiveData(0)
    val serviceState: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Starts with the construction time as HH:mm; the receiver below is registered for the
     * per-minute ACTION_TIME_TICK broadcast.
     */
    val currentTime: MutableLiveData<String> = MutableLiveData(timeFormat.format(Date()))
    val operatorName: MutableLiveData<String> = MutableLiveData<String>()

    init {
        val tm = AppContext.get().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val signalListener = SignalListener(this)
        tm.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        Log.d("wolf", "sim state: ${tm.simState}")
        // When the SIM is ready, a non-blank operator name is used. If that name is blank, API 28+
        // falls back to the carrier id name (empty if null) and earlier versions use an empty
        // string. Any other SIM state shows the localized not-available string.
        val operatorName = if (tm.simState == TelephonyManager.SIM_STATE_READY) {
            val operatorName = tm.simOperatorName
            if (!operatorName.isNullOrBlank()) {
                operatorName.toString()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    "${tm.simCarrierIdName ?: ""}"
                } else {
                    ""
                }
            }
        } else {
            app.getString(R.string.sim_not_available)
        }
        Log.d("wolf", "operator name: ${operatorName}")

        // The local shadows the property, so this. is needed to set the LiveData.
        this.operatorName.value = operatorName

        val mRecevier = ActivityResult(1, this)
        // Time changed
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_TIME_TICK)
            addAction(ACTION_TIME_CHANGED)
            addAction(ACTION_TIMEZONE_CHANGED)
            addAction(ACTION_BATTERY_CHANGED)
        }
        AppContext.get().registerReceiver(mRecevier, intentFilter)
        // Both are released when the view model is cleared, so neither keeps it alive.
        addCloseable {
            AppContext.get().unregisterReceiver(mRecevier)
            tm.listen(signalListener, PhoneStateListener.LISTEN_NONE)
        }
    }


    override fun onKey(key: KeyCode): Boolean {
        // Enum comparison follows declaration order, so every KeyCode declared up to and including
        // key_shap counts as a dialing key.
        if (key <= KeyCode.key_shap) {
            // Inside one coroutine, in order: the call state is reset, the dialer is switched to,
            // there is a 100 ms pause, and then the same key is passed on through
            // DialerController.
            viewModelScope.launch {
                CallMonitor.callStateFlow.emit(CallState.unkonnw)
                DialerController.switchState(MainScreen.dialer)
                delay(100)
                DialerController.dispatchKey(key)
            }
            return true
        } else if (key == KeyCode.key_call) {
            // The screen switch is synchronous; the fragment reset to home follows in a launched
            // coroutine.
            DialerController.switchState(MainScreen.call_record)
            viewModelScope.launch {
                DialerController.fragmentState.emit(MainScreen.home)
            }
            return true
        } else if (key == KeyCode.key_menu) {
            DialerController.switchState(MainScreen.menu)
            return true
        } else if (key == KeyCode.key_up) {
            DialerController.switchState(MainScreen.contacts)
            viewModelScope.launch {
                DialerController.keypadState.emit(MainScreen.home)
            }
            return true
        } else if (key == KeyCode.key_down) {
            DialerController.switchState(MainScreen.sms)
            viewModelScope.launch {
                DialerController.keypadState.emit(MainScreen.home)
            }
            return true
        }
        // Returning false leaves any other key unhandled here.
        return false
    }
}
