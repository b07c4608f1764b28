// Stand-in for the one member of androidx core-ktx (not served here) that the screens call:
// View.isVisible, true when the view is VISIBLE; setting it shows the view or makes it GONE.
@file:JvmName("ViewKt")
package androidx.core.view

import android.view.View

inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
