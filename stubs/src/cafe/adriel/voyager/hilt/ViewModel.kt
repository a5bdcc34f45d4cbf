// Stand-in for voyager-hilt (not served here): a Hilt view model kept in the screen's own store.
package cafe.adriel.voyager.hilt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.hilt.internal.componentActivity

@Composable
inline fun <reified T : ViewModel> Screen.getViewModel(): T {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current as HasDefaultViewModelProviderFactory
    val store = checkNotNull(LocalViewModelStoreOwner.current).viewModelStore
    return remember(T::class) {
        ViewModelProvider(
            store,
            VoyagerHiltViewModelFactories.getVoyagerFactory(context.componentActivity, owner.defaultViewModelProviderFactory),
            owner.defaultViewModelCreationExtras
        )[T::class.java]
    }
}
