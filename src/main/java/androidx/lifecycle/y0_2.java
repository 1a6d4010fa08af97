/*
 * Packs eight one-argument functions into one Lambda class, each chosen by the kind stored in f;
 * the shared instances g to n carry kinds 0 to 7. They build a SavedStateHandlesVM, or tune the
 * over-scroll mode of a dialog list or scroll view so edge effects show only when the content can
 * scroll. Others read a long from a cursor, pass values through, or narrow a value to a dispatcher
 * type. A kind outside 0 to 7 treats the argument as a Throwable and returns null.
 */
package androidx.lifecycle;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import helpers.KotlinHelpers;
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView;
import com.afollestad.materialdialogs.internal.main.DialogScrollView;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.internal.Lambda;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class y0_2 extends Lambda implements Function1 {
    public static final y0_2 g;
    public static final y0_2 h;
    public static final y0_2 i;
    public static final y0_2 j;
    public static final y0_2 k;
    public static final y0_2 l;
    public static final y0_2 m;
    public static final y0_2 n;
    /**
     * Selects the branch taken by invoke; it is final, so it never changes after construction.
     */
    public final int f;

    @Override // OneArgFunction
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        boolean scrollable = false;
        switch (this.f) {
            case 0:
                KotlinHelpers.checkNotNullParameter((CreationExtras) obj, "$this$initializer");
                return new SavedStateHandlesVM();
            case 1:
                DialogRecyclerView dialogRecyclerView = (DialogRecyclerView) obj;
                KotlinHelpers.checkParameterIsNotNull(dialogRecyclerView, "$receiver");
                int overScrollMode;
                // With no children or no measured height there is nothing to scroll, so
                // over-scroll is turned off (2 is OVER_SCROLL_NEVER).
                if (dialogRecyclerView.getChildCount() == 0 || dialogRecyclerView.getMeasuredHeight() == 0) {
                    overScrollMode = 2;
                } else {
                    RecyclerView.Adapter adapter = dialogRecyclerView.getAdapter();
                    if (adapter == null) {
                        // An attached adapter is required here; with none, the call throws instead
                        // of computing a mode.
                        KotlinHelpers.throwNpe();
                        throw null;
                    }
                    int lastIndex = adapter.getItemCount() - 1;
                    // Is the last item completely visible?
                    boolean lastVisible;
                    RecyclerView.LayoutManager layoutManager = dialogRecyclerView.getLayoutManager();
                    // Layout managers other than these two leave lastVisible false, which ends in
                    // mode 1.
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition() == lastIndex;
                    } else if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        lastVisible = gridLayoutManager.findLastCompletelyVisibleItemPosition() == lastIndex;
                    } else {
                        lastVisible = false;
                    }
                    // Is the first item completely visible as well?
                    boolean firstVisible = false;
                    if (lastVisible) {
                        RecyclerView.LayoutManager layoutManager2 = dialogRecyclerView.getLayoutManager();
                        if (layoutManager2 instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager2;
                            firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
                        } else if (layoutManager2 instanceof GridLayoutManager) {
                            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager2;
                            firstVisible = gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
                        }
                    }
                    // Both ends fully visible means everything fits. With 10 items, first 0 and
                    // last 9 give mode 2; if the last fully visible item is 6, the list scrolls
                    // and mode 1 (OVER_SCROLL_IF_CONTENT_SCROLLS) applies.
                    if (lastVisible && firstVisible) {
                        overScrollMode = 2;
                    } else {
                        overScrollMode = 1;
                    }
                }
                dialogRecyclerView.setOverScrollMode(overScrollMode);
                return unit;
            case 2:
                DialogScrollView dialogScrollView = (DialogScrollView) obj;
                KotlinHelpers.checkParameterIsNotNull(dialogScrollView, "$receiver");
                dialogScrollView.a();
                if (dialogScrollView.getChildCount() != 0 && dialogScrollView.getMeasuredHeight() != 0) {
                    View childAt = dialogScrollView.getChildAt(0);
                    KotlinHelpers.checkExpressionValueIsNotNull(childAt, "getChildAt(0)");
                    // Scrolling is possible only when the first child is taller than the visible
                    // height of the scroll view.
                    if (childAt.getMeasuredHeight() > dialogScrollView.getHeight()) {
                        scrollable = true;
                    }
                }
                // 1 = over-scroll only when the content scrolls, 2 = never
                dialogScrollView.setOverScrollMode(scrollable ? 1 : 2);
                return unit;
            case 3:
                Cursor cursor = (Cursor) obj;
                KotlinHelpers.checkNotNullParameter(cursor, "it");
                // Reads column 0 of the cursor's current row, boxed so it fits the Object result.
                return Long.valueOf(cursor.getLong(0));
            case 4:
                String str = (String) obj;
                KotlinHelpers.checkNotNullParameter(str, "line");
                // Only the null check is applied; the line comes back unchanged.
                return str;
            case 5:
                // Kinds 5 and 6 return the argument only when it has the named dispatcher type,
                // and null otherwise rather than throwing.
                return obj instanceof CoroutineDispatcher ? (CoroutineDispatcher) obj : null;
            case 6:
                return obj instanceof ExecutorCoroutineDispatcher ? (ExecutorCoroutineDispatcher) obj : null;
            case 7:
                return obj;
            default:
                // The cast fails for an argument that is not a Throwable; otherwise the result is
                // null.
                Throwable th = (Throwable) obj;
                return null;
        }
    }

    static {
        y0_2 initializerLambda = new y0_2(0);
        g = initializerLambda;
        y0_2 recyclerOverScrollLambda = new y0_2(1);
        h = recyclerOverScrollLambda;
        y0_2 scrollViewOverScrollLambda = new y0_2(2);
        i = scrollViewOverScrollLambda;
        y0_2 cursorLambda = new y0_2(3);
        j = cursorLambda;
        y0_2 lineLambda = new y0_2(4);
        k = lineLambda;
        y0_2 jobLambda = new y0_2(5);
        l = jobLambda;
        y0_2 handleLambda = new y0_2(6);
        m = handleLambda;
        y0_2 identityLambda = new y0_2(7);
        n = identityLambda;
    }

    public y0_2(int kind) {
        // Arity 1 tells the Lambda base that invoke takes one argument.
        super(1);
        this.f = kind;
    }
}
