/*
 * Collects flow values and applies them to one fragment; mode decides both how an emitted value is
 * read and which fragment type the stored reference is cast to. Mode 2 takes MainScreen values and
 * turns MenuFragment2's pager to that page, while the other modes take Boolean values and pass
 * them to render. render switches between list and detail panes for ContactListFragment in mode 0,
 * or for CallLogFragment in any mode other than 0, 1 and 2, binding the selected item and
 * relabelling the soft keys. In mode 1 it relabels MainFragment's middle soft key during a call.
 */
package app.call2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import app.callbacks.MainScreen;
import app.dialer.CallRecord;
import app.flow.emitter.CallMonitor;
import app.flow.emitter.CallState;
import app.model.CallType;
import app.model.SimpleContact;
import com.torrerio.nokiadialer.R;
import kotlin.coroutines.Continuation;
import helpers.KotlinHelpers;
import java.util.Arrays;
import kotlinx.coroutines.flow.FlowCollector;
import androidx.viewpager2.widget.ViewPager2;
import kotlin.Unit;

public final class ViewStateCollector implements FlowCollector {

    // Selects which fragment type this collector updates
    public final int mode;
    /**
     * Cast in emit and render to the type that mode expects; a mismatched pair fails with
     * ClassCastException at the first emission.
     */
    public final Fragment fragment;

    /**
     * Returns Unit for every value without suspending; a value of the wrong type for the mode
     * fails its cast.
     */
    @Override
    public Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        Unit result;
        switch (mode) {
            case 0:
                this.render(((Boolean)value).booleanValue());
                result = unit;
                break;
            case 1:
                this.render(((Boolean)value).booleanValue());
                result = unit;
                break;
            case 2:
                MainScreen screen = (MainScreen)value;
                ViewPager2 pager = ((MenuFragment2)this.fragment).viewPager;
                if (pager == null) {
                    KotlinHelpers.lateinitError("viewPager2");
                }

                // Passing false turns off the scroll animation so the page switches at once; the
                // page index is the screen's ordinal, so pager pages must follow MainScreen order.
                pager.setCurrentItem(screen.ordinal(), false);
                result = unit;
                break;
            default:
                this.render(((Boolean)value).booleanValue());
                result = unit;
        }

