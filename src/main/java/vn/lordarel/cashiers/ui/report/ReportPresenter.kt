/*
 * Fetches a report on an IO thread, turns the response body into an HTML string that always
 * carries a doctype, and stores it in html on the main thread. Each request joins a
 * CompositeDisposable that detachView clears, which drops any pending fetch.
 */
package vn.lordarel.cashiers.ui.report

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.ResponseBody
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class ReportPresenter @Inject constructor(
	private val dataManager: DataManager,
	private val mPreferencesHelper: PreferencesHelper,
	private val preferencesHelper: PreferencesHelper
) : ReportContract.Presenter() {

	var mStartDateTimeZone: String? = null
	var mEndDateTimeZone: String? = null
	/**
	 * Created on first use. It is cleared rather than disposed, so later printReport calls can
	 * still add to it.
	 */
	private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

	/**
	 * Holds the last fetched page. It stays empty until a fetch succeeds and is left unchanged on
	 * error.
	 */
	var html:String = ""
	var time:String = "today"
	var allProduct = false

	override fun detachView() {
		super.detachView()
		mDisposables?.clear()
	}

	override fun printReport() {
		mDisposables.add(
			dataManager.getReportLastDay(time,allProduct,preferencesHelper.withToPrint,mStartDateTimeZone,mEndDateTimeZone)
				.map {
					it.body() as ResponseBody
				}.map {
					it.string()

				}.map {str->
					// Make sure the page starts with a doctype declaration
					if(str.indexOf("<!DOCTYPE html>") == -1){
						"<!DOCTYPE html> $str"
					}else {
						// The search is case-sensitive and looks anywhere in the text, so text
						// that already holds the exact declaration passes through. "<html>…"
						// becomes "<!DOCTYPE html> <html>…".
						str
					}
				}
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribeBy(
					onError = {

						Timber.e("getReportLastDay onError: ${it.message}")

					},
					onComplete = {
					}, onNext = {
						html = it
						Timber.e("getReportLastDay onNext")
					})
		)
	}

}
