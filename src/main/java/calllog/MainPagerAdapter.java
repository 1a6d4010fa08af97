/*
 * ViewPager2 adapter with one page per MainScreen value, each wrapped in a StackParentFragment and
 * registered in stacksByType with a BackStackConsumer. createFragment picks each page's fragment
 * by ordinal. onKey routes each key to the BackStackConsumer of the screen currently held in
 * DialerController.stateFlow, so keys reach only screens whose page has been created.
 */
package calllog;

import android.os.Bundle;
import android.util.Log;

import kotlin.NoWhenBranchMatchedException;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import helpers.KotlinHelpers;

import app.call2.AboutFragment;
import app.call2.ActionItem;
import app.call2.CallLogFragment;
import app.call2.ContactListFragment;
import app.call2.HomeFragment;
import app.call2.KeyNavigationFragment;
import app.call2.MainFragment;
import app.call2.MenuFragment;
import app.call2.MenuFragment2;
import app.call2.StackParentFragment;
import app.callbacks.AppContext;
import app.callbacks.MainScreen;
import app.dialer.DialerController;
import app.flow.emitter.KeyCode;
import app.flow.emitter.StatusProvider;
import backstack.BackStackConsumer;
import app.input.KeyHandler;

import com.torrerio.nokiadialer.App;
import com.torrerio.nokiadialer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class MainPagerAdapter extends FragmentStateAdapter implements KeyHandler {
    /**
     * Each time a screen's page is created again, its entry is replaced, so lookups reach the
     * newest fragment.
     */
    public final LinkedHashMap<MainScreen, BackStackConsumer> stacksByType = new LinkedHashMap();

    @Override
    public final int getItemCount() {
        return MainScreen.values().length;
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment child;
        // values()[position].ordinal() equals position, so the cases follow MainScreen's
        // declaration order; an out-of-range position throws before the switch.
        switch(MainScreen.values()[position].ordinal()) {
            case 0:
                child = new HomeFragment();
                break;
            case 1:
                child = new MainFragment();
                break;
            case 2:
                child = new CallLogFragment();
                break;
            case 3:
                child = new ContactListFragment();
                break;
            case 4:
                child = new KeyNavigationFragment();
                break;
            // Pages 5 and 7 both use AboutFragment and differ only in the isAbout argument.
            case 5: {
                child = new AboutFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAbout", true);
                child.setArguments(bundle);
                break;
            }
            case 6: {
                ArrayList previousItems = MenuFragment.items;
                ActionItem[] actionItems = new ActionItem[2];
                App app = App.instance;
                // Labels come from string resources, and each is paired with a StatusProvider
                // entry.
                String launcherText = AppContext.getApp().getString(R.string.set_as_launcher);
                KotlinHelpers.checkExpression(launcherText, "App.app.getString(R.string.set_as_launcher)");
                StatusProvider launcherCheck = StatusProvider.LAUNCHER_CHECK;
                actionItems[0] = new ActionItem(launcherText, launcherCheck);
                String lightText = AppContext.getApp().getString(R.string.screen_light);
                KotlinHelpers.checkExpression(lightText, "App.app.getString(R.string.screen_light)");
                StatusProvider screenSync = StatusProvider.SCREEN_SYNC;
                actionItems[1] = new ActionItem(lightText, screenSync);
                List list = KotlinHelpers.listOf(actionItems);
                // MenuFragment reads the static items and currentIndex, so they are reset before
                // each new instance.
                ArrayList items = MenuFragment.items;
                items.clear();
                items.addAll(list);
                MenuFragment.currentIndex = 0;
                child = new MenuFragment();
                break;
            }
            case 7: {
                child = new AboutFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAbout", false);
                child.setArguments(bundle);
                break;
            }
            case 8:
                child = new MenuFragment2();
                break;
            default:
                // Reached only when MainScreen has more than nine values and position is 9 or
                // higher.
                throw new NoWhenBranchMatchedException();
        }

        MainScreen screen = MainScreen.values()[position];
        // The pager receives the parent, while the stack entry keeps the screen, the child and the
        // parent.
        StackParentFragment parentFragment = new StackParentFragment(child, screen);
        BackStackConsumer stack = new BackStackConsumer(screen, child, parentFragment);
        stacksByType.put(screen, stack);
        return parentFragment;
    }

    @Override
    public final boolean onKey(KeyCode key) {
        KotlinHelpers.checkParameter(key, "key");
        // The flow's value is cast to MainScreen. A screen without a created page has no stack, so
        // the key is logged and reported as not handled.
        MainScreen currentScreen = (MainScreen) DialerController.stateFlow.getValue();
        BackStackConsumer stack = stacksByType.get(currentScreen);
        if (stack == null) {
            String log = "state: " + currentScreen + " no stack";
            KotlinHelpers.checkParameter(log, "msg");
            Log.e("DialerLog", log);
            return false;
        }
        // Returns whatever the screen's stack reports; false leaves the key to the caller.
        boolean consumed = stack.onKey(key);
        return consumed;
    }

    public MainPagerAdapter(Fragment fragment) {
        super(fragment);
        KotlinHelpers.checkParameter(fragment, "fragment");
    }

}
