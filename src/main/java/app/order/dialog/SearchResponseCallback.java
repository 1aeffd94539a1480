/*
 * Handles the GST category search response for one SubmitClickListener, taking every view and flag
 * it touches from that listener. A response with results builds a GstSubCategoryAdapter and stores
 * it as the dialog's resultAdapter. A null or empty result list shows the "can't find" layout. A
 * null response returns to the "tell us" layout.
 */
package app.order.dialog;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import com.melvevia.client.AppClient;
import com.ixneto.GSTSearchCategoryModelList;

import app.ui.adapter.GstSubCategoryAdapter;
import app.api.callbacks.ApiError;

public class SearchResponseCallback implements AppClient.ApiCallback {
    public final SubmitClickListener submitListener;

    public SearchResponseCallback(SubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onError(ApiError error) {
        // The error is turned into text with String.valueOf, so the listener gets its toString, or
        // "null" for a null error.
        submitListener.listener.onSuggestionPicked(String.valueOf(error));
    }


    @Override
    public void onSuccess(Object Response) {
        // The cast throws ClassCastException if the client delivers any other type.
        GSTSearchCategoryModelList categoryModelList = (GSTSearchCategoryModelList) Response;
        if (categoryModelList != null) {
            submitListener.tellUsLayout.setVisibility(GONE);
            submitListener.isAnyOfThisLayout.setVisibility(VISIBLE);
            if(categoryModelList.getSubcategorySearchResultList() !=null){
                if (categoryModelList.getSubcategorySearchResultList().size() > 0) {
                    // Storing the adapter on the dialog is what lets the Yes button reach the
                    // activity the adapter was built with.
                    submitListener.dialog.resultAdapter=new GstSubCategoryAdapter(submitListener.dialog.activity,categoryModelList.getSubcategorySearchResultList(), submitListener.dialog,submitListener.multiSelect,true);
                    submitListener.advancedSearchList.setAdapter(submitListener.dialog.resultAdapter);
                }else{
                    submitListener.cantFindLayout.setVisibility(VISIBLE);
                    submitListener.tellUsLayout.setVisibility(GONE);
                    submitListener.isAnyOfThisLayout.setVisibility(GONE);
                }
            }else{
                submitListener.cantFindLayout.setVisibility(VISIBLE);
                submitListener.tellUsLayout.setVisibility(GONE);
                submitListener.isAnyOfThisLayout.setVisibility(GONE);
            }
        }else{
            submitListener.tellUsLayout.setVisibility(VISIBLE);
            submitListener.isAnyOfThisLayout.setVisibility(GONE);
        }
    }
}
