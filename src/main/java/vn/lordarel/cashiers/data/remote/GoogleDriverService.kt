package vn.lordarel.cashiers.data.remote

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import vn.lordarel.cashiers.data.model.ImageOnline

/**
 * The shared folder of pictures shown on the self-order kiosk and the customer screen, one folder
 * per shop (named by the shop code).
 */
interface GoogleDriverService {
    @GET("drive/v3/images")
    fun getImages(@Query("folder") shopCode: String): Observable<List<ImageOnline>>
}
