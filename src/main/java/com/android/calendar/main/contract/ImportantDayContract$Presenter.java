/*
 * Abstract presenter type with no members of its own, parameterised over a ListCallback view.
 */
package com.android.calendar.main.contract;

import com.android.calendar.base.mvp.IPresenter;

import image.callback.ListCallback;

public abstract class ImportantDayContract$Presenter extends IPresenter<ListCallback> {}
