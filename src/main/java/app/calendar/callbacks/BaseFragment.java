package app.calendar.callbacks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.ref.WeakReference;

/**
 * Base of the app's fragments: inflates the layout the subclass names (from the constructor, or
 * getLayoutId()/getLayoutResId()), keeps it in rootView, then runs the subclass's set-up steps in
 * order: initViewModel, initView/initViews, initData/loadData, observeData, onViewsReady.
 */
public abstract class BaseFragment extends Fragment {
    /** Layout given to the constructor; 0 when the subclass names it through getLayoutId(). */
    private final int layoutRes;
    public View rootView;
    /** Main-thread handler that hands its messages to this fragment while it lives. */
    public MainHandlerCallback mainHandler;
    /** Set once the fragment is destroyed; idle work queued earlier checks it. */
    public boolean released;

    public BaseFragment() {
        this.layoutRes = 0;
    }

    public BaseFragment(int layoutRes) {
        super(layoutRes);
        this.layoutRes = layoutRes;
    }

    public int getLayoutId() {
        return layoutRes;
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    public void initViewModel() {
    }

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void observeData() {
    }

    public void onViewsReady() {
    }

    /** Messages of mainHandler arrive here. */
    public void handleMessage(Message msg) {
    }

    /** Called after the page's permission check (ActionHandler.checkPermissions) has run. */
    public void onPermissionsChecked() {
    }

    /** The page title's string resource (0: none); shown as the hosting activity's title. */
    public int titleResId;
    private boolean firstLoadDone;

    public final void setTitleResId(int resId) {
        this.titleResId = resId;
        if (resId != 0 && getActivity() != null && isAdded()) {
            getActivity().setTitle(resId);
        }
    }

    /** Runs once, after the first view of the fragment is ready. */
    public void onFirstLoad() {
    }

    /** Loads the page's content again (a retry after a failed load). */
    public void reload() {
    }

    /** Re-colours the page after the system (sysTheme) or the user's (userTheme) theme changed. */
    public void applyTheme(int sysTheme, int userTheme) {
    }

    /** True when the fragment consumed the back press; the activity then does nothing more. */
    public boolean handleBackPress() {
        return false;
    }

    /** View model shared by the fragments of the hosting activity (the editor's pages share one). */
    public final <T extends ViewModel> T getViewModel(Class<T> cls) {
        return new ViewModelProvider(requireActivity()).get(cls);
    }

    /** Finds a view of rootView, null before the view is created. */
    public final <T extends View> T findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutResId();
        if (layout != 0) {
            rootView = inflater.inflate(layout, container, false);
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        initViewModel();
        initView(view);
        initViews(view);
        initData();
        loadData();
        observeData();
        onViewsReady();
        if (titleResId != 0 && getActivity() != null) {
            getActivity().setTitle(titleResId);
        }
        if (!firstLoadDone) {
            firstLoadDone = true;
            onFirstLoad();
        }
    }

    @Override
    public void onDestroy() {
        released = true;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /** Main-looper handler that keeps its fragment weakly and passes messages to it. */
    public static class MainHandlerCallback extends Handler {
        public final WeakReference<BaseFragment> fragmentRef;

        public MainHandlerCallback(BaseFragment fragment) {
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                fragment.handleMessage(msg);
            }
        }
    }
}
