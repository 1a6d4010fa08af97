/*
 * Lists the screens of the main UI. Each constant is matched by ordinal position with a title
 * string in titleIds and an icon in iconIds, so menu, the ninth constant, takes the ninth entry of
 * both arrays. history is a single list for the whole process, created empty when the enum class
 * loads.
 */
package app.callbacks;

import com.torrerio.nokiadialer.R;

import java.util.ArrayList;

public enum MainScreen {
    home,
    dialer,
    call_record,
    contacts,
    sms,
    about,
    settings,
    game,
    menu;

    /**
     * The order must match the constant order. Adding or moving a constant without matching title
     * and icon entries shifts every later mapping.
     */
    public static final Integer[] titleIds = {Integer.valueOf((int) R.string.state_home), Integer.valueOf((int) R.string.state_dialer), Integer.valueOf((int) R.string.state_call_record), Integer.valueOf((int) R.string.state_contact), Integer.valueOf((int) R.string.state_sms), Integer.valueOf((int) R.string.state_about), Integer.valueOf((int) R.string.state_settings), Integer.valueOf((int) R.string.state_game), Integer.valueOf((int) R.string.state_menu)};
    public static final Integer[] iconIds = {Integer.valueOf((int) R.drawable.ic_baseline_home_24), Integer.valueOf((int) R.drawable.ic_baseline_call_24), Integer.valueOf((int) R.drawable.ic_baseline_aod_24), Integer.valueOf((int) R.drawable.ic_baseline_contacts_24), Integer.valueOf((int) R.drawable.ic_baseline_sms_24), Integer.valueOf((int) R.drawable.ic_baseline_info_24), Integer.valueOf((int) R.drawable.ic_baseline_settings_24), Integer.valueOf((int) R.drawable.ic_baseline_videogame_asset_24), Integer.valueOf((int) R.drawable.ic_baseline_menu_24)};
    public static final ArrayList history = new ArrayList();
}
