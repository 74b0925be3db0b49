/*
 * On each run, this timer task looks up which package is in the foreground. When that package is
 * the settings app and this app's package is among the enabled input methods, it opens
 * MainActivity and cancels itself. On API levels above 20 the foreground package comes from the
 * running processes, and otherwise from the top running task, with fallbacks when a lookup throws.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.newpupgol.activity.MainActivity;

import java.util.List;
import java.util.TimerTask;

public class KeyboardEnableWatcher extends TimerTask {
    ActivityManager activityManager;
    Context context;

    @SuppressLint({"Instantiatable"})
    public KeyboardEnableWatcher(Context context, boolean z) {
        this.context = context;
        this.activityManager = (ActivityManager) this.context.getSystemService("activity");
    }

    @Override
    public void run() {
        String packageName;
        try {
            List runningTasks = this.activityManager.getRunningTasks(1);
            if (!runningTasks.isEmpty()) {
                ((ActivityManager.RunningTaskInfo) runningTasks.get(0)).topActivity.getPackageName().equals(this.context.getPackageName());
            }
            if (Build.VERSION.SDK_INT > 20) {
                int i = 0;
                // Scans processes in list order for the first one with foreground importance; if
                // none matches, get throws past the end of the list and the catch block falls back
                // to the top task.
                while (this.activityManager.getRunningAppProcesses().get(i).importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    i++;
                }
                packageName = this.activityManager.getRunningAppProcesses().get(i).processName;
            } else {
                packageName = this.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            try {
                packageName = this.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            } catch (Exception e1) {
                // When both lookups fail, the package counts as settings, so the enabled check
                // alone decides whether to return.
                packageName = "com.android.settings";
            }
        }
        // Once the keyboard has been enabled from the settings screen, return to the app
        if (packageName.equals("com.android.settings") && isInputMethodEnabled(this.context)) {
            Intent intent = new Intent(this.context, MainActivity.class);
            // A new task is needed
            // when starting from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.context.startActivity(intent);
            // Cancelling keeps later timer runs from launching the activity again.
            cancel();
        }
    }

    private boolean isInputMethodEnabled(Context context2) {
        // Matches by substring on the string form of the list, so any enabled entry whose text
        // contains this package name counts.
        return ((InputMethodManager) context2.getSystemService("input_method")).getEnabledInputMethodList().toString().contains(context2.getPackageName());
    }
}
