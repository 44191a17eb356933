/*
 * A checked-change listener for the backup screen's switches. It stores each switch's new state as
 * a boolean preference through the activity's preference helper. The constructor's type maps to
 * one key: 0 photos and videos, 1 music, 2 documents, 3 text messages, 4 SD card. Other values
 * throw.
 */
package unnamed;

import android.widget.CompoundButton;

import com.selnobex.tote.ui.backup.BackupActivity;

public final class BackupToggleListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which backup preference this listener writes
    public final int type;
    public final Object activity;

    public BackupToggleListener(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            default:
                throw null;
            // Each toggle opens a fresh editor and applies it at once, so the stored value always
            // mirrors the last checked state of that switch.
            case 4:
                ((BackupActivity) activity).getPrefUtils().getPrefs().edit().putBoolean(
                        "allowSdCard", isChecked).apply();
                break;
            case 3:
                ((BackupActivity) activity).getPrefUtils().getPrefs().edit().putBoolean(
                        "allowTextMessages", isChecked).apply();
                break;
            case 2:
                ((BackupActivity) activity).getPrefUtils().getPrefs().edit().putBoolean(
                        "allowDocuments", isChecked).apply();
                break;
            case 1:
                ((BackupActivity) activity).getPrefUtils().getPrefs().edit().putBoolean(
                        "allowMusic", isChecked).apply();
                break;
            case 0:
                ((BackupActivity) activity).getPrefUtils().getPrefs().edit().putBoolean(
                        "allowPhotosVideos", isChecked).apply();
                break;
        }
    }
}
