/*
 * Writes the downloaded bytes into a freshly created bank proof file and emits that file's Uri;
 * write failures reach the emitter as errors.
 */
package app.catalog.data

import android.net.Uri
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.FileOutputStream

class BankProofWriter(private val store: BankRepository, private  val bankId: Long, private  val directory: String, private  val content: ByteArray):SingleOnSubscribe<Uri> {
    override fun subscribe(emitter: SingleEmitter<Uri>) {
       // The file is created before the try, so failures here skip this catch and propagate out of
       // subscribe.
       val target =  BankRepository.createBankProofFile(this.store,this.bankId,this.directory)
        try{
            FileOutputStream(target).use { ostream ->

                ostream.write(this.content)
            }

            val uri = Uri.fromFile(target)
            if(!emitter.isDisposed){
                emitter.onSuccess(uri)
            }
        }catch (e:Exception){
         emitter.tryOnError(e)

        }

    }
}
