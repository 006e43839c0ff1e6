/*
 * Base class for presenters that hold their view and lifecycle owner only through weak references,
 * so the presenter never keeps either of them alive. attachView stores the view and takes a
 * lifecycle owner from it. For a Fragment that is the fragment's view lifecycle owner; otherwise
 * it is the view itself when the view is a LifecycleOwner. It then runs onViewAttached and
 * onAttachFinished, in that order. As a lifecycle observer, onCreate binds the owner and onDestroy
 * drops both references, after which getView and getLifecycleOwner return null.
 */
package com.android.calendar.base.mvp;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

import mvpview.Callback;

/**
 * description: MVP模式下的 Presenter 基类
 **/
public abstract class IPresenter<V extends Callback> implements DefaultLifecycleObserver {
    public WeakReference<V> viewRef = null;
    public WeakReference<LifecycleOwner> lifecycleOwnerRef;

    /**
     * 绑定 lifecycleOwner
     */
    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
        bindLifecycleOwner(lifecycleOwner);
    }

    /**
     * 关联view层对象，view需实现{@link Callback}回调接口
     */
    public final void attachView(V view) {
        viewRef = new WeakReference<>(view);
        String.valueOf(hashCode());

        // 绑定 lifecycleOwner
        if (view instanceof Fragment) {
            // Fragment.getViewLifecycleOwner throws while the fragment has no view, so a fragment
            // must be attached only between its view's creation and destruction.
            bindLifecycleOwner(((Fragment) view).getViewLifecycleOwner());
        } else if (view instanceof LifecycleOwner) {
            bindLifecycleOwner((LifecycleOwner) view);
        }

        onViewAttached();
        onAttachFinished();
    }

    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwnerRef != null ? lifecycleOwnerRef.get() : null;
    }

    public final V getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public void onViewAttached() {
    }

    public final boolean isViewAttached() {
        return getView() != null;
    }

    public void onAttachFinished() {
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        // 释放LifecycleOwner
        this.viewRef = null;
        this.lifecycleOwnerRef = null;
    }

    public final void bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            return;
        }
        // A null owner is ignored and the earlier binding stays. Binding the same owner again
        // changes nothing, and a different owner replaces the old reference.
        if (this.lifecycleOwnerRef == null) {
            // 首次绑定 对当前 LifecycleOwner 建立弱引用
            this.lifecycleOwnerRef = new WeakReference<>(lifecycleOwner);
        } else if (this.lifecycleOwnerRef.get() != lifecycleOwner) {
            // 非首次绑定 | 关联过不同 LifecycleOwner 清除 历史引用 并建立新的 引用关系
            this.lifecycleOwnerRef.clear();
            this.lifecycleOwnerRef = new WeakReference<>(lifecycleOwner);
        }
    }
}
