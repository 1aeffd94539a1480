/*
 * Emits the Uri of the bank proof for bankId. It reuses a saved file if one exists, and otherwise
 * downloads the bytes and saves them through BankProofWriter.
 */
package app.catalog.data

import android.net.Uri
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import kotlin.io.NoSuchFileException
import java.io.File

/** Emits the stored bank proof file, downloading and saving it first when missing. */
class BankProofDownloader(private val store: BankRepository, private  val bankId: Long, private  val directory: String):SingleOnSubscribe<Uri>{
    override fun subscribe(emitter: SingleEmitter<Uri>) {
        try {
            // This name must match the one createBankProofFile builds, or a saved proof is never
            // found.
            var uri= File(directory + "/bank-proof-" + bankId + ".jpg")
                    .takeIf { it.exists() }
                    ?.run { Uri.fromFile(this) }
            if(uri==null){
                // blockingGet waits here for both the download and the write, so subscription
                // belongs on a background scheduler.
                uri=this.store.networkService
                        .doGetBankProof(bankId)
                        .flatMap { t ->
                            Single.create(BankProofWriter(store,bankId,directory,t.bytes()))
                        }.blockingGet()
            }
            if(!emitter.isDisposed && null!=uri){
                emitter.onSuccess(uri)
            }else{
                emitter.tryOnError(NoSuchFileException(File(this.directory)))
            }

        }catch (e:Exception){
            // This returns false when the emitter is already disposed, and the exception then goes
            // to the global RxJavaPlugins handler.
            if(!emitter.tryOnError(e)){
                RxJavaPlugins.onError(e)
            }
        }
    }
}
