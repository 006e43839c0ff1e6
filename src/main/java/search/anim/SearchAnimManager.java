/*
 * Drives the switch between a first page and a search second page. enterSearch slides the second
 * page in and the first page's group out while cross-fading their views, and exitSearch reverses
 * that. Callers register views through setGroupAndPageViews and initSecondPageStatus, which keep
 * them only as weak references, and pick a set of curves and distances with setActionPolicy;
 * FoldUtils.useDefaultAnimation forces the default set. Static factories build each ValueAnimator
 * and attach TranslationUpdateListener or AlphaUpdateListener, which write translationY or alpha
 * to the views still alive. The shared instance keeps inSearch and the last entrance set, so an
 * exit is refused before any entrance and while the entrance is still running.
 */
package search.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.s0_2;
import androidx.datastore.preferences.core.c_2;

import com.transsion.widgetslib.util.FoldUtils;
import com.transsion.widgetslib.widget.SearchBar;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class SearchAnimManager {
    // P0 and P1 belong to action policy 0 and 1; DEFAULT is used for any other policy.
    public static final PathInterpolator ENTER_P0_SECOND_TRANSLATE = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator ENTER_P0_FIRST_TRANSLATE = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator ENTER_P0_SECOND_FADE_IN = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator ENTER_P0_FIRST_FADE_OUT = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator EXIT_P0_FIRST_TRANSLATE = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator EXIT_P0_SECOND_TRANSLATE = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator EXIT_P0_FIRST_FADE_IN = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    public static final PathInterpolator EXIT_P0_SECOND_FADE_OUT = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator ENTER_P1_SECOND_TRANSLATE = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator ENTER_P1_FIRST_TRANSLATE = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator ENTER_P1_SECOND_FADE_IN = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator ENTER_P1_SEARCH_BAR_FADE_IN = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator ENTER_P1_FIRST_FADE_OUT = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator EXIT_P1_FIRST_TRANSLATE = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    public static final PathInterpolator EXIT_P1_SECOND_TRANSLATE = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator EXIT_P1_FIRST_FADE_IN = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator EXIT_P1_SEARCH_BAR_FADE_OUT = new PathInterpolator(0.0f, 0.0f, 0.0f, 1.0f);
    public static final PathInterpolator EXIT_P1_SECOND_FADE_OUT = new PathInterpolator(0.0f, 0.0f, 0.0f, 1.0f);
    public static final PathInterpolator ENTER_DEFAULT_SECOND_TRANSLATE = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    public static final PathInterpolator ENTER_DEFAULT_FIRST_TRANSLATE = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator ENTER_DEFAULT_SECOND_FADE_IN = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    public static final PathInterpolator ENTER_DEFAULT_FIRST_FADE_OUT = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator EXIT_DEFAULT_FIRST_TRANSLATE = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator EXIT_DEFAULT_SECOND_TRANSLATE = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    public static final PathInterpolator EXIT_DEFAULT_FIRST_FADE_IN = new PathInterpolator(0.2f, 0.0f, 0.1f, 1.0f);
    public static final PathInterpolator EXIT_DEFAULT_SECOND_FADE_OUT = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    /**
     * Created lazily by getInstance; ResetSearchBarListener in exitSearch is built from this field
     * rather than from this.
     */
    public static SearchAnimManager sInstance;
    public WeakReference<SearchBar> searchBarRef;
    /**
     * Views faded by the first-page animators; setGroupAndPageViews fills it with the given views
     * followed by the group.
     */
    public WeakReference<View>[] firstPageViewRefs;
    /**
     * Set by initSecondPageStatus to hold only the second page itself.
     */
    public WeakReference<View>[] secondPageViewRefs;
    public WeakReference<ViewGroup> groupRef;
    public WeakReference<View> secondPageRef;
    /**
     * True from a played entrance until exitSearch starts; exitSearch does nothing while it is
     * false.
     */
    public boolean inSearch = false;
    /**
     * 0 and 1 select their own curves and distances; any other value uses the default set.
     */
    public int actionPolicy = 0;
    /**
     * When true, the next enterSearch only clears it and plays nothing, and initSecondPageStatus
     * shows the page fully instead of hiding it.
     */
    public boolean secondPageReCreate = false;
    /**
     * Held weakly so exitSearch can check whether the entrance set is still running; a collected
     * or null set counts as not running.
     */
    public WeakReference<AnimatorSet> animatorSetRef;
    /**
     * Only read through getScale and getOffset; nothing shown here moves them from 1 and 0.
     */
    public float scale = 1.0f;
    public float offset = 0.0f;

    /**
     * Maps a value animated from 0 to distance onto translationY, with type choosing the path: 0
     * gives distance down to 0, 1 gives 0 to -distance, 2 gives 0 to distance, 3 gives -distance
     * to 0. With distance 168, type 0 starts the view 168 px lower and settles it at 0, while type
     * 3 starts it 168 px higher.
     */
    public static final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final WeakReference<View> viewRef;
        public final int type;
        public final int distance;

        public TranslationUpdateListener(View view, int type, int distance) {
            this.viewRef = new WeakReference<>(view);
            this.type = type;
            this.distance = distance;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            // The view is held weakly, so updates after it is collected are skipped; a type
            // outside 0 to 3 changes nothing.
            if (this.viewRef.get() != null) {
                View view = this.viewRef.get();
                int distance = this.distance;
                if (this.type == 0) {
                    c_2.b0("SearchAnimManager", "onAnimationUpdate: //进入-进入 translation = " + (distance - value) + " mHostViewWR.get() = " + view.hashCode());
                    view.setTranslationY(distance - value);
                } else if (this.type == 1) {
                    c_2.b0("SearchAnimManager", "onAnimationUpdate: //进入-退出 translation = " + (-value) + " mHostViewWR.get() = " + view.hashCode());
                    view.setTranslationY(-value);
                } else if (this.type == 2) {
                    c_2.b0("SearchAnimManager", "onAnimationUpdate: //退出-退出 translation = " + value + " mHostViewWR.get() = " + view.hashCode());
                    view.setTranslationY(value);
                } else if (this.type == 3) {
                    c_2.b0("SearchAnimManager", "onAnimationUpdate: //退出-进入 translation = " + (value - distance) + " mHostViewWR.get() = " + view.hashCode());
                    view.setTranslationY(value - distance);
                }
            }
        }
    }

    /**
     * Alpha runs from 1 to 0 over 250 ms with no delay, applied to each still-live view in the
     * array.
     */
    public static ValueAnimator createFadeOutAnimator(WeakReference<View>[] references, PathInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setInterpolator(interpolator);
        animator.setDuration(250L);
        animator.addUpdateListener(new AlphaUpdateListener(references));
        return animator;
    }

    /**
     * The 150 ms delay plus the 250 ms duration ends at 400 ms, the same moment the 400 ms slide
     * animators finish.
     */
    public static ValueAnimator createFadeInAnimator(WeakReference<View>[] references, PathInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setStartDelay(150L);
        animator.setDuration(250L);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new AlphaUpdateListener(references));
        return animator;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SearchAnimManager getInstance() {
        if (sInstance == null) {
            sInstance = new SearchAnimManager();
        }
        return sInstance;
    }

    /**
     * Reads the view once, here, so the listener targets whatever the reference held at creation;
     * type 1 moves it from 0 to -distance over 400 ms.
     */
    public static ValueAnimator createSlideOutAnimator(WeakReference<? extends View> reference, int distance, PathInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, distance);
        animator.setInterpolator(interpolator);
        animator.setDuration(400L);
        animator.addUpdateListener(new TranslationUpdateListener(reference.get(), 1, distance));
        return animator;
    }

    /**
     * Type 0 moves the view from distance back to 0 over 400 ms, so it should already sit at
     * distance when the set starts, as enterSearch arranges for the second page.
     */
    public static ValueAnimator createSlideInAnimator(WeakReference<? extends View> reference, int distance, PathInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, distance);
        animator.setInterpolator(interpolator);
        animator.setDuration(400L);
        animator.addUpdateListener(new TranslationUpdateListener(reference.get(), 0, distance));
        return animator;
    }

    /**
     * Same as createFadeOutAnimator but with the caller's duration.
     */
    public static ValueAnimator createFadeOutAnimatorWithDuration(WeakReference<View>[] references, PathInterpolator interpolator, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new AlphaUpdateListener(references));
        return animator;
    }

    /**
     * Type 2 moves the view from 0 to distance, the reverse of a type 0 entrance with the same
     * distance.
     */
    public static ValueAnimator createSlideOutAnimatorWithDuration(WeakReference<? extends View> reference, int distance, PathInterpolator interpolator, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, distance);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new TranslationUpdateListener(reference.get(), 2, distance));
        return animator;
    }

    /**
     * Type 3 moves the view from -distance back to 0, undoing a type 1 slide-out with the same
     * distance.
     */
    public static ValueAnimator createSlideInAnimatorWithDuration(WeakReference<? extends View> reference, int distance, PathInterpolator interpolator, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, distance);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new TranslationUpdateListener(reference.get(), 3, distance));
        return animator;
    }

    /**
     * Unlike createFadeInAnimator it sets no start delay; callers add one themselves where needed.
     */
    public static ValueAnimator createFadeInAnimatorWithDuration(WeakReference<View>[] references, PathInterpolator interpolator, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new AlphaUpdateListener(references));
        return animator;
    }

    /**
     * Wraps each view in order, so a null view becomes a reference to null; an empty input yields
     * an empty array.
     */
    public static WeakReference<View>[] toWeakReferences(View[] views) {
        if (views.length == 0) {
            return new WeakReference[0];
        }
        WeakReference<View>[] references = new WeakReference[views.length];
        for (int index = 0; index < views.length; index++) {
            references[index] = new WeakReference<>(views[index]);
        }
        return references;
    }

    /** Plays the second page's search-bar entrance, unless the page is already closing. */
    public final void startSecondSearchBarAnim(android.app.Activity activity) {
        // A missing or finishing activity skips the entrance, so no animation starts on a closing
        // page.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        enterSearch();
    }

    public final void enterSearch() {
        c_2.b0("SearchAnimManager", "enterSearch: getSecondPageReCreate() = " + getSecondPageReCreate());
        // A recreated second page consumes the flag and plays nothing, leaving inSearch unchanged,
        // since initSecondPageStatus already showed it in its final state.
        if (getSecondPageReCreate()) {
            setSecondPageReCreate(false);
        } else {
            this.inSearch = true;
            // useDefaultAnimation forces the default set regardless of actionPolicy.
            if (!FoldUtils.useDefaultAnimation) {
                int policy = this.actionPolicy;
                if (policy == 0) {
                    c_2.w(null, "unionPgsTranslationY object recycled", null);
                    // With the search bar gone there is nothing to measure, so the stored set is
                    // cleared and exitSearch will not see a running entrance.
                    if (this.searchBarRef == null || this.searchBarRef.get() == null) {
                        c_2.w(null, "object recycled", null);
                        this.animatorSetRef = new WeakReference<>(null);
                    } else {
                        SearchBar searchBar = this.searchBarRef.get();
                        Rect rect = new Rect();
                        // The distance is the search bar's top on screen, negated: with top 300
                        // the second page starts at -300 and slides to 0, while the group slides
                        // from 0 to 300.
                        searchBar.getGlobalVisibleRect(rect);
                        int top = rect.top;
                        int translationY = 0 - top;
                        c_2.t("SearchAnimManager", "enterSearchForPolicyA: startY =" + 0 + " endY = " + top + " transY = " + translationY);
                        View secondPage = this.secondPageRef.get();
                        if (secondPage != null) {
                            // Moving the page to its slide-in start offset first means it already
                            // sits there before the first animation frame.
                            secondPage.setTranslationY(translationY);
                        }
                        ValueAnimator slideIn = createSlideInAnimator(this.secondPageRef, translationY, ENTER_P0_SECOND_TRANSLATE);
                        ValueAnimator slideOut = createSlideOutAnimator(this.groupRef, translationY, ENTER_P0_FIRST_TRANSLATE);
                        ValueAnimator fadeOut = createFadeOutAnimator(this.firstPageViewRefs, ENTER_P0_FIRST_FADE_OUT);
                        // Second-page views are made visible at alpha 0 before the delayed
                        // fade-in, so they stay unseen during its 150 ms delay.
                        resetSecondPageViews();
                        ValueAnimator fadeIn = createFadeInAnimator(this.secondPageViewRefs, ENTER_P0_SECOND_FADE_IN);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(slideIn, slideOut, fadeOut, fadeIn);
                        animatorSet.start();
                        this.animatorSetRef = new WeakReference<>(animatorSet);
                    }
                } else if (policy == 1) {
                    // Requires the search bar and second page to still be alive, as these
                    // references are read here without null checks.
                    int distance = FoldUtils.dpToPx(this.searchBarRef.get().getContext(), 56);
                    // If the 56 dp distance comes to 168 px, the second page starts 168 px low and
                    // slides to 0 while the group slides from 0 to -168.
                    this.secondPageRef.get().setTranslationY(distance);
                    ValueAnimator slideIn = createSlideInAnimator(this.secondPageRef, distance, ENTER_P1_SECOND_TRANSLATE);
                    ValueAnimator slideOut = createSlideOutAnimator(this.groupRef, distance, ENTER_P1_FIRST_TRANSLATE);
                    // The bar is made visible at alpha 0, so searchBarFadeIn can bring it up over
                    // 250 ms with no delay.
                    this.searchBarRef.get().setVisibility(0);
                    this.searchBarRef.get().setAlpha(0.0f);
                    ValueAnimator searchBarFadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
                    searchBarFadeIn.setDuration(250L);
                    searchBarFadeIn.setInterpolator(ENTER_P1_SEARCH_BAR_FADE_IN);
                    searchBarFadeIn.addUpdateListener(new AlphaUpdateListener(this.searchBarRef.get()));
                    searchBarFadeIn.setStartDelay(0L);
                    ValueAnimator fadeOut = createFadeOutAnimator(this.firstPageViewRefs, ENTER_P1_FIRST_FADE_OUT);
                    resetSecondPageViews();
                    ValueAnimator fadeIn = createFadeInAnimator(this.secondPageViewRefs, ENTER_P1_SECOND_FADE_IN);
                    // The search bar's own show set is played inside the same parent set, so it
                    // starts together with the page animators.
                    AnimatorSet searchBarAnimatorSet = this.searchBarRef.get().createShowAnimatorSet();
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(slideIn, slideOut, fadeOut, searchBarAnimatorSet, fadeIn, searchBarFadeIn);
                    animatorSet.start();
                    this.animatorSetRef = new WeakReference<>(animatorSet);
                } else {
                    AnimatorSet enterAnimatorSet = createEnterAnimatorSet();
                    this.animatorSetRef = new WeakReference<>(enterAnimatorSet);
                }
            } else {
                AnimatorSet enterAnimatorSet = createEnterAnimatorSet();
                this.animatorSetRef = new WeakReference<>(enterAnimatorSet);
            }
            // Reached by each branch except the recreated one; when both the stored set and the
            // search bar exist, the bar is made visible again once the set ends.
            Animator animator = this.animatorSetRef.get();
            SearchBar searchBar = this.searchBarRef.get();
            if (!(animator == null || searchBar == null)) {
                animator.addListener(new SearchBarShowListener(searchBar));
            }
        }
    }

    /**
     * Default entrance: the same shape as policy 1 without the search bar fade or show set, using
     * a 56 dp distance from the second page's context. It starts the set itself and returns it so
     * enterSearch can store it; the search bar and second page must still be alive.
     */
    public final AnimatorSet createEnterAnimatorSet() {
        this.searchBarRef.get().setVisibility(0);
        int distance = FoldUtils.dpToPx(this.secondPageRef.get().getContext(), 56);
        ValueAnimator slideIn = createSlideInAnimator(this.secondPageRef, distance, ENTER_DEFAULT_SECOND_TRANSLATE);
        ValueAnimator slideOut = createSlideOutAnimator(this.groupRef, distance, ENTER_DEFAULT_FIRST_TRANSLATE);
        ValueAnimator fadeOut = createFadeOutAnimator(this.firstPageViewRefs, ENTER_DEFAULT_FIRST_FADE_OUT);
        resetSecondPageViews();
        ValueAnimator fadeIn = createFadeInAnimator(this.secondPageViewRefs, ENTER_DEFAULT_SECOND_FADE_IN);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideIn, slideOut, fadeOut, fadeIn);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Returns the started exit set, or null when not in search, when the stored entrance set is
     * still running, or when policy 0 finds no search bar.
     */
    public final AnimatorSet exitSearch() {
        AnimatorSet animatorSet = null;
        if (this.inSearch) {
            WeakReference<AnimatorSet> reference = this.animatorSetRef;
            AnimatorSet runningSet;
            // An exit during a running entrance is refused and inSearch stays true, so a later
            // call can still exit.
            if (reference != null && (runningSet = reference.get()) != null && runningSet.isRunning()) {
                return null;
            }
            // Cleared before any animation is built, so a second call while the exit plays returns
            // null.
            this.inSearch = false;
            if (!FoldUtils.useDefaultAnimation) {
                int policy = this.actionPolicy;
                if (policy == 0) {
                    if (this.searchBarRef == null || this.searchBarRef.get() == null) {
                        c_2.w(null, "object recycled", null);
                    } else {
                        SearchBar searchBar = this.searchBarRef.get();
                        // Policy 0 hides the search bar at once (4 is INVISIBLE) instead of fading
                        // it.
                        searchBar.setVisibility(4);
                        ValueAnimator fadeOut = createFadeOutAnimatorWithDuration(this.secondPageViewRefs, EXIT_P0_SECOND_FADE_OUT, 200L);
                        ValueAnimator fadeIn = createFadeInAnimatorWithDuration(this.firstPageViewRefs, EXIT_P0_FIRST_FADE_IN, 200L);
                        // The 50 ms delay lets the second page fade partly before the first page
                        // returns; both run 200 ms, so the fade-in ends at 250 ms.
                        fadeIn.setStartDelay(50L);
                        Rect rect = new Rect();
                        searchBar.getGlobalVisibleRect(rect);
                        // Recomputes the negated top used by the entrance: with top 300 the second
                        // page slides from 0 to -300 and the group from 300 back to 0.
                        int translationY = 0 - rect.top;
                        ValueAnimator slideOut = createSlideOutAnimatorWithDuration(this.secondPageRef, translationY, EXIT_P0_SECOND_TRANSLATE, 200L);
                        ValueAnimator slideIn = createSlideInAnimatorWithDuration(this.groupRef, translationY, EXIT_P0_FIRST_TRANSLATE, 200L);
                        animatorSet = new AnimatorSet();
                        animatorSet.playTogether(fadeOut, fadeIn, slideOut, slideIn);
                        animatorSet.start();
                    }
                } else if (policy == 1) {
                    animatorSet = createExitAnimatorSetA();
                } else {
                    animatorSet = createExitAnimatorSetB();
                }
            } else {
                animatorSet = createExitAnimatorSetB();
            }
            // Null only in the policy 0 branch without a search bar; otherwise the bar's
            // inSearchState is cleared once the exit set ends.
            if (animatorSet != null) {
                animatorSet.addListener(new ResetSearchBarListener(sInstance));
            }
            WeakReference<SearchBar> searchBarReference = this.searchBarRef;
            SearchBar searchBar = searchBarReference != null ? searchBarReference.get() : null;
            WeakReference<View> secondPageReference = this.secondPageRef;
            View view = secondPageReference != null ? secondPageReference.get() : null;
            // Hides the keyboard through the search bar's edit text window token, getting the
            // service from the second page's context; this is skipped if either view is gone.
            if (!(searchBar == null || view == null)) {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(searchBar.getEditText().getWindowToken(), 0);
                }
            }
        }
        return animatorSet;
    }

    /**
     * Policy 1 exit: the search bar fades out over 200 ms and the pages fade over 250 ms, with the
     * first page's fade-in delayed 100 ms so it ends at 350 ms, matching the 350 ms slides. The
     * second page slides from 0 down to the 56 dp distance and the group from minus that distance
     * back to 0. The search bar must still be alive.
     */
    public final AnimatorSet createExitAnimatorSetA() {
        ValueAnimator fadeOut = createFadeOutAnimatorWithDuration(this.secondPageViewRefs, EXIT_P1_SECOND_FADE_OUT, 250L);
        ValueAnimator fadeIn = createFadeInAnimatorWithDuration(this.firstPageViewRefs, EXIT_P1_FIRST_FADE_IN, 250L);
        fadeIn.setStartDelay(100L);
        ValueAnimator searchBarFadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
        searchBarFadeOut.setDuration(200L);
        searchBarFadeOut.setInterpolator(EXIT_P1_SEARCH_BAR_FADE_OUT);
        searchBarFadeOut.addUpdateListener(new AlphaUpdateListener(this.searchBarRef.get()));
        int distance = FoldUtils.dpToPx(this.searchBarRef.get().getContext(), 56);
        ValueAnimator slideOut = createSlideOutAnimatorWithDuration(this.secondPageRef, distance, EXIT_P1_SECOND_TRANSLATE, 350L);
        ValueAnimator slideIn = createSlideInAnimatorWithDuration(this.groupRef, distance, EXIT_P1_FIRST_TRANSLATE, 350L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeOut, fadeIn, slideOut, slideIn, searchBarFadeOut);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * Default exit: the second page slides from 0 to the 56 dp distance in 250 ms, while the group
     * slides from -distance to 0 in 350 ms after a 100 ms delay, settling at 450 ms. The first
     * page's fade-in also runs from 200 ms to 450 ms.
     */
    public final AnimatorSet createExitAnimatorSetB() {
        ValueAnimator fadeOut = createFadeOutAnimatorWithDuration(this.secondPageViewRefs, EXIT_DEFAULT_SECOND_FADE_OUT, 250L);
        ValueAnimator fadeIn = createFadeInAnimatorWithDuration(this.firstPageViewRefs, EXIT_DEFAULT_FIRST_FADE_IN, 250L);
        fadeIn.setStartDelay(200L);
        int distance = FoldUtils.dpToPx(this.secondPageRef.get().getContext(), 56);
        ValueAnimator slideOut = createSlideOutAnimatorWithDuration(this.secondPageRef, distance, EXIT_DEFAULT_SECOND_TRANSLATE, 250L);
        ValueAnimator slideIn = createSlideInAnimatorWithDuration(this.groupRef, distance, EXIT_DEFAULT_FIRST_TRANSLATE, 350L);
        slideIn.setStartDelay(100L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeOut, fadeIn, slideOut, slideIn);
        animatorSet.start();
        return animatorSet;
    }

    public int getActionPolicy() {
        return this.actionPolicy;
    }

    public float getOffset() {
        return this.offset;
    }

    public float getScale() {
        return this.scale;
    }

    public boolean getSecondPageReCreate() {
        return this.secondPageReCreate;
    }

    /**
     * Makes each live second-page view visible at alpha 0, so the following fade-in starts from
     * transparent; null references and collected views are skipped. It must run after
     * initSecondPageStatus, since it iterates secondPageViewRefs directly.
     */
    public final void resetSecondPageViews() {
        for (WeakReference<View> reference : this.secondPageViewRefs) {
            if (reference != null) {
                View view = reference.get();
                if (view != null) {
                    view.setVisibility(0);
                    view.setAlpha(0.0f);
                }
            }
        }
    }

    /**
     * The group is appended last to the faded views, so it fades as well as slides: views a and b
     * give [a, b, group], and no views give [group].
     */
    public final void setGroupAndPageViews(ViewGroup group, View... views) {
        this.groupRef = new WeakReference<>(group);
        if (views.length > 0) {
            int length = views.length + 1;
            View[] allViews = (View[]) Arrays.copyOf(views, length, View[].class);
            allViews[length - 1] = group;
            this.firstPageViewRefs = toWeakReferences(allViews);
            return;
        }
        this.firstPageViewRefs = toWeakReferences(new View[]{group});
    }

    /**
     * Must run before enterSearch or exitSearch, since those read the references it sets.
     */
    public final void initSecondPageStatus(SearchBar searchBar, View view) {
        this.secondPageRef = new WeakReference<>(view);
        this.secondPageViewRefs = toWeakReferences(new View[]{view});
        this.searchBarRef = new WeakReference<>(searchBar);
        c_2.b0("SearchAnimManager", "initSecondPageStatus: getSecondPageReCreate() = " + getSecondPageReCreate());
        WeakReference<SearchBar> searchBarReference = this.searchBarRef;
        SearchBar currentSearchBar = searchBarReference != null ? searchBarReference.get() : null;
        WeakReference<View> secondPageReference = this.secondPageRef;
        View secondPage = secondPageReference != null ? secondPageReference.get() : null;
        // A recreated page is shown as an entrance would leave it, with the bar visible and the
        // page opaque, and enterSearch then skips its animation.
        if (getSecondPageReCreate()) {
            if (currentSearchBar != null) {
                currentSearchBar.setVisibility(0);
            }
            if (secondPage != null) {
                secondPage.setAlpha(1.0f);
                return;
            }
            return;
        }
        // Otherwise the bar starts INVISIBLE and the page at alpha 0, ready for the entrance.
        if (currentSearchBar != null) {
            currentSearchBar.setVisibility(4);
        }
        if (secondPage != null) {
            secondPage.setAlpha(0.0f);
        }
    }

    public void setActionPolicy(int policy) {
        this.actionPolicy = policy;
    }

    public void setSecondPageReCreate(boolean reCreate) {
        this.secondPageReCreate = reCreate;
    }

    /**
     * Clears the search bar's inSearchState when the exit set ends. It copies the manager's
     * searchBarRef at construction, so a later initSecondPageStatus does not change which bar it
     * resets.
     */
    public static final class ResetSearchBarListener extends AnimatorListenerAdapter {
        public final WeakReference<Object> managerRef;
        public final WeakReference<SearchBar> searchBarRef;

        public ResetSearchBarListener(SearchAnimManager searchAnimManager) {
            this.managerRef = new WeakReference<>(searchAnimManager);
            this.searchBarRef = searchAnimManager != null ? searchAnimManager.searchBarRef : null;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Does nothing once the manager is collected or when the manager had no search bar
            // reference.
            if (this.managerRef.get() != null && this.searchBarRef != null) {
                SearchBar searchBar = this.searchBarRef.get();
                if (searchBar != null) {
                    searchBar.inSearchState = false;
                }
            }
        }
    }

    /**
     * When the entrance set ends, makes the search bar visible and posts a task built from 8 and
     * the bar to run later on the bar's thread.
     */
    public static final class SearchBarShowListener extends AnimatorListenerAdapter {
        public static final int DEFAULT_VALUE = 0;
        public final WeakReference<SearchBar> searchBarRef;

        public SearchBarShowListener(SearchBar searchBar) {
            this.searchBarRef = new WeakReference<>(searchBar);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            SearchBar searchBar = this.searchBarRef.get();
            if (searchBar != null) {
                searchBar.setVisibility(0);
                SearchBar currentSearchBar = this.searchBarRef.get();
                if (currentSearchBar != null) {
                    s0_2 runnable = new s0_2(8, currentSearchBar);
                    currentSearchBar.post(runnable);
                }
            }
        }
    }

    /**
     * Writes the animated alpha to one view or to an array of views. Each constructor fills only
     * one of the two fields, and the other stays null and is skipped.
     */
    public static final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<View> hostRef;
        public WeakReference<View>[] hostRefs;

        public AlphaUpdateListener(View view) {
            this.hostRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            WeakReference<View> reference = this.hostRef;
            if (reference != null) {
                View view = reference.get();
                if (view != null) {
                    view.setAlpha(value);
                    c_2.b0("SearchAnimManager", "onAnimationUpdate: alpha = " + value + " mHostViewWR.get() = " + view.hashCode());
                }
            }
            WeakReference<View>[] references = this.hostRefs;
            if (references != null) {
                // Null entries and collected views are skipped, so a partly collected array still
                // animates the rest.
                for (WeakReference<View> viewReference : references) {
                    if (viewReference != null) {
                        View view = viewReference.get();
                        if (view != null) {
                            view.setAlpha(value);
                            c_2.b0("SearchAnimManager", "onAnimationUpdate: alpha = " + value + " mHostViewWR.get() = " + view.hashCode());
                        }
                    }
                }
            }
        }

        public AlphaUpdateListener(WeakReference<View>[] references) {
            this.hostRefs = references;
        }
    }
}
