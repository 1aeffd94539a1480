/*
 * Wraps one nullable string of selected options in a data class.
 */
package com.ixneto.globalnps

data class Options(val selectedOptions: String?)
