package vn.lordarel.cashiers.ui.waitImage

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.pager.BaseFragmentPagerAdapter
import vn.lordarel.cashiers.ui.waitImage.page.WaitPage

/**
 * The self-order kiosk's idle screen: pages through the shop's slide-show images (one WaitPage
 * each), moving to the next every 30 seconds; a touch on a page goes back to the order screen.
 */
class WaitActivity : BaseActivity(), WaitContract.View {

    @Inject
    lateinit var presenter: WaitPresenter

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_wait)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {}

    override fun createVariableView() {}

    override fun createVariableNormal() {
        presenter.loadImage(this)
    }

    override fun displayPager(list: List<String>) {
        findViewById<ViewPager>(R.id.viewPagerWait).adapter = object : BaseFragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = WaitPage.newInstance(list[position])
            override fun getCount(): Int = list.size
        }
        if (list.isNotEmpty()) presenter.loadImageSession(list.size)
    }

    override fun loadChangeImage(index: Int) {
        findViewById<ViewPager>(R.id.viewPagerWait).setCurrentItem(index, true)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
