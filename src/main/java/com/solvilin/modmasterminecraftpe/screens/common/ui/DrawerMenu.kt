/*
 * Builds the content of a Compose navigation drawer. It has a gradient header, section labels, and
 * clickable rows that either move a Voyager navigator or fire Android share and email intents.
 * DrawerBody is the entry point and resolves every label through the composable LocaleText get
 * extension. Each row runs its navigation or intent first and then calls closeNavDrawer. The email
 * row is added only when info carries an email.
 */
package com.solvilin.modmasterminecraftpe.screens.common.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import com.solvilin.modmasterminecraftpe.R
import com.solvilin.modmasterminecraftpe.db.model.LocaleText
import com.solvilin.modmasterminecraftpe.models.Info
import com.solvilin.modmasterminecraftpe.screens.favorite.FavoriteScreen
import com.solvilin.modmasterminecraftpe.screens.help.HelpScreen
import com.solvilin.modmasterminecraftpe.screens.home.HomeScreen
import com.solvilin.modmasterminecraftpe.screens.other.moreapp.MoreAppScreen
import com.solvilin.modmasterminecraftpe.ui.theme.h2
import com.solvilin.modmasterminecraftpe.ui.theme.h3
import com.solvilin.modmasterminecraftpe.ui.theme.h3_description

/**
 * The resource's own string is used as the map key, so a matching entry in texts replaces it. A
 * null receiver, null texts or a missing key all fall back to the resource string itself. It reads
 * stringResource, so it can only be called during composition.
 */
@Composable
operator fun LocaleText?.get(@StringRes stringRes: Int): String {
    return (this?.texts?.get(stringResource(stringRes)))?: stringResource(stringRes)
}

/**
 * Plain lookup by a raw key with no resource fallback. It returns null when the key or the
 * receiver is null, and otherwise whatever texts gives, which is also null when texts is null or
 * lacks the key.
 */
fun LocaleText?.get(key:String?): String? {
    return if (key == null || this == null){
        null
    }else{
        return texts?.get(key)
    }
}

@Composable
fun DrawerBody(modifier: Modifier, navigator: Navigator, text: LocaleText?, info: Info?, closeNavDrawer: () -> Unit){
    // The context is captured during composition because the click lambdas run outside it and
    // cannot read LocalContext there.
    val context = LocalContext.current

    Column (
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        DrawerHeader(text.get(R.string.drawer_header),text.get(R.string.for_mine))

        ChapterMenu(text.get(R.string.general))

        DrawerMenuItem(
            text.get(R.string.home_in_menu),
            Icons.Outlined.Home
        ){
            // Pops screens until the top route's key equals the string form of HomeScreen's class,
            // so an existing home screen is returned to instead of a new one being pushed.
            navigator.popUntil { route ->
                route.key == HomeScreen::class.toString()
            }
            closeNavDrawer.invoke()
        }

        DrawerMenuItem(
            text.get(R.string.favorite),
            Icons.Outlined.FavoriteBorder
        ){
            navigator.push(FavoriteScreen())
            closeNavDrawer.invoke()
        }


        DrawerMenuItem(
            text.get(R.string.help),
            painterResource(R.drawable.help_circle)
        ){
            navigator.push(HelpScreen(false))
            closeNavDrawer.invoke()
        }

        Spacer(Modifier.height(16.dp))

        ChapterMenu(text.get(R.string.about_app))

        DrawerMenuItem(text.get(R.string.more_apps), painterResource(R.drawable.more_apps)) {
            navigator.push(MoreAppScreen())
            closeNavDrawer.invoke()
        }

        // These labels are resolved here, not inside the click lambda, because get with a resource
        // id is composable and cannot run in onClick.
        val shareApp = text.get(R.string.share_app_text)

        val shareTo = text.get(R.string.share_to)

        val share = text.get(R.string.share)

        DrawerMenuItem(share, Icons.Outlined.Share) {
            // The message is the share text, a newline, then the app link, empty while info is null.
            composeShare(
                context = context,
                text = shareApp + "\n" + (info?.current_app_link ?: ""),
                shareTo = shareTo
            )
            closeNavDrawer.invoke()
        }

        // The row exists only when both info and its email are non-null, and that email is the
        // single address handed to the mail app.
        info?.email?.let {
            DrawerMenuItem(text.get(R.string.write_to_us), Icons.Outlined.Email) {
                composeEmail(context, arrayOf(it))
                closeNavDrawer.invoke()
            }
        }


    }


}

/**
 * Wraps a plain-text ACTION_SEND in a system chooser titled with shareTo, so the user picks the
 * target app each time rather than a default being used.
 */
fun composeShare(context: Context, text: String, shareTo:String) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }
    val shareIntent = Intent.createChooser(sendIntent, shareTo)
    context.startActivity(shareIntent)
}

/**
 * ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps, and the addresses
 * travel in EXTRA_EMAIL. Any exception from startActivity, for example when no app can handle the
 * intent, is swallowed, so the tap then does nothing.
 */
fun composeEmail(context: Context, addresses: Array<String>) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, addresses)
    }

    try {
        context.startActivity(intent)
    }catch (_: java.lang.Exception){}

}

/**
 * Draws a section label in onBackground at 40 percent alpha, so it reads as dimmer than the rows
 * beneath it.
 */
@Composable
fun ChapterMenu(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, top = 16.dp, end = 10.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            style = h3_description.copy(
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.4f)
            )
        )
    }
}

/**
 * This overload takes an ImageVector, for Material icons. The Painter overload below takes
 * drawable resources. Both have the same layout, so a visual change must be made in both.
 */
@Composable
private fun DrawerMenuItem(text: String, icon: ImageVector, onClick: () -> Unit){
    // clickable is applied before padding, so the padded area around the icon and text also
    // responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onClick.invoke()
            }
            .padding(start = 18.dp, top = 14.dp, end = 14.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null because the text beside the icon already labels the row.
        Icon(
            imageVector = icon,
            modifier = Modifier.size(22.dp),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onBackground
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = text,
            style = h3.copy(
                color = MaterialTheme.colorScheme.onBackground
            )
        )
    }
}

/**
 * Painter twin of the row above, used for drawable resources such as help_circle and more_apps.
 */
@Composable
private fun DrawerMenuItem(text: String, icon: Painter, onClick: () -> Unit){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onClick.invoke()
            }
            .padding(start = 18.dp, top = 14.dp, end = 14.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = icon,
            modifier = Modifier.size(22.dp),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onBackground
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = text,
            style = h3.copy(
                color = MaterialTheme.colorScheme.onBackground
            )
        )
    }
}

/**
 * Paints a vertical gradient from tertiary at the top to primary at the bottom behind the title
 * and subtitle. The subtitle uses onPrimary at 60 percent alpha, so it stays readable on the
 * gradient while sitting below the title.
 */
@Composable
fun DrawerHeader(title:String, subtitle:String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colorScheme.tertiary,
                        MaterialTheme.colorScheme.primary
                    )
                )
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = h2.copy(
                color = MaterialTheme.colorScheme.onPrimary
            )
        )
        Text(
            text = subtitle,
            style = h3_description.copy(
                color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.6f)
            )
        )
    }

}