        return result;
    }

    /**
     * enabled means the detail pane is shown in mode 0 and the default branch, and the speaker
     * label in mode 1. emit never calls this method in mode 2.
     */
    public final Object render(boolean enabled) {
        Unit unit = Unit.INSTANCE;
        String nameSuffix = "";
        switch (this.mode) {
            case 0: {
                String message = "isDetail: " + enabled;
                KotlinHelpers.checkNotNullParameter(message, "msg");
                Log.d("wolf", message);
                ContactListFragment contactFragment = (ContactListFragment)this.fragment;
                CallDetailView detailView = contactFragment.emptyView;
                if (detailView == null) {
                    KotlinHelpers.lateinitError("view_detail");
                }

                // Detail and list get opposite visibility, so exactly one of them is shown after
                // each call.
                KotlinHelpers.setVisible((View)detailView, enabled);
                View listView = contactFragment.rootLayout;
                if (listView == null) {
                    KotlinHelpers.lateinitError("view_list");
                }

                KotlinHelpers.setVisible(listView, !enabled);
                if (enabled) {
                    // While detail is shown, the left, middle and right soft keys become back,
                    // dial and options.
                    contactFragment.getContentLayout().getTv_left().setText((CharSequence)contactFragment.o(R.string.back));
                    contactFragment.getContentLayout().getTv_middle().setText((CharSequence)contactFragment.o(R.string.dial));
                    contactFragment.getContentLayout().getTv_right().setText((CharSequence)contactFragment.o(R.string.options));
                    CallDetailView boundView = contactFragment.emptyView;
                    if (boundView == null) {
                        KotlinHelpers.lateinitError("view_detail");
                    }

                    // While detail is shown, the list model must have a selected item;
                    // checkNotNull is applied to it before the cast to SimpleContact.
                    Object selected = contactFragment.getListModel().getSelectedItem();
                    KotlinHelpers.checkNotNull(selected);
                    SimpleContact contact = (SimpleContact)selected;
                    String bindMessage = "bind " + contact;
                    KotlinHelpers.checkNotNullParameter(bindMessage, "msg");
                    Log.d("wolf", bindMessage);
                    // The contact's name goes into the card's large top line and its phone into
                    // the date line; the type and duration lines keep whatever they held.
                    boundView.getTv_phone().setText((CharSequence)contact.name);
                    boundView.getTv_date().setText((CharSequence)contact.phone);
                } else {
                    // Returning to the list clears the right soft key and puts detail on the
                    // middle key.
                    contactFragment.getContentLayout().getTv_left().setText((CharSequence)contactFragment.o(R.string.back));
                    contactFragment.getContentLayout().getTv_middle().setText((CharSequence)contactFragment.o(R.string.detail));
                    contactFragment.getContentLayout().getTv_right().setText((CharSequence)"");
                    contactFragment.getContentLayout().getContent();
                }

                return unit;
            }
            case 1: {
                // The label changes only while the call is active or holding, so a value emitted
                // at any other time leaves the middle key unchanged.
                if (CallMonitor.callStateFlow.getValue() == CallState.active || CallMonitor.callStateFlow.getValue() == CallState.holding) {
                    MainFragment mainFragment = (MainFragment)this.fragment;
                    CharSequence label;
                    // A true value shows the speaker label and false shows the earpiece label.
                    if (enabled) {
                        label = mainFragment.getString(R.string.speaker);
                    } else {
                        label = mainFragment.getString(R.string.earpiece);
                    }

                    mainFragment.getContentLayout().getTv_middle().setText(label);
                }

                return unit;
            }
            default: {
                String message = "isDetail: " + enabled;
                KotlinHelpers.checkNotNullParameter(message, "msg");
                Log.d("wolf", message);
                CallLogFragment logFragment = (CallLogFragment)this.fragment;
                CallLogItemView detailView = logFragment.emptyView;
                if (detailView == null) {
                    KotlinHelpers.lateinitError("view_detail");
                }

                KotlinHelpers.setVisible((View)detailView, enabled);
                View listView = logFragment.layout;
                if (listView == null) {
                    KotlinHelpers.lateinitError("view_list");
                }

                KotlinHelpers.setVisible(listView, !enabled);
                if (enabled) {
                    logFragment.getContentLayout().getTv_left().setText((CharSequence)logFragment.o(R.string.back));
                    logFragment.getContentLayout().getTv_middle().setText((CharSequence)logFragment.o(R.string.dial));
                    logFragment.getContentLayout().getTv_right().setText((CharSequence)logFragment.o(R.string.options));
                    CallLogItemView boundView = logFragment.emptyView;
                    if (boundView == null) {
                        KotlinHelpers.lateinitError("view_detail");
                    }

                    CallRecord record = (CallRecord)logFragment.getListModel().getSelectedItem();
                    KotlinHelpers.checkNotNull(record);
                    String bindMessage = "bind " + record;
                    KotlinHelpers.checkNotNullParameter(bindMessage, "msg");
                    Log.d("wolf", bindMessage);
                    // The type icon comes from the record's CallType and is tinted with tv_type's
                    // current text colour, so icon and label match.
                    ImageView typeIcon = boundView.getIv_type();
                    CallType type = record.type;
                    typeIcon.setImageBitmap(type.getIcon());
                    boundView.getIv_type().setColorFilter(boundView.getTv_type().getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
                    // labelRes is indexed by the type's ordinal, so it needs one entry for each
                    // CallType.
                    boundView.getTv_type().setText(CallType.labelRes[type.ordinal()].intValue());
                    TextView phoneView = boundView.getTv_phone();
                    StringBuilder phoneText = new StringBuilder().append(record.phone);
                    String name = record.name;
                    // A non-empty name is appended in parentheses right after the number: phone
                    // 12345 with name Ann gives 12345(Ann). An empty name leaves the number alone
                    // because nameSuffix keeps its initial value.
                    if (name.length() != 0) {
                        nameSuffix = String.format("(%s)", Arrays.copyOf(new Object[]{name}, 1));
                        KotlinHelpers.checkExpressionValueIsNotNull(nameSuffix, "format(format, *args)");
                    }

                    phoneView.setText((CharSequence)phoneText.append(nameSuffix).toString());
                    boundView.getTv_date().setText((CharSequence)record.date);
                    TextView durationView = boundView.getTv_duration();
                    Context context = boundView.getContext();
                    KotlinHelpers.checkExpressionValueIsNotNull(context, "context");
                    // Split the duration in seconds into hours, minutes and seconds
                    long seconds = record.duration % 60L;
                    long totalMinutes = record.duration / 60L;
                    long minutes = totalMinutes % 60L;
                    // Worked example: a duration of 3725 gives seconds 5, totalMinutes 62, minutes
                    // 2 and hours 1. Hours are also taken modulo 60, so 61 hours shows as 1.
                    long hours = totalMinutes / 60L % 60L;
                    StringBuilder durationText = new StringBuilder();
                    // Each unit is formatted only when it is non-zero, so 3600 yields only the
                    // hour part and 0 yields nothing.
                    if (hours > 0L) {
                        String pattern = context.getString(R.string.duration_hour);
                        KotlinHelpers.checkExpressionValueIsNotNull(pattern, "context.getString(R.string.duration_hour)");
                        String part = String.format(pattern, Arrays.copyOf(new Object[]{Long.valueOf(hours)}, 1));
                        KotlinHelpers.checkExpressionValueIsNotNull(part, "format(format, *args)");
                        durationText.append(part);
                    }

                    if (minutes > 0L) {
                        String pattern = context.getString(R.string.duration_min);
                        KotlinHelpers.checkExpressionValueIsNotNull(pattern, "context.getString(R.string.duration_min)");
                        String part = String.format(pattern, Arrays.copyOf(new Object[]{Long.valueOf(minutes)}, 1));
                        KotlinHelpers.checkExpressionValueIsNotNull(part, "format(format, *args)");
                        durationText.append(part);
                    }

                    if (seconds > 0L) {
                        String pattern = context.getString(R.string.duration_sec);
                        KotlinHelpers.checkExpressionValueIsNotNull(pattern, "context.getString(R.string.duration_sec)");
                        String part = String.format(pattern, Arrays.copyOf(new Object[]{Long.valueOf(seconds)}, 1));
                        KotlinHelpers.checkExpressionValueIsNotNull(part, "format(format, *args)");
                        durationText.append(part);
                    }

                    // The prefix goes only in front of a non-empty result, so a call of zero
                    // length shows a blank duration line.
                    if (durationText.length() > 0) {
                        durationText.insert(0, context.getString(R.string.duration_prefix));
                    }

                    String duration = durationText.toString();
                    KotlinHelpers.checkExpressionValueIsNotNull(duration, "StringBuilder().apply {\n\u2026   }\n        }.toString()");
                    durationView.setText((CharSequence)duration);
                } else {
                    logFragment.getContentLayout().getTv_left().setText((CharSequence)logFragment.o(R.string.back));
                    logFragment.getContentLayout().getTv_middle().setText((CharSequence)logFragment.o(R.string.detail));
                    logFragment.getContentLayout().getTv_right().setText((CharSequence)"");
                }

                return unit;
            }
        }
    }

    /**
     * mode must match the fragment class its branch casts to: ContactListFragment for 0,
     * MainFragment for 1, MenuFragment2 for 2 and CallLogFragment for any other value.
     */
    public ViewStateCollector(int mode, Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
