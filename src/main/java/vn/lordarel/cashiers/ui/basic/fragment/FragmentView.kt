package vn.lordarel.cashiers.ui.basic.fragment

import vn.lordarel.cashiers.ui.basic.PrintServView

/**
 * What a fragment offers its presenter besides its own contract; BaseFragment implements it.
 */
interface FragmentView : PrintServView
