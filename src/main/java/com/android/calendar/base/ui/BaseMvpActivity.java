/*
 * Creates the presenter by reflection from the first type argument of the concrete class's direct
 * generic superclass. This happens before BaseActivity.onCreate runs, so the attachPresenter hook
 * inside it can attach this activity as the view. The presenter class needs an accessible
 * no-argument constructor. If creation fails, the error is printed, presenter stays null and
 * nothing is attached. onPostCreate is final and empty here.
 */
package com.android.calendar.base.ui;

import android.os.Bundle;

import com.android.calendar.base.mvp.IPresenter;

import java.lang.reflect.ParameterizedType;

import mvpview.Callback;

public abstract class BaseMvpActivity<P extends IPresenter<V>, V extends Callback> extends BaseActivity implements Callback {
    public P presenter;

    @Override
    public final void attachPresenter() {
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    public final void onPostCreate() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Class<P> tClass = null;
        // Only a class that directly extends this one with concrete type arguments yields a
        // presenter class. A further subclass without type arguments gets null here.
        if (getClass().getGenericSuperclass() instanceof ParameterizedType
                && ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments().length > 0) {
            tClass = ((Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        }
        if (tClass != null) {
            try {
                presenter = tClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (presenter != null) {
            d.a(presenter);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            d.c(presenter);
        }
    }

}
