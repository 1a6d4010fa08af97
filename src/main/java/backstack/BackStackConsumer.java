/*
 * Routes a key press first to the fragments on screen, topmost first, and then to the handler
 * cached for the current screen state. Each stage logs what it sees under one tag, so the dispatch
 * can be followed in logcat. The fragment manager comes from a SafeLazy that the constructor
 * builds, and onKey reads it twice per key. The first fragment whose onKey returns true ends the
 * search. The state handler is held through a WeakReference, so it may already be gone.
 */
package backstack;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.z0_2;

import app.callbacks.MainScreen;

import app.dialer.ScreenInfo;

import app.flow.emitter.KeyCode;

import app.input.KeyHandler;

import app.call2.StackParentFragment;

import kotlin.collections.CollectionsKt;

import helpers.KotlinHelpers;

import util.result.SafeLazy;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public final class BackStackConsumer implements KeyHandler {
   public final MainScreen state;
   public final Fragment rootFragment;
   public final Fragment backFragment;
   /**
    * Built from z0_2 with this instance; onKey reads it through getValue and casts the result to
    * FragmentManager.
    */
   public final SafeLazy lazyFragmentManager;

   @Override
   public final boolean onKey(final KeyCode key) {
        KotlinHelpers.checkNotNullParameter(key, "key");
        final MainScreen current = this.state;
        StringBuilder builder = new StringBuilder("current state: ");
        builder.append(current);
        String msg = builder.toString();
        KotlinHelpers.checkNotNullParameter(msg, "msg");
        Log.d("wolf", msg);
        StringBuilder builder2 = new StringBuilder("current rootFragment:");
        builder2.append(this.rootFragment);
        String msg2 = builder2.toString();
        KotlinHelpers.checkNotNullParameter(msg2, "msg");
        Log.d("wolf", msg2);
        Log.d("wolf", "current stack:");
        // This first pass only logs the fragments, top one first, and hands nothing the key.
        List list = ((FragmentManager) this.lazyFragmentManager.getValue()).getFragments();
        KotlinHelpers.checkNotNullExpressionValue(list, "fragmentManager.fragments");
        CollectionsKt.reversed(list).forEach(it -> {
            String string = it.toString();
            KotlinHelpers.checkNotNullExpressionValue(string, "it.toString()");
            Log.d("wolf", string);
        });
        List list1 = ((FragmentManager) this.lazyFragmentManager.getValue()).getFragments();
        KotlinHelpers.checkNotNullExpressionValue(list1, "fragmentManager.fragments");
        // The reversed list puts the most recently added fragment first, so it is asked before the
        // fragments under it; fragments that are not KeyHandlers are skipped.
        Iterator iterator = CollectionsKt.reversed(list1).iterator();
        while (iterator.hasNext()) {
            Fragment next = (Fragment) iterator.next();
            if (next instanceof KeyHandler) {
                if (!((KeyHandler) next).onKey(key)) {
                    continue;
                }
                StringBuilder builder3 = new StringBuilder("consume by fragment: ");
                builder3.append(next);
                String msg3 = builder3.toString();
                KotlinHelpers.checkNotNullParameter(msg3, "msg");
                Log.d("wolf", msg3);
                return true;
            }
        }
        // no fragment took the key, so the handler registered for the current state gets it
        Reference wr = (WeakReference) ScreenInfo.cache.get(current);
        KeyHandler stateConsumer;
        Boolean b;
        // A missing cache entry and a cleared weak reference both leave b null, so either case
        // counts as not consumed.
        if (wr == null || (stateConsumer = (KeyHandler) wr.get()) == null) {
            b = null;
        } else {
            b = stateConsumer.onKey(key);
        }
        // Only an explicit true from the state handler counts as consumed; null or false makes
        // onKey return false.
        if (!(b != null && b.booleanValue())) {
            return false;
        }
        StringBuilder builder4 = new StringBuilder("consume by state: ");
        builder4.append(current);
        String msg4 = builder4.toString();
        KotlinHelpers.checkNotNullParameter(msg4, "msg");
        Log.d("wolf", msg4);
        return true;
    }

   /**
    * backFragment arrives as a StackParentFragment but is kept as a plain Fragment.
    */
   public BackStackConsumer(MainScreen state, Fragment rootFragment, StackParentFragment backFragment) {
      super();
      this.state = state;
      this.rootFragment = rootFragment;
      this.backFragment = backFragment;
      this.lazyFragmentManager = new SafeLazy(new z0_2(3, this));
   }
}
