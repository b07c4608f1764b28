package vn.lordarel.cashiers.injection.modul

import android.app.Activity
import android.content.Context
import dagger.Module
import dagger.Provides
import vn.lordarel.cashiers.injection.ActivityContext
import vn.lordarel.cashiers.injection.PerActivity

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
@Module
class ActivityModule (activity: Activity) {

    private val activity = activity;

    @Provides
    @PerActivity
    internal fun provideActivity(): Activity {
        return  activity
    }

    /**
     * Expose the activity to dependents in the graph.
     */
    @Provides
    @ActivityContext @PerActivity
    internal fun providesContext(): Context {
        return activity
    }

}
