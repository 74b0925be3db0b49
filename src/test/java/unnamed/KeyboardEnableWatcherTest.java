/*
 * Robolectric tests for KeyboardEnableWatcher that fake the running process list and the enabled
 * input methods through shadows. inFront sets both fakes. One test drives the watcher through
 * MainActivity's timer. The other calls run() directly and checks when it starts an activity.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.newpupgol.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardEnableWatcherTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * One object is reused by every inFront call, so a field set on it carries into later setups
     * within a test.
     */
    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();

    void inFront(String process, String keyboard) {
        info.processName = process;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(info));
        // The InputMethodInfo package is the keyboard argument, so passing the app's own package
        // makes this keyboard count as enabled.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(keyboard, "K", "K", null)));
    }

    @Test
    public void launchReturnsOnceEnabled() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        inFront("com.android.settings", app.getPackageName());
        // 2000 ms covers the 500 ms first delay and about three more 500 ms periods, so a watcher
        // that kept launching would leave extra intents.
        Thread.sleep(2000);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.getFlags());
        // Null here shows those timer runs produced only one relaunch.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void waitsForSettingsAndThisKeyboard() {
        inFront("com.android.settings", "other.keyboard");
        new KeyboardEnableWatcher(app, true).run();
        inFront("other.app", app.getPackageName());
        new KeyboardEnableWatcher(app, true).run();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The process name stays other.app, yet setting importance to 400 on the same object is
        // enough for the watcher to launch.
        info.importance = 400;
        new KeyboardEnableWatcher(app, true).run();
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
