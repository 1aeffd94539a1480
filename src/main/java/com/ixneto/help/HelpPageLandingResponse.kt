/*
 * Carries a single boolean, landingOnContactUs, which has no default value.
 */
package com.ixneto.help

data class HelpPageLandingResponse(val landingOnContactUs: Boolean)
