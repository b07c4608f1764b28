package vn.lordarel.cashiers

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.lordarel.cashiers.data.CashiersService

/**
 * Host setting for the start command and the tests that start screens: every screen binds the app's own
 * CashiersService, which on a device answers with its real binder (Robolectric would answer with none).
 */
fun appOnDevice(): Application {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(app, CashiersService::class.java)
    val service = Robolectric.setupService(CashiersService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, CashiersService::class.java), service.onBind(intent))
    return app
}
