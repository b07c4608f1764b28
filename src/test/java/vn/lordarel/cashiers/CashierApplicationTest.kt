/*
 * Checks that the manifest's CashierApplication, as Robolectric starts it, holds the same objects
 * its component provides and is subscribed to its own event bus.
 */
package vn.lordarel.cashiers

import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CashierApplicationTest {

    @Test
    fun theManifestsApplicationStartsWithItsComponentItsInjectedFieldsAndItsBusSubscription() {
        val app = RuntimeEnvironment.getApplication() as CashierApplication

        // assertSame compares identity, so an equal but separately built object fails.
        assertSame(app.applicationComponent.dataManager(), app.dataManager)
        assertSame(app.applicationComponent.preferencesHelper(), app.preferencesHelper)
        assertSame(app.applicationComponent.eventBus(), app.eventBus)
        assertTrue(app.eventBus.isRegistered(app))
    }
}
