package androidx.lifecycle;

import backstack.BackStackConsumer;
import app.callbacks.PermissionResultHandler;
import com.afollestad.materialdialogs.internal.message.DialogContentLayout;
import com.torrerio.nokiadialer.MainActivity;
import com.torrerio.nokiadialer.R;
import contracts.ResultContract;
import functions.NoArgFunction;
import lambdas.BaseLambda;

/**
 * A zero-argument function over the captured g, with f choosing the action. g must have the type
 * its kind casts to.
 */
public final class z0_2 extends BaseLambda implements NoArgFunction {

    public final int f;

    public final Object g;

    @Override // NoArgFunction
    public final Object g() {
        int kind = this.f;
        Object obj = this.g;
        switch (kind) {
            case 0:
                return m.d((j1_2) obj);
            case 1:
                return Integer.valueOf(((DialogContentLayout) obj).getResources().getDimensionPixelSize(R.dimen.md_dialog_frame_margin_horizontal));
            case 2:
                MainActivity mainActivity = (MainActivity) obj;
                ResultContract contract = new ResultContract(0);
                PermissionResultHandler permissionResultHandler = new PermissionResultHandler(mainActivity, 1);
                // getAndIncrement makes every call use a new key. For example, counter 3 gives
                // "activity_rq#3" and leaves the counter at 4.
                StringBuilder sb = new StringBuilder("activity_rq#");
                sb.append(mainActivity.m_2.getAndIncrement());
                return mainActivity.n.c(sb.toString(), mainActivity, contract, permissionResultHandler);
            case 3:
                return ((BackStackConsumer) obj).backFragment.k();
            default:
                // Any kind above 3 expects g to be an Iterable.
                return ((Iterable) obj).iterator();
        }
    }

    public z0_2(int kind, Object obj) {
        // 0 is the arity passed to BaseLambda.
        super(0);
        this.f = kind;
        this.g = obj;
    }
}
