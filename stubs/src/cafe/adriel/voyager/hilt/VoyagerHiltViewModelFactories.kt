// Stand-in for voyager-hilt (not served here): hands on to Hilt's own view-model factory.
package cafe.adriel.voyager.hilt

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

object VoyagerHiltViewModelFactories {
    fun getVoyagerFactory(
        activity: ComponentActivity,
        delegateFactory: ViewModelProvider.Factory
    ): ViewModelProvider.Factory = DefaultViewModelFactories.getActivityFactory(activity, delegateFactory)
}
