package app.data.history

import com.selnobex.tote.utils.file.IOErrors

/**
 * Every field has a default, so it can be built with no arguments. errors stays null unless set.
 */
open class FileErrorInfo(var id: String = "", var message: String = "", var size: Long = 0, var resourceIcon: String = "", var errors: IOErrors? = null)
