/*
 * Exposes a static screen, widget-storage and inflation API plus the LayoutInflater.Factory2
 * hooks, but every method body only logs an error under the kolun_secondaryHome_sdk tag. Each then
 * returns a neutral value: 0, null, false or an empty string. Callers therefore get no screen
 * lookup, no activity launch, no inflater and no widget data from this class.
 */
package com.transsion.secondaryhome;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.transsion.secondaryhome.common.IValueChangeListener;

public class RemoteLayoutInflater  implements LayoutInflater.Factory2 {
    /**
     * Reports screen 0 without any lookup.
     */
    public static int getSecondaryScreen(Context context) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.getSecondaryScreen() method Local direct call is not supported!!!");
        return 0;
    }

    /**
     * Starts nothing; the screen and component arguments are ignored.
     */
    public static void startActivityToWindows(Context context, int screen, ComponentName component) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.startActivityToWindows() method Local direct call is not supported!!!");
    }

    /**
     * Returns null, not an inflater, so a caller that uses the result without a check gets a
     * NullPointerException.
     */
    public static LayoutInflater from(Context context) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.from() method Local direct call is not supported!!!");
        return null;
    }


    /**
     * Returns null rather than the inflater that was passed in.
     */
    public static LayoutInflater replace(LayoutInflater inflater) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.replace() method Local direct call is not supported!!!");
        return null;
    }

    public static void clear() {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.clear() method Local direct call is not supported!!!");
    }

    /**
     * Performs no search and returns null whatever view and class are given.
     */
    public static View fastFindViewsByClass(View view, Class<?> clazz) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.fastFindViewsByClass() method Local direct call is not supported!!!");
        return null;
    }

    /**
     * Stores nothing and reports failure with false.
     */
    public static boolean saveWidgetInfoToDb(String id, String data, View widgetView) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.saveWidgetInfoToDb() method Local direct call is not supported!!!");
        return false;
    }

    /**
     * Reads nothing; both getWidgetInfoFromDb overloads return an empty string.
     */
    public static String getWidgetInfoFromDb(String infoType, View widgetView) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.getWidgetInfoFromDb() method Local direct call is not supported!!!");
        return "";
    }

    /**
     * This overload also stores nothing and returns false, whatever context and component are
     * given.
     */
    public static boolean saveWidgetInfoToDb(String id, Context context, String data, ComponentName cp) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.saveWidgetInfoToDb() method Local direct call is not supported!!!");
        return false;
    }

    public static String getWidgetInfoFromDb(String infoType, Context context, ComponentName cp) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.getWidgetInfoFromDb() method Local direct call is not supported!!!");
        return "";
    }


    /**
     * Registers nothing, so the listener is never called; the result is false.
     */
    public static boolean registerWidgetInfoDbChange(String id, Context context, ComponentName cp, IValueChangeListener listener) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.registerWidgetInfoDbChange() method Local direct call is not supported!!!");
        return false;
    }


    /**
     * Unregistering likewise does nothing and returns false.
     */
    public static boolean unRegisterWidgetInfoDbChange(String id, Context context, ComponentName cp, IValueChangeListener listener) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.unRegisterWidgetInfoDbChange() method Local direct call is not supported!!!");
        return false;
    }

    /**
     * Builds no key from id and cp and returns an empty string.
     */
    public static String getWidgetKey(String id, ComponentName cp) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.getWidgetKey() method Local direct call is not supported!!!");
        return "";
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.onCreateView() method Local direct call is not supported!!!");
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        Log.e("kolun_secondaryHome_sdk", "RemoteLayoutInflater.onCreateView() method Local direct call is not supported!!!");
        return null;
    }
}
