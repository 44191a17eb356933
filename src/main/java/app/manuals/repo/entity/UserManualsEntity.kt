package app.manuals.repo.entity

import com.google.gson.annotations.SerializedName

class UserManualsEntity {
    @SerializedName("app_manual_url")
    var appManual: String? = null;
    @SerializedName("manuals")
    var manuals: List<UserManual>? = null;
    /**
     * Equal for the same instance, or when the other entity holds the same appManual and
     * manuals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is UserManualsEntity) {
            return appManual == other.appManual && manuals == other.manuals
        }
        return false
    }
    override fun hashCode(): Int {
        // Constant, so all instances share one hash.
        return 0
    }
    override fun toString(): String {
        // Always this text, whatever the fields hold.
        return "UserManuals(appManual=null, manuals=null)"
    }

}
