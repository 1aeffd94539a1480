package app.ui.logogenerator

import com.ixneto.logoGenerator.LogoFont
import io.reactivex.Observable
import io.reactivex.functions.Function

object ListToSingleMapper : Function <List<LogoFont>, Observable<LogoFont>> {
    override fun apply(t: List<LogoFont>): Observable<LogoFont> {
        // Emits the fonts of the list one by one.
        return Observable.fromIterable(t)
    }
}
