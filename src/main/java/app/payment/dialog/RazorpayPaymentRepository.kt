/*
 * Only holds the network service, which the Razorpay view model calls directly.
 */
package app.payment.dialog

import com.melvevia.client.remote.NetworkService

class RazorpayPaymentRepository(val networkService: NetworkService)
