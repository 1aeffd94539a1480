package app.catalog.data

import com.kbeanie.imagechooser.exceptions.ChooserException
import com.melvevia.client.remote.NetworkService
import com.melvevia.client.remote.request.BankDetails
import io.reactivex.Single
import java.io.File

/** Requests for a store's bank details and bank proof files */
class BankRepository(internal val networkService: NetworkService){


    /**
     * Retrieve the bank details stored for a store
     * @param storeId The store identifier
     * @return The stored bank details
     */
    fun getBankDetails(storeId: Long):Single<BankDetails> =
            this.networkService.doGetBankDetails(storeId)

    /** Send the bank details to be stored
     * @param storeId The store identifier
     * @param accountHolderName Name of the account holder
     * @param bankAccountNumber The bank account number
     * @param ifsCode The bank branch's IFS code
     * @return The server response
     */
    fun saveBankDetails(storeId: Long,accountHolderName:String,bankAccountNumber:String, ifsCode:String): Single<Any> {
        // The store id is sent both in the path and in the body.
        return networkService.doPutBankDetails(storeId, BankDetails(storeId,accountHolderName, bankAccountNumber, ifsCode))
    }

    /**
     * Shared by BankProofWriter and BankProofCopier so both use the same file name and location.
     */
    companion object {

        /** Creates an empty bank proof file in the directory, replacing any existing one. */
        internal fun createBankProofFile(r:BankRepository, bankId:Long, directory: String) = File(directory)
                .also { if (!it.exists() && !it.mkdirs() && !it.isDirectory)
                    throw ChooserException("Error creating directory: " + it)
                }.run {
                    // The name depends only on bankId, so each bank id has exactly one proof file
                    // per directory.
                    File(this, "bank-proof-" + bankId + ".jpg").also {
                        if (it.exists()) {
                            // Deleting first makes createNewFile return true; a file that cannot
                            // be deleted makes it fail and throw below.
                            it.delete()
                        }
                        if (!it.createNewFile()) {
                            throw IllegalAccessException("Unable to create file at " + it.absolutePath)
                        }
                    }
                }
     }
}
