/*
 * Dagger module for the local database layer. SyncGatewayOffline and DbOpenHelper are each built
 * from the Application and PreferencesHelper. provideDatabase then wraps the open helper with a
 * SqlBrite instance into a BriteDatabase whose query notifications arrive on RxJava's io
 * scheduler. All four bindings are @Singleton, so each component holds one of each.
 */
package vn.lordarel.cashiers.injection.modul

import android.app.Application
import com.squareup.sqlbrite2.BriteDatabase
import com.squareup.sqlbrite2.SqlBrite
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton
import vn.lordarel.cashiers.data.local.DbOpenHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.local.SyncGatewayOffline

@Module
class DbModule {

    @Provides
    @Singleton
    fun provideSyncGatewayOffline(application: Application, preferencesHelper: PreferencesHelper): SyncGatewayOffline {
        return SyncGatewayOffline(application, preferencesHelper)
    }

    @Provides
    @Singleton
    fun provideSqlBrite(): SqlBrite {
        return SqlBrite.Builder().build()
    }

    @Provides
    @Singleton
    fun provideOpenHelper(application: Application, preferencesHelper: PreferencesHelper): DbOpenHelper {
        return DbOpenHelper(application, preferencesHelper)
    }

    @Provides
    @Singleton
    fun provideDatabase(sqlBrite: SqlBrite, dbOpenHelper: DbOpenHelper): BriteDatabase {
        // Passing Schedulers.io() keeps query notifications off the main thread. Subscribers that
        // touch views must switch threads themselves.
        return sqlBrite.wrapDatabaseHelper(dbOpenHelper, Schedulers.io())
    }
}
