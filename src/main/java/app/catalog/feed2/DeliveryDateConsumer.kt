/*
 * An RxJava Consumer for delivery-date replies: it casts each value to EDDResponse and posts to
 * messageResource either the expected delivery date as SUCCESS, when the pincode is serviceable,
 * or the response's error as ERROR.
 */
package app.catalog.feed2

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.EDDResponse
import io.reactivex.functions.Consumer as d

class DeliveryDateConsumer<T>(val viewModel: CatalogProductViewModel) :
                d<T> {
            override fun accept(response: T) {
                if ((response as EDDResponse).isPincodeServiceable) {
                    viewModel.messageResource.postValue(Resource(ResourceStatus.SUCCESS,
                                    response.expectedDeliveryDate))
                } else {
                    viewModel.messageResource.postValue(Resource(ResourceStatus.ERROR,
                                    response.error))
                }
            }
        }
