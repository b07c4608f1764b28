/*
 * Dagger scope annotation that keeps bindings like ActivityModule's once per activity component.
 */
package vn.lordarel.cashiers.injection

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention.RUNTIME

@Scope
@MustBeDocumented
@Retention(RUNTIME)
annotation class PerActivity
