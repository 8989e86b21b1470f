package com.velratia.codan_xtend;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratia.envoysi.ShadowSmartphoneInterface;
import com.velratia.envoysi.SmartphoneInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the host's part for the app under Robolectric, which only records the activities and
 * services that the app starts: it runs them, keeps the activity stack (pausing and stopping the
 * one below, resuming it when the top one finishes, singleTop and CLEAR_TOP), and lets time pass.
 */
public final class AppHost {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();
    /** The intents that started activities for a result, by activity. */
    private final Map<Activity, Intent> mResultRequests = new HashMap<>();
    /** What the app asked other apps to open (maps, the browser). */
    public final List<Intent> external = new ArrayList<>();

    /**
     * Puts the stand-in radio and the app's singletons back to a fresh start, which they outlive
     * between tests in one sandbox, sets them up as a new process would, and grants the audio permission as the user would.
     */
    public AppHost() {
        ShadowSmartphoneInterface.reset();
        renew(SmartphoneInterface.getInstance());
        renew(SmartphoneInterfaceCache.getInstance());
        mApp.onCreate();
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The maps link's internet check connects to this machine, not to the address in the code.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putString(mApp.getString(R.string.preference_internet_check_address_key), "127.0.0.1:53").commit();
    }

    /** Starts the launcher activity and lets the app run until it settles. */
    public AppHost start() {
        launch(new Intent(mApp, StartupActivity.class), -1);
        return settle();
    }

    /** Lets a second of the app's time pass at a time, running what it starts, for about 8 s. */
    public AppHost settle() {
        return settle(8000);
    }

    public AppHost settle(long ms) {
        for (long t = 0; t <= ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            while (runStarted()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return this;
    }

    /** The activity on top of the stack. */
    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity a = top();
        if (a == null || !type.isInstance(a)) {
            throw new AssertionError("Top activity is " + a + ", not " + type.getSimpleName());
        }
        return (T) a;
    }

    /** The running service of this class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> c = mServices.get(type.getName());
        return c == null ? null : (T) c.get();
    }

    /** Opens an activity as the app itself would with startActivity. */
    public AppHost open(Intent intent) {
        launch(intent, -1);
        return settle(1000);
    }

    /** Pauses and resumes the top activity, as a system dialog over it does. */
    public AppHost pauseAndResume() {
        mStack.get(mStack.size() - 1).pause().resume();
        return settle(300);
    }

    /** Recreates the top activity, as turning the phone does. */
    public AppHost recreate() {
        mStack.get(mStack.size() - 1).recreate();
        return settle(300);
    }

    /** The text of every shown TextView on the top activity and on its shown dialogs. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), out);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                collect(d.getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    public String screen() {
        return String.join("\n", texts());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private boolean runStarted() {
        boolean ran = false;
        Intent i;
        while ((i = shadowOf(mApp).getNextStartedService()) != null) {
            String name = i.getComponent().getClassName();
            ServiceController<? extends Service> c = mServices.get(name);
            if (c == null) {
                c = Robolectric.buildService(AppHost.<Service>classOf(name), i).create();
                mServices.put(name, c);
            }
            c.withIntent(i).startCommand(0, 0);
            ran = true;
        }
        for (ServiceController<? extends Service> c : new ArrayList<>(mServices.values())) {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                mServices.values().remove(c);
                c.destroy();
                ran = true;
            }
        }
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(mApp).getNextStartedActivityForResult()) != null) {
            shadowOf(mApp).getNextStartedActivity();    // the same start, in Robolectric's other list
            launch(started.intent, started.requestCode);
            ran = true;
        }
        for (int k = mStack.size() - 1; k >= 0; k--) {
            ActivityController<? extends Activity> c = mStack.get(k);
            if (c.get().isFinishing()) {
                boolean wasTop = k == mStack.size() - 1;
                mStack.remove(k);
                Intent request = mResultRequests.remove(c.get());
                if (wasTop) {
                    c.pause();
                }
                c.stop().destroy();
                if (wasTop && !mStack.isEmpty()) {
                    ActivityController<? extends Activity> below = mStack.get(mStack.size() - 1);
                    if (!below.get().isFinishing()) {
                        deliverResult(c.get(), request, below.get());
                        below.restart().resume().postResume();
                    }
                }
                ran = true;
            }
        }
        return ran;
    }

    /**
     * As Android does, hands a finished activity's result code and data (RESULT_CANCELED and null
     * unless it set them) to the one below it when that one started it for a result with request.
     */
    private static void deliverResult(Activity done, Intent request, Activity caller) {
        if (request != null) {
            ShadowActivity s = shadowOf(done);
            shadowOf(caller).receiveResult(request, s.getResultCode(), s.getResultIntent());
        }
    }

    private void launch(Intent intent, int requestCode) {
        if (intent.getComponent() == null) {
            external.add(intent);
            return;
        }
        String name = intent.getComponent().getClassName();
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        for (int k = mStack.size() - 1; k >= 0; k--) {
            ActivityController<? extends Activity> c = mStack.get(k);
            boolean onTop = k == mStack.size() - 1;
            if (c.get().getClass().getName().equals(name) && (clearTop || (onTop && singleTop(c.get())))) {
                while (mStack.size() > k + 1) {
                    mStack.get(mStack.size() - 1).get().finish();
                    runStarted();
                }
                c.pause();
                c.newIntent(intent);
                c.resume();
                return;
            }
        }
        ActivityController<? extends Activity> below = mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(AppHost.<Activity>classOf(name), intent).setup();
        mStack.add(c);
        if (requestCode >= 0) {
            mResultRequests.put(c.get(), intent);
        }
        if (below != null) {
            below.stop();
        }
    }

    private boolean singleTop(Activity a) {
        try {
            return mApp.getPackageManager().getActivityInfo(a.getComponentName(), 0).launchMode
                    == ActivityInfo.LAUNCH_SINGLE_TOP;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> classOf(String name) {
        try {
            return (Class<? extends T>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("No class " + name, e);
        }
    }

    /** Gives a singleton the field values of a newly made instance. */
    private static void renew(Object singleton) {
        try {
            Constructor<?> k = singleton.getClass().getDeclaredConstructor();
            k.setAccessible(true);
            Object fresh = k.newInstance();
            for (Field f : singleton.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(singleton, f.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
