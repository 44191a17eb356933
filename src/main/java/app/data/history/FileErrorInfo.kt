package app.data.history

import com.selnobex.tote.utils.file.IOErrors

/**
 * Every field has a default, so it can be built with no arguments. error stays null unless set.
 */
open class FileErrorInfo(@JvmField var id: String = "", @JvmField var message: String = "", @JvmField var timeStamp: Long = 0, @JvmField var resourceIcon: String = "", @JvmField var error: IOErrors? = null)
