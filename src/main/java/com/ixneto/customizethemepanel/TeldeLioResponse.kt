package com.ixneto.customizethemepanel

/** Customize theme response model. */
data class TeldeLioResponse(val appliedTheme: Long,
                                  val themes: List<CustomTheme>) {
}
