package vn.lordarel.cashiers.ui.shop

import timber.log.Timber
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PriceList

/**
 * Applies server prices to the order details of jsonContent, changing them in place.
 */
internal class ShopPresenterManyProductPriceNext(
    private val jsonContent: JsonContent,
    private val isChangePriceBook: Boolean
) : Function1<List<PriceList>, Unit> {
    override fun invoke(priceLists: List<PriceList>) {
        Timber.e("manyProductPrice onNext $priceLists")
        val data = jsonContent.orderDetails
        val changePriceBook = isChangePriceBook
        // The price reset runs for every line, including lines with no server check.
        data.forEach {
            /**
             * nếu đổi bảng giá thì lấy giá gốc gán bằng giá ban đầu
             */
            if (changePriceBook)  it.price = it.basePriceCustomAndTopping
            /**
             * chỉ xử lý value từ api trả về với sản phẩm cần check giá server
             */
            if (it.isCheckPriceServer) {
                // Every matching entry is applied in turn, so with duplicate product ids the last
                // one wins.
                priceLists.forEach { priceList ->
                    if (priceList.productId == it.id) {
                        // A large unit line takes priceLargeUnit, any other line takes price.
                        var valuePriceFromApi =
                            if (it.isLargeUnit) priceList.priceLargeUnit else priceList.price/**logic xử lý đơn vị lớn từ api trả về*/

                        /** logic check topping
                         */
                        if (changePriceBook) {
                            /**
                             * nếu đổi bảng giá thì lấy giá trị từ api trả về cộng topping luôn
                             */
                            it.discountRatio = 0.0
                            // Example: server price 50.0 plus toppings 10.0 gives 60.0, and the
                            // discount is cleared.
                            valuePriceFromApi += it.totalTopping
                        } else {
                            /**
                             * nếu ko đổi bảng giá thì tính lại giá từ giá trị api trả về
                             */
                            valuePriceFromApi = it.getPriceCustomAndTopping(valuePriceFromApi)
                        }
                        // Lines with no matching product id keep the price they already had.
                        it.price = valuePriceFromApi
                    }
                }
            }
        }
    }
}
