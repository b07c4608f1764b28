/*
 * Logs each Long value it receives with a fixed prefix at Timber error level.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

internal object TakePictureNextLogger : (Long) -> Unit {
    override fun invoke(value: Long) {
        Timber.e("handleTakePicture onNext $value")
    }
}
