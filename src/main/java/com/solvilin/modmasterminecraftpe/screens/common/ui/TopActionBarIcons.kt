/*
 * Holds reusable composable lambdas for top action bar icon slots in a singleton, so each slot is
 * one shared value that can be passed wherever a composable slot is expected. Rounded Material
 * icons draw with the default tint and no description; drawable icons add 16 dp vertical padding
 * and the theme's onPrimary tint.
 */
package com.solvilin.modmasterminecraftpe.screens.common.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solvilin.modmasterminecraftpe.R

// Icon slots shared by the top action bars.
object TopActionBarIcons {

   /**
    * No content description, so accessibility services treat it as decorative; the tint comes from
    * Icon's default.
    */
   internal val menuIcon: @Composable () -> Unit = {
      Icon(Icons.Rounded.Menu, contentDescription = null)
   }

   /**
    * The tint is read from MaterialTheme at composition, so it follows the theme around each call
    * site.
    */
   internal val searchIcon: @Composable () -> Unit = {
      Icon(
         painter = painterResource(R.drawable.ic_search),
         contentDescription = "search",
         modifier = Modifier.padding(vertical = 16.dp),
         tint = MaterialTheme.colorScheme.onPrimary
      )
   }

   /**
    * Decorative and default-tinted, like menuIcon.
    */
   internal val backIcon: @Composable () -> Unit = {
      Icon(Icons.Rounded.ArrowBack, contentDescription = null)
   }

   /**
    * Matches searchIcon's padding and tint; only the drawable and description differ.
    */
   internal val favoriteIcon: @Composable () -> Unit = {
      Icon(
         painter = painterResource(R.drawable.ic_favorite),
         contentDescription = "favorite",
         modifier = Modifier.padding(vertical = 16.dp),
         tint = MaterialTheme.colorScheme.onPrimary
      )
   }

   /**
    * Same content as searchIcon but a separate instance; changing one leaves the other unchanged.
    */
   internal val secondSearchIcon: @Composable () -> Unit = {
      Icon(
         painter = painterResource(R.drawable.ic_search),
         contentDescription = "search",
         modifier = Modifier.padding(vertical = 16.dp),
         tint = MaterialTheme.colorScheme.onPrimary
      )
   }

   /**
    * Same padding and tint as searchIcon; only the drawable differs.
    */
   internal val plusIcon: @Composable () -> Unit = {
      Icon(
         painter = painterResource(R.drawable.plus),
         contentDescription = "search",
         modifier = Modifier.padding(vertical = 16.dp),
         tint = MaterialTheme.colorScheme.onPrimary
      )
   }
}
