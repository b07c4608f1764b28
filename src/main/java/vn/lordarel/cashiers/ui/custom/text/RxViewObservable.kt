package vn.lordarel.cashiers.ui.custom.text

import android.widget.SeekBar
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import me.tankery.lib.circularseekbar.CircularSeekBar

/**
 * The progress of a seek bar as a stream of whole numbers, one for each change after the call.
 * The listener is set at once, on the caller's thread.
 */
object RxViewObservable {

    @JvmStatic
    fun fromSeekBar(seekBar: SeekBar): Observable<Int> {
        val subject = PublishSubject.create<Int>()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                subject.onNext(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        return subject
    }

    @JvmStatic
    fun fromCircleSeekBar(seekBar: CircularSeekBar): Observable<Int> {
        val subject = PublishSubject.create<Int>()
        seekBar.setOnSeekBarChangeListener(object : CircularSeekBar.OnCircularSeekBarChangeListener {
            override fun onProgressChanged(circularSeekBar: CircularSeekBar?, progress: Float, fromUser: Boolean) {
                subject.onNext(Math.round(progress))
            }

            override fun onStopTrackingTouch(seekBar: CircularSeekBar?) {}

            override fun onStartTrackingTouch(seekBar: CircularSeekBar?) {}
        })
        return subject
    }
}
