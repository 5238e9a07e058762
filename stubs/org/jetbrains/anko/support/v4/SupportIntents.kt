// Stand-in for Anko's startActivity helper on an androidx Fragment (org.jetbrains.anko.support.v4):
// Anko is not served. Starts the activity from the fragment's host activity.
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)
