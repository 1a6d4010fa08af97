package calllog;

import helpers.KotlinHelpers;

/**
 * Passed to the differ config and keeps the view type the list was built for.
 */
public final class KindedListAdapter extends KotlinHelpers {
    public final int viewType;

    public KindedListAdapter(int viewType) {
        this.viewType = viewType;
    }
}
