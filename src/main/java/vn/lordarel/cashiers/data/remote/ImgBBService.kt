package vn.lordarel.cashiers.data.remote

import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import vn.lordarel.cashiers.data.model.ImgBBResponse

/**
 * The image host that keeps product and customer photos: one multipart upload (part "image"),
 * answered with the hosted image and its thumbnail.
 */
interface ImgBBService {
    @Multipart
    @POST("1/upload")
    fun uploadImage(@Part image: MultipartBody.Part): Observable<ImgBBResponse>
}
