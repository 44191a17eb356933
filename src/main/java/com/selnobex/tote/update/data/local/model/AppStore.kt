package com.selnobex.tote.update.data.local.model

/**
 * Определяет установленный источник (канал загрузки) приложения на устройстве.
 */
enum class AppStore(val label: String) {
    GOOGLE("Google Play"),
    HUAWEI("AppGallery"),
    /**
     * Has an empty label, so callers that show the label display nothing for an unknown source.
     */
    UNKNOWN("")
}
