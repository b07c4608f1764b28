/*
 * Handles a branch picked from a list: the index is looked up in branchs, and a new choice updates
 * the stored branch name, the presenter and the activity.
 */
package vn.lordarel.cashiers.ui.main

import android.view.Gravity
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Branch

internal class BranchChosenAction(
    private val indexDefault: Ref.IntRef,
    private val branchs: MutableList<Branch>,
    private val activity: MainActivity
) :
    (Any, String) -> Unit {

    override fun invoke(which: Any, text: String) {
        val index = which as Int
        // Choosing the index already held in indexDefault returns at once and leaves data and UI
        // unchanged.
        if (index == indexDefault.element) return
        val branch = branchs[index]

        activity.dataManager.putCurrentBranchName(branch.name)

        activity.dataManager.checkAndChangePrintInformationName(branch.name)

        activity.presenter.changeBranch(branch.id)
        activity.updateBranch(text)
        activity.showToast(
            String.format(
                activity.resources.getString(R.string.ff1s), text
            ), type = 3, gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        )
    }

}
