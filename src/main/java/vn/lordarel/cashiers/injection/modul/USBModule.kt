/*
 * Dagger module that exposes the system UsbManager, looked up through the Application, as one
 * @Singleton instance.
 */
package vn.lordarel.cashiers.injection.modul

import android.app.Application
import android.content.Context
import android.hardware.usb.UsbManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class USBModule {

    @Provides
    @Singleton
    fun provideUSBManager(application: Application): UsbManager {
        return application.getSystemService(Context.USB_SERVICE) as UsbManager
    }
}
