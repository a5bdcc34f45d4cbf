// Stand-in for voyager-hilt (not served here): the activity behind a Compose context.
package cafe.adriel.voyager.hilt.internal

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

val Context.componentActivity: ComponentActivity
    get() = when (this) {
        is ComponentActivity -> this
        is ContextWrapper -> baseContext.componentActivity
        else -> error("No ComponentActivity behind $this")
    }
