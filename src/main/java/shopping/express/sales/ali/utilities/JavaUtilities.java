/*
 * Reads the current process name by reflection, following the Application's mLoadedApk field to
 * its mActivityThread and calling getProcessName on that.
 */
package shopping.express.sales.ali.utilities;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JavaUtilities {

    public static String getProcessName(Application application) {
        String processName = null;
        try {
            // Every reflective step here can throw, and any failure leaves processName at null.
            Field loadedApkField = application.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(application);
            Field activityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            activityThreadField.setAccessible(true);
            Object activityThread = activityThreadField.get(loadedApk);
            Method getProcessName = activityThread.getClass().getDeclaredMethod("getProcessName");
            processName = (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
            // Reflection failed; fall back to null.
        }

        // The result is null whenever a lookup, access, invocation or cast throws, because every
        // Exception is caught above.
        return  processName ;

    }
}
