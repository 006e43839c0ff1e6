package androidx.datastore.preferences.protobuf;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import app.util2.AppHolder;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * App code that R8 merged into one class: reflective access to members of framework and library
 * views, opening assets, the empty-page animation, and the access guard of the lite secure store.
 */
public class r0_2 {
    public static final String TAG = "ReflectUtils";

    /** The lite store accepts every caller. */
    public void checkCaller() {
    }

    public void checkPersistAccess() {
    }

    public void checkPersistWrite() {
    }

    /** The field declared by the class or its nearest superclass that has one of that name. */
    public static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The value of the named field of target, or null when it cannot be read. */
    public static Object u(Object target, String name) {
        try {
            return findField(target.getClass(), name).get(target);
        } catch (Exception e) {
            Log.w(TAG, "get " + name + " failed: " + e);
            return null;
        }
    }

    /** Sets the named field of target; a field that cannot be written is left as it is. */
    public static void C(String name, Object target, Object value) {
        try {
            findField(target.getClass(), name).set(target, value);
        } catch (Exception e) {
            Log.w(TAG, "set " + name + " failed: " + e);
        }
    }

    /**
     * Calls the named method of target, declared by its class or a superclass, with these
     * parameter types; returns its result, or null when the call fails.
     */
    public static Object h(Object target, String name, Class<?>[] parameterTypes, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException ignored) {
            } catch (Exception e) {
                Log.w(TAG, "invoke " + name + " failed: " + e);
                return null;
            }
        }
        Log.w(TAG, "no method " + name);
        return null;
    }

    /** Opens the named asset of the app, or returns null when it does not exist. */
    public static InputStream A(String name) {
        try {
            return AppHolder.getContext().getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Loads and plays the empty-page animation: the night or day variant, from the folder of this
     * OS variant (hios when none matches).
     */
    public static void B(LottieAnimationView view, Context context) {
        boolean night = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        String anim = "lottie" + File.separator + (night ? "empty_page_night" : "empty_page");
        String os;
        if (d1_2.f) {
            os = "hios";
        } else if (d1_2.g) {
            os = "xos";
        } else if (d1_2.u) {
            os = "itel";
        } else {
            os = "hios";
        }
        anim = anim + File.separator + os;
        try {
            view.cancelAnimation();
            view.setAnimation(anim + File.separator + "data.json");
            view.setImageAssetsFolder(anim + File.separator + "images");
            view.playAnimation();
        } catch (Exception e) {
            Log.e("TsCalendar", "playAnimationEmptyPage:" + e.getMessage());
        }
    }
}
