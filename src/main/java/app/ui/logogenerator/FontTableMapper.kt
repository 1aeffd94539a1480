package app.ui.logogenerator

import com.ixneto.tables.LogoFontTable
import io.reactivex.functions.Function

object FontTableMapper : Function<LogoFontTable,Any> {
    override fun apply(t: LogoFontTable): Any {
        // Typed as Any so both zip operands and mappers can share it.
        return t.toFont()
    }
}
