package app.calendar.callbacks;

import android.os.Bundle;
import android.view.View;

import com.android.calendar.base.mvp.IPresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import mvpview.Callback;

/**
 * A fragment with a presenter: the presenter comes from createPresenter(), or else from the first
 * type argument of the subclass's superclass; it is attached to this view once the view exists,
 * registered for the app's messages while the fragment lives (as in BaseMvpActivity) and follows
 * the fragment's view lifecycle.
 */
public abstract class BaseMvpFragment<P extends IPresenter<V>, V extends Callback> extends BaseFragment implements Callback {
    public P presenter;

    /** The presenter of this page; null lets the superclass's type argument decide. */
    public IPresenter createPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        P created = (P) createPresenter();
        if (created == null) {
            Type superType = getClass().getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (args.length > 0 && args[0] instanceof Class) {
                    try {
                        created = ((Class<P>) args[0]).newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        presenter = created;
        if (presenter != null) {
            com.android.calendar.base.ui.d.a(presenter);
        }
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (presenter != null) {
            presenter.attachView((V) this);
            getViewLifecycleOwner().getLifecycle().addObserver(presenter);
        }
        super.onViewCreated(view, savedInstanceState);
        initScrollListener();
        observeViewModel();
    }

    /** Hook after the views exist: the list's scroll listeners. */
    public void initScrollListener() {
    }

    /** Hook after the views exist: the page's view-model observers (removed in onDestroyView). */
    public void observeViewModel() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            com.android.calendar.base.ui.d.c(presenter);
        }
    }
}
