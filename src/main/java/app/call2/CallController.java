/*
 * Two independent on/off flags, dialFlag and menuFlag, each a state flow that starts at false for
 * observers to follow.
 */
package app.call2;

import helpers.KotlinHelpers;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CallController {
    public final MutableStateFlow<Boolean> dialFlag = KotlinHelpers.mutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow<Boolean> menuFlag = KotlinHelpers.mutableStateFlow(Boolean.FALSE);
}
