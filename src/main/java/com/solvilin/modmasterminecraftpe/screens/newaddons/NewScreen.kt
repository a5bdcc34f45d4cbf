/*
 * Shows a paged list of new addons inside a modal navigation drawer, as a Voyager screen that can
 * also be written to a Parcel. Content gets the view model and collects its locale and info flows,
 * both starting as null. It caches the pager flow in the composition's coroutine scope and passes
 * the paged items to NewScreenContent. NewScreenContent draws a top bar and a lazy list of addon
 * items, with a progress row while loading and an empty-state row when nothing is loaded. Tapping
 * an item pushes an AddonScreen onto the navigator that the drawer also uses.
 */
package com.solvilin.modmasterminecraftpe.screens.newaddons

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.addon.Addon
import com.solvilin.modmasterminecraftpe.screens.addon.AddonScreen
import com.solvilin.modmasterminecraftpe.screens.common.ui.DrawerBody
import com.solvilin.modmasterminecraftpe.screens.common.ui.ScreenTopBar
import com.solvilin.modmasterminecraftpe.screens.common.ui.get
import com.solvilin.modmasterminecraftpe.screens.home.ui.AddonItem
import kotlinx.coroutines.launch

class NewScreen : Screen, Parcelable {
    @Composable
    override fun Content() {
        val viewModel = getViewModel<NewAddonsViewModel>()
        // Until the flow emits, locale is null, and that nullable value is passed to both the
        // drawer and the top bar.
        val locale by viewModel.locale.collectAsState(initial = null)
        val scope = rememberCoroutineScope()
        val navigator = LocalNavigator.currentOrThrow
        val info by viewModel.info.collectAsState(initial = null)
        val drawerState = rememberDrawerState(DrawerValue.Closed)
        // remember keeps one cached flow across recompositions, so cachedIn is not applied again
        // on every recomposition. The cache lives in scope, which is cancelled when Content leaves
        // composition.
        val pager = remember {
            viewModel.pager.flow.cachedIn(scope)
        }.collectAsLazyPagingItems()
        ModalNavigationDrawer(
            drawerContent = {
                DrawerBody(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .fillMaxWidth(0.66f)
                        .fillMaxHeight(),
                    navigator = navigator,
                    text = locale,
                    info = info
                ) {
                    // Closing the drawer is a suspend call, so the drawer's callback launches it
                    // in the remembered scope.
                    scope.launch {
                        drawerState.close()
                    }
                }
            },
            modifier = Modifier,
            drawerState = drawerState
        ) {
            NewScreenContent(
                locale,
                navigator,
                pager
            )
        }
    }

    @Composable
    private fun NewScreenContent(
        locale: LocaleText?,
        navigator: Navigator,
        addons: LazyPagingItems<Addon>
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ScreenTopBar(locale[R.string.new_addon], navigator)
            LazyColumn(contentPadding = PaddingValues(16.dp)) {
                Log.e("Loading paging", addons.itemCount.toString())
                // Each row is keyed by its index. Reading addons[it] lets Paging load pages near
                // that position, and it returns null for slots that are not loaded yet; those
                // slots draw nothing.
                items(addons.itemCount, key = { it }) {
                    val item = addons[it]
                    if (item != null)
                        AddonItem(
                            addon = item,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp),
                            maxHeight = 150.dp,
                            onClick = { navigator.push(AddonScreen(item)) }
                        )
                }
                when {
                    // when picks a single branch, so a refresh in progress hides the append
                    // indicator and at most one progress row is added.
                    addons.loadState.refresh is LoadState.Loading -> {
                        item(content = NewScreenItems.refreshProgress)
                    }
                    addons.loadState.append is LoadState.Loading -> {
                        item(content = NewScreenItems.appendProgress)
                    }
                }
                // This check does not look at load state. On a first load with itemCount 0 and
                // refresh Loading, the list shows the refresh progress row followed by the empty
                // row.
                if (addons.itemCount == 0){
                    items(1, itemContent = NewScreenItems.emptyItem)
                }
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The int written here is read back and discarded in createFromParcel, so both sides must
        // change together to keep the parcel's read position aligned.
        dest.writeInt(1)
    }

    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR, and naming the
     * companion object CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<NewScreen> {
        override fun createFromParcel(parcel: Parcel): NewScreen {
            parcel.readInt()
            return NewScreen()
        }

        override fun newArray(size: Int): Array<NewScreen?> {
            return arrayOfNulls(size)
        }

    }
}
