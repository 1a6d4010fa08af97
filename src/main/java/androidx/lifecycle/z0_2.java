/*
 * Packs five no-argument functions into one Lambda class. The constructor captures a kind and one
 * object, and invoke casts that object according to the kind, so the pair must match or a
 * ClassCastException follows. The results are a SavedStateHandlesVM for an owner, the dialog's
 * horizontal frame margin in pixels, a permission-request launcher registered on MainActivity, a
 * child fragment manager, or an iterator.
 */
package androidx.lifecycle;

import backstack.BackStackConsumer;
import app.callbacks.PermissionResultHandler;
import com.afollestad.materialdialogs.internal.message.DialogContentLayout;
import com.torrerio.nokiadialer.MainActivity;
import com.torrerio.nokiadialer.R;
import androidx.activity.result.contract.ActivityResultContracts;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class z0_2 extends Lambda implements Function0 {

    public final int f;

    public final Object g;

    @Override // NoArgFunction
    public final Object invoke() {
        int kind = this.f;
        Object obj = this.g;
        switch (kind) {
            case 0:
                return SavedStateHandleSupport.getSavedStateHandlesVM((ViewModelStoreOwner) obj);
            case 1:
                return Integer.valueOf(((DialogContentLayout) obj).getResources().getDimensionPixelSize(R.dimen.md_dialog_frame_margin_horizontal));
            case 2:
                MainActivity mainActivity = (MainActivity) obj;
                ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
                PermissionResultHandler permissionResultHandler = new PermissionResultHandler(mainActivity, 1);
                // The library throws if this registration happens once the activity is STARTED or
                // later.
                return mainActivity.registerForActivityResult(contract, permissionResultHandler);
            case 3:
                return ((BackStackConsumer) obj).backFragment.getChildFragmentManager();
            default:
                return ((Iterable) obj).iterator();
        }
    }

    public z0_2(int kind, Object obj) {
        super(0);
        this.f = kind;
        this.g = obj;
    }
}
