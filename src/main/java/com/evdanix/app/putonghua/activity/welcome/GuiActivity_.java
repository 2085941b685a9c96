/*
 * Extends GuiActivity to bind the many views of activity_gui, route their clicks and give callers
 * a launch builder. onCreate registers the activity with its own notifier around the base onCreate
 * and then sets the layout, and the setContentView override fires onViewChanged. onViewChanged
 * stores 25 views in base class fields. Most clickable views forward to a base method of the same
 * name, and the proof-page options share the base onClick. Unlike the other screens in this
 * package, binding ends with the listeners and calls no setup method. IntentBuilder_ starts the
 * screen from a Context or a Fragment.
 */
package com.evdanix.app.putonghua.activity.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuiActivity_ extends GuiActivity implements HasViews, OnViewChangedListener {
    /**
     * This notifier is fired by each setContentView overload and calls onViewChanged on this
     * activity once init_ has registered it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, which is put back after the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The layout is set only after this call, so the fields that onViewChanged fills are null
        // while the base onCreate runs, unless the base sets content itself.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content here starts the binding in onViewChanged through the overridden
        // setContentView.
        setContentView(R.layout.activity_gui);
    }

    private void init_(Bundle savedInstanceState) {
        // The activity registers into the notifier that onCreate made current, which is this
        // instance's own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * HasViews lookup: the activity's own findViewById.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each content change re-runs onViewChanged, so the fields and listeners are replaced from
        // the new layout.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Launching through this builder targets GuiActivity_, so the binding in onViewChanged runs.
     */
    public static GuiActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new GuiActivity_.IntentBuilder_(context);
    }

    public static GuiActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        // The fragment is kept so that startForResult can route the result back to it.
        return new GuiActivity_.IntentBuilder_(fragment);
    }

    public static GuiActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new GuiActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup casts to the type the base field declares. A mismatched view in the layout
        // throws ClassCastException, and an absent id leaves the field null.
        fl_gui_title = (TextView) hasViews.internalFindViewById(R.id.fl_gui_title);
        fl_gui_title_rec = (TextView) hasViews.internalFindViewById(R.id.fl_gui_title_rec);
        cl_gui_onepage = (ConstraintLayout) hasViews.internalFindViewById(R.id.cl_gui_onepage);
        cl_gui_twopage = (ConstraintLayout) hasViews.internalFindViewById(R.id.cl_gui_twopage);
        fl_gui_teacher = (TextView) hasViews.internalFindViewById(R.id.fl_gui_teacher);
        fl_gui_proof = (TextView) hasViews.internalFindViewById(R.id.fl_gui_proof);
        fl_gui_other = (TextView) hasViews.internalFindViewById(R.id.fl_gui_other);
        tv_gui_onepage = (TextView) hasViews.internalFindViewById(R.id.tv_gui_onepage);
        tv_gui_center = (TextView) hasViews.internalFindViewById(R.id.tv_gui_center);
        tv_gui_accent = (TextView) hasViews.internalFindViewById(R.id.tv_gui_accent);
        tv_gui_common = (TextView) hasViews.internalFindViewById(R.id.tv_gui_common);
        tv_gui_well = (TextView) hasViews.internalFindViewById(R.id.tv_gui_well);
        // Several of these views, such as the textView fields, the page containers and
        // tv_gui_onepage, are only stored and get no listener here.
        textView9 = (TextView) hasViews.internalFindViewById(R.id.textView9);
        textView11 = (TextView) hasViews.internalFindViewById(R.id.textView11);
        textView10 = (TextView) hasViews.internalFindViewById(R.id.textView10);
        cl_gui_threepage = (ConstraintLayout) hasViews.internalFindViewById(R.id.cl_gui_threepage);
        tv_gui_has_interested = (TextView) hasViews.internalFindViewById(R.id.tv_gui_has_interested);
        tv_gui_not_interested = (TextView) hasViews.internalFindViewById(R.id.tv_gui_not_interested);
        tv_gui_is_it_interested = (TextView) hasViews.internalFindViewById(R.id.tv_gui_is_it_interested);
        cl_gui_twopage_proof = (ConstraintLayout) hasViews.internalFindViewById(R.id.cl_gui_twopage_proof);
        tv_gui_civil = (TextView) hasViews.internalFindViewById(R.id.tv_gui_civil);
        tv_gui_english = (TextView) hasViews.internalFindViewById(R.id.tv_gui_english);
        tv_gui_bursar = (TextView) hasViews.internalFindViewById(R.id.tv_gui_bursar);
        tv_gui_other = (TextView) hasViews.internalFindViewById(R.id.tv_gui_other);
        tv_gui_proof_center = (TextView) hasViews.internalFindViewById(R.id.tv_gui_proof_center);
            // The null checks let a layout that lacks one of these ids skip that listener instead
            // of failing. Each listener calls the base method of the same name.
            if (fl_gui_teacher != null) {
                fl_gui_teacher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.fl_gui_teacher();
                    }
                });
            }
            if (fl_gui_proof != null) {
                fl_gui_proof.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.fl_gui_proof();
                    }
                });
            }
            if (fl_gui_other != null) {
                fl_gui_other.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.fl_gui_other();
                    }
                });
            }
            // The buttons on the second page follow the same pattern: center, accent, common and
            // well each have their own base method.
            if (tv_gui_center != null) {
                tv_gui_center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.tv_gui_center();
                    }
                });
            }
            if (tv_gui_accent != null) {
                tv_gui_accent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.tv_gui_accent();
                    }
                });
            }
            // GuiActivity has no handler methods of its own for the proof page (civil, english,
            // bursar, other); their clicks go to its onClick, which dispatches every option by id.
            if (tv_gui_civil != null) {
                tv_gui_civil.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.onClick(view);
                    }
                });
            }
            // Listeners for the second page and the proof page are interleaved here. The order
            // does not matter because each view gets exactly one listener.
            if (tv_gui_common != null) {
                tv_gui_common.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.tv_gui_common();
                    }
                });
            }
            if (tv_gui_english != null) {
                tv_gui_english.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.onClick(view);
                    }
                });
            }
            if (tv_gui_well != null) {
                tv_gui_well.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.tv_gui_well();
                    }
                });
            }
            if (tv_gui_bursar != null) {
                tv_gui_bursar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.onClick(view);
                    }
                });
            }
            if (tv_gui_other != null) {
                tv_gui_other.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.onClick(view);
                    }
                });
            }
            // The interest choices are the last listeners. onViewChanged then returns without any
            // further call into GuiActivity.
            if (tv_gui_has_interested != null) {
                tv_gui_has_interested.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.tv_gui_has_interested();
                    }
                });
            }
            if (tv_gui_not_interested != null) {
                tv_gui_not_interested.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GuiActivity_.this.tv_gui_not_interested();
                    }
                });
            }
        }

        /**
         * Launch builder. The intent inherited from ActivityIntentBuilder names GuiActivity_ as
         * the class to start.
         */
        public static class IntentBuilder_
                extends ActivityIntentBuilder<com.evdanix.app.putonghua.activity.welcome.GuiActivity_.IntentBuilder_> {

            /**
             * At most one of these is set, according to the constructor used; with a Context both
             * stay null.
             */
            private android.app.Fragment fragment_;
            private android.support.v4.app.Fragment fragmentSupport_;

            public IntentBuilder_(android.content.Context context) {
                super(context, GuiActivity_.class);
            }

            public IntentBuilder_(android.app.Fragment fragment) {
                // The builder's context is the fragment's host activity.
                super(fragment.getActivity(), GuiActivity_.class);
                fragment_ = fragment;
            }

            public IntentBuilder_(android.support.v4.app.Fragment fragment) {
                super(fragment.getActivity(), GuiActivity_.class);
                fragmentSupport_ = fragment;
            }

            @Override
            public PostActivityStarter startForResult(int requestCode) {
                // The checks run from most specific to least, so a fragment caller gets the result
                // in its own onActivityResult, ahead of the host Activity.
                if (fragmentSupport_ != null) {
                    fragmentSupport_.startActivityForResult(intent, requestCode);
                } else if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // This is the fallback for a non-Activity context; requestCode is ignored
                    // because no result can be delivered.
                    context.startActivity(intent, lastOptions);
                }
                // The returned starter wraps the same context so that callers can chain calls
                // after the launch.
                return new PostActivityStarter(context);
            }
        }

    }
