/*
 * Dagger module that opens one private SharedPreferences file for the app and wraps it in a
 * PreferencesHelper. The helper's provider takes the SharedPreferences binding as its input, so
 * the file is opened before the helper is built.
 */
package vn.lordarel.cashiers.injection.modul

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import vn.lordarel.cashiers.data.local.PreferencesHelper

@Module
class DataModule {

    @Provides
    @Singleton
    fun provideSharedPreferences(application: Application): SharedPreferences {
        return application.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    fun providePreferencesHelper(sharedPreferences: SharedPreferences): PreferencesHelper {
        return PreferencesHelper(sharedPreferences)
    }

    companion object {
        /**
         * Renaming this constant makes the app read and write a different preferences file. Values
         * saved under the old name would no longer be found.
         */
        const val PREF_FILE_NAME = "android_boilerplate_pref_file"
    }
}
