package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's host: starts the app in Robolectric as a phone's launcher would. It registers the
 * other programs' stand-in providers, grants the calendar permissions as a user who agrees would
 * (unless -Dstart.permission=false), sends the launcher intent of the app's package (or the intent
 * given by -Dstart.action, -Dstart.data and -Dstart.extras=key=value,..., made explicit to the
 * activity -Dstart.component=class as another host sends it, e.g. the cover screen's launcher), on a phone-sized
 * screen (411 x 891 dp, xxhdpi). It lets the main looper run while the start-up work goes on (-Dstart.wait ms, 3000),
 * starts the app's activities that the shown ones start, as the phone would, then prints the visible text of every
 * shown window (activities, dialogs, pop-ups) and saves a picture of them, stacked, to -Dstart.png
 * (target/screen.png). The program does the rest. Run it with build/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        HostProviders.install();
        Application app = RuntimeEnvironment.getApplication();
        if (!"false".equals(System.getProperty("start.permission"))) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        }
        Intent intent = intent(app);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalArgumentException("No activity of the app takes " + intent);
        }
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 3000);
        while (System.currentTimeMillis() < end) {
            Views.idle();
            Thread.sleep(100);
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                ResolveInfo started = app.getPackageManager().resolveActivity(next, 0);
                if (started != null && app.getPackageName().equals(started.activityInfo.packageName)) {
                    activity = Robolectric.buildActivity(Class.forName(started.activityInfo.name).asSubclass(Activity.class), next).setup().get();
                }
            }
        }
        Views.idle();
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isShown()) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                StringBuilder text = new StringBuilder();
                visibleText(window, text);
                System.out.println("Window " + params.getTitle() + ":" + text);
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb(params.dimAmount, 0, 0, 0));
                }
                Rect at = new Rect();
                Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, screen.widthPixels, screen.heightPixels), at);
                canvas.save();
                canvas.translate(at.left, at.top);
                window.draw(canvas);
                canvas.restore();
            }
        }
        try (OutputStream out = new FileOutputStream(System.getProperty("start.png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Intent intent(Application app) {
        String action = System.getProperty("start.action", "");
        String component = System.getProperty("start.component", "");
        Intent intent = !component.isEmpty()
                ? new Intent(action.isEmpty() ? null : action).setClassName(app.getPackageName(), component)
                : action.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(action);
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            int eq = extra.indexOf('=');
            if (eq > 0) {
                intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
            }
        }
        return intent.setPackage(app.getPackageName());
    }

    private static void visibleText(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleText(group.getChildAt(i), out);
            }
        }
    }
}
