package com.android.calendar.main;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A MutableLiveData of the home screen under the short names its callers use: e = getValue,
 * f = observe, l = removeObservers, m = set (setValue on the main thread, postValue elsewhere).
 */
public class Signal<T> extends MutableLiveData<T> {
    public Signal() {
    }

    public Signal(T value) {
        super(value);
    }

    public final T e() {
        return getValue();
    }

    public final void f(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public final void l(LifecycleOwner owner) {
        removeObservers(owner);
    }

    public final void m(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}
