/*
 * Dagger qualifier that marks the application-wide Context binding, separate from activity
 * contexts.
 */
package vn.lordarel.cashiers.injection

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Qualifier
@MustBeDocumented
@Retention(RUNTIME)
annotation class ApplicationContext
