/*
 * Shows one category's items in a Voyager screen wrapped in a modal navigation drawer. Content
 * resolves a Hilt-aware CategoryViewModel through the activity's factory. It collects the model's
 * categories, info and locale flows, and asks the model to handle the category id whenever that id
 * changes. The drawer receives the navigator and the locale and info values. The body is drawn
 * only once the loaded list belongs to this screen's category.
 */
package com.solvilin.modmasterminecraftpe.screens.category

import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.hilt.VoyagerHiltViewModelFactories
import cafe.adriel.voyager.hilt.internal.componentActivity
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Category
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.screens.common.ui.DrawerBody
import kotlinx.coroutines.launch
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the screen and its category can be saved and restored with the navigator state.
 */
@Parcelize
class CategoryScreen(val category: Category?) : Screen, Parcelable {
    /**
     * Left out of the parcel, so a restored instance gets a fresh unique key from this
     * initializer.
     */
    @IgnoredOnParcel
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val currentLifecycleOwner = LocalLifecycleOwner.current
        val storeOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        // The remember key never changes, so the provider lookup runs once per composition slot.
        // ViewModelProvider.get hands back the instance already held in the store if one exists.
        val model = remember(CategoryViewModel::class) {
            // A lifecycle owner without a default factory fails fast here instead of building a
            // model without Hilt's creation extras.
            val defaultFactoryOwner =
                currentLifecycleOwner as? HasDefaultViewModelProviderFactory
                    ?: throw IllegalArgumentException("$currentLifecycleOwner is not a androidx.lifecycle.HasDefaultViewModelProviderFactory")
            val store = requireNotNull(storeOwner.viewModelStore) { "$storeOwner is null or have a null viewModelStore" }
            // Wraps the default factory in Voyager's Hilt factory for the hosting activity, so
            // injected constructors can be satisfied.
            val modelFactory = VoyagerHiltViewModelFactories.getVoyagerFactory(
                context.componentActivity,
                defaultFactoryOwner.defaultViewModelProviderFactory
            )
            ViewModelProvider(
                store,
                modelFactory,
                defaultFactoryOwner.defaultViewModelCreationExtras
            ).get(CategoryViewModel::class.java)
        }

        // Starts as null until the flow emits, which the parent check below relies on.
        val categories = model.categories.collectAsState(initial = null)
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        val scope = rememberCoroutineScope()
        val info: State<Info?> = model.info.collectAsState(initial = null)
        val navigator = LocalNavigator.currentOrThrow
        val locale: State<LocaleText?> = model.locale.collectAsState(initial = null)

        // Keyed on the id, so a different category re-runs handleCategory, while recomposition
        // alone does not.
        LaunchedEffect(category?.id, block = remember(this, model) { {
            model.handleCategory(category?.id)
        }})

        ModalNavigationDrawer(
            drawerContent = {
                DrawerBody(
                    modifier = Modifier
                        .background(
                            MaterialTheme.colorScheme.background
                        )
                        .fillMaxWidth(0.66f)
                        .fillMaxHeight(),
                    navigator = navigator,
                    text = locale.value,
                    info = info.value,
                    closeNavDrawer = remember(scope, drawerState) {
                        {
                            // drawerState.close suspends while it animates, so it is launched in
                            // the composition's scope.
                            scope.launch {
                                drawerState.close()
                            }
                        }
                    }
                )
            },
            modifier = Modifier,
            drawerState = drawerState
        ) { Box(Modifier.fillMaxSize()) {
            // For a null or empty list this is null.
            val id = categories.value?.firstOrNull()?.parent_id

            // Draws only when the list's parent matches this screen. For example, with category id
            // 5, a first item whose parent_id is 5 renders. A first item with parent_id 3 renders
            // nothing. A null category with a null or empty list also matches, since null equals
            // null.
            when (id == category?.id) {
                true -> CategoryScreenContent(category, categories.value, model, locale.value, scope)
                false -> {}
            }
        } }
    }
}
