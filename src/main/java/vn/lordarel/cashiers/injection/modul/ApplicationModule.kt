/*
 * Gives the Dagger graph application-wide singletons, one of each: the Application, the same
 * object as an @ApplicationContext Context, the default EventBus and a JavaScript-enabled WebView.
 */
package vn.lordarel.cashiers.injection.modul

import android.app.Application
import android.content.Context
import android.webkit.WebView
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.injection.ApplicationContext

/**
 * Provide application-level dependencies.
 */
@Module
class ApplicationModule (application: Application) {

    private val application = application

    @Provides
    @Singleton
    internal fun provideApplication(): Application {
        return  application
    }

    @Provides
    @Singleton @ApplicationContext
    internal fun providesContext(): Context {
        return application
    }

    @Provides
    @Singleton
    internal fun providesEventBus(): EventBus {
        return EventBus.getDefault()
    }

    @Provides
    @Singleton
    internal fun providesWebPrint(): WebView {
        // Screen width in dp, truncated: 1080 px at density 2.75 gives 392, passed as the scale
        // percentage.
        val density = (application.resources.displayMetrics.widthPixels / application.resources.displayMetrics.density).toInt()
        val webPrint = WebView(application)
        // Gives the detached WebView fixed 100 by 100 bounds, since it is never attached to a
        // window here.
        webPrint.layout(0, 0, 100, 100)
        webPrint.setInitialScale(density)
        webPrint.settings.javaScriptEnabled = true
        return webPrint
    }

}
