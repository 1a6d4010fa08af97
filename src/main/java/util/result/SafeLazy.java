/*
 * Holds a value computed lazily with double-checked locking. x0.i marks the not-yet-computed
 * state. The first getValue runs the initializer under the lock, stores the result and drops the
 * initializer, and later calls return the stored value without locking.
 */
package util.result;

import helpers.KotlinHelpers;

import androidx.lifecycle.x0;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;

public final class SafeLazy implements Serializable {
    /**
     * Declared volatile so that a value written under the lock is seen by readers on the lock-free
     * fast path.
     */
    public volatile Object _value;
    public Function0 initializer;
    public final Object lock;

    public SafeLazy(Function0 initializer) {
        this.initializer = initializer;
        this._value = x0.i;
        this.lock = this;
    }

    @Override
    public final String toString() {
        Object obj;
        // toString never runs the initializer; before the first getValue it prints a fixed
        // message.
        if (this._value != x0.i) {
            obj = getValue();
        } else {
            obj = "Lazy value not initialized yet.";
        }
        return String.valueOf(obj);
    }

    public final Object getValue() {
        Object obj = this._value;
        x0 uninitialized = x0.i;
        if (obj != uninitialized) {
            return obj;
        }
        synchronized (this.lock) {
            obj = this._value;
            // Checked again inside the lock, because another thread may have stored the value
            // between the first read and taking the lock.
            if (obj == uninitialized) {
                Function0 function = this.initializer;
                KotlinHelpers.checkNotNull(function);
                obj = function.invoke();
                this._value = obj;
                // Cleared only after success. An initializer that throws leaves _value unset, so
                // the next call runs it again.
                this.initializer = null;
            }
        }
        return obj;
    }
}
