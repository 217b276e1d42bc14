/*
 * Application.ActivityLifecycleCallbacks implementation whose seven callbacks all have empty
 * bodies, so registering it leaves every activity's lifecycle as it was.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks that remember an activity; they react to no event.
 */
public final class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Typed as Object and assigned by no callback here; whatever it holds is set from outside this
     * class.
     */
    public Object activity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
