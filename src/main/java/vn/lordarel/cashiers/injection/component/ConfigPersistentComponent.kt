/*
 * Dagger component in the ConfigPersistent scope that depends on ApplicationComponent and creates
 * an ActivityComponent from a given ActivityModule.
 */
package vn.lordarel.cashiers.injection.component

import dagger.Component
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.injection.modul.ActivityModule

@ConfigPersistent
@Component(dependencies = [ApplicationComponent::class])
interface ConfigPersistentComponent {

    fun activityComponent(activityModule: ActivityModule): ActivityComponent

}
