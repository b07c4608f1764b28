/*
 * Logs a Play Core task's outcome at error level; success and completion are checked separately,
 * so a successful, completed task logs both messages.
 */
package vn.lordarel.cashierspos365.ui.basic

import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

import timber.log.Timber

object RateAppCompleteListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            Timber.e("Review Successs")
        }

        if (task.isComplete) {
            Timber.e("Review Complete")
        }
    }
}
