/*
 * When a bank proof response arrives, it recreates the bank proof file for bankId in directory and
 * copies the whole source file into it over file channels.
 */
package app.catalog.data

import com.melvevia.client.remote.request.BankProofResponse
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** Copies the source file into a fresh bank proof file. */
class BankProofCopier(private val store: BankRepository, private  val bankId: Long, private  val directory: String, private  val sourceFile: File):Consumer<BankProofResponse> {
    override fun accept(t: BankProofResponse) {
             val targetFile = BankRepository.createBankProofFile(this.store,this.bankId,this.directory)
               FileOutputStream(targetFile).channel.use {
                    target->
                   val sourceStream = FileInputStream(this.sourceFile).channel
                   // Copies all of the source, with its length taken from its channel, starting at
                   // position 0 of the target.
                   target.transferFrom(sourceStream,0L,sourceStream.size())
                }

    }
}
