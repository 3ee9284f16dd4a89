package backend

/**
 * Tests only: the payment provider's server (WeChat Pay, Alipay) tells the backend that an order
 * was paid, and the stand-in goes on as it does after any payment.
 */
object PaymentProvider {

    fun confirm(api: ApiServer, orderNo: String) {
        val order = PayApi.payable(api.store, orderNo)!!
        order.addProperty("Paid", true)
        if (api.store.table("recharges").contains(order)) VipApi.recharged(api.store, order) else BookingApi.paid(api.store, order)
    }
}
