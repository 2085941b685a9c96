/*
 * Extends MeActivity to bind its layout's views and click handlers at runtime and to give callers
 * a builder that launches it. onCreate installs this instance's OnViewChangedNotifier, registers
 * the activity with it, runs the base onCreate, restores the earlier notifier and then sets
 * activity_me as content. Each setContentView overload fires the notifier, which calls
 * onViewChanged. That method fills the base class view fields, attaches click listeners that
 * forward to base methods of the same name, and ends with initview. IntentBuilder_ starts the
 * activity from a Context or from either kind of Fragment, and startForResult picks who receives
 * the result.
 */
package com.evdanix.app.putonghua.activity.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeActivity_ extends MeActivity implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier. init_ registers this activity with it, and every setContentView
     * overload fires it so the views are bound again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one and returns the one it displaced, so
        // init_ below registers into onViewChangedNotifier_ and not into another instance's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs before this class sets any layout, so unless the base sets
        // content itself, the view fields are still null while it runs.
        super.onCreate(savedInstanceState);
        // Restoring the displaced notifier limits the swap to this onCreate, so activities created
        // later register with their own notifiers.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This comes last because it fires onViewChanged, which needs the registration above and
        // runs initview once the views exist.
        setContentView(R.layout.activity_me);
    }
    
    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; onCreate has just made that
        // onViewChangedNotifier_.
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
        // The notification comes after the layout is installed so that onViewChanged can find the
        // views. Calling any overload again repeats the whole binding and runs initview again.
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
     * Callers should start the screen through this builder, because it targets MeActivity_ and not
     * MeActivity, and only MeActivity_ does the binding.
     */
    public static MeActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new MeActivity_.IntentBuilder_(context);
    }
    
    /**
     * The fragment variants keep the fragment so that startForResult can deliver the result to it.
     */
    public static MeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MeActivity_.IntentBuilder_(fragment);
    }
    
    public static MeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MeActivity_.IntentBuilder_(fragment);
    }
    
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes the view with that id in the current layout. A view of another type
        // makes the cast throw ClassCastException, and an id missing from the layout leaves the
        // field null.
        sdv_close = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_close));
        sdv_icon = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_icon));
        tv_nick_name = ((TextView) hasViews.internalFindViewById(R.id.tv_nick_name));
        tv_reg_date = ((TextView) hasViews.internalFindViewById(R.id.tv_reg_date));
        rl_content = ((LinearLayout) hasViews.internalFindViewById(R.id.rl_content));
        sv_me = ((ScrollView) hasViews.internalFindViewById(R.id.sv_me));
        tv_nandiannum = ((TextView) hasViews.internalFindViewById(R.id.tv_nandiannum));
        tv_kaotinum = ((TextView) hasViews.internalFindViewById(R.id.tv_kaotinum));
        tv_quanzhennum = ((TextView) hasViews.internalFindViewById(R.id.tv_quanzhennum));
        rl_tool = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_tool));
        rl_order = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_order));
        fl_tool_line = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_tool_line));
        // These views are kept only as locals because they are needed just to attach click
        // listeners.
        View view_ll5 = hasViews.internalFindViewById(R.id.ll5);
        View view_ll4 = hasViews.internalFindViewById(R.id.ll4);
        View view_ll6 = hasViews.internalFindViewById(R.id.ll6);
        View view_rl_nps = hasViews.internalFindViewById(R.id.rl_nps);
        View view_rl_haoping = hasViews.internalFindViewById(R.id.rl_haoping);
        View view_rl_reply = hasViews.internalFindViewById(R.id.rl_reply);
        View view_cl_me_head = hasViews.internalFindViewById(R.id.cl_me_head);
        View view_rl_about = hasViews.internalFindViewById(R.id.rl_about);
        // The null check skips a view whose id is absent from the layout, so that case is not an
        // error. A click calls the base method of the same name.
        if (view_ll5!= null) {
            view_ll5 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeActivity_.this.ll5();
                }
            }
            );
        }
        if (view_ll4!= null) {
            view_ll4 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeActivity_.this.ll4();
                }
            }
            );
        }
        if (view_ll6!= null) {
            view_ll6 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeActivity_.this.ll6();
                }
            }
            );
        }
        // rl_tool and rl_order are stored fields as well, so the base class can both read them and
        // receive their clicks.
        if (rl_tool!= null) {
            rl_tool .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeActivity_.this.rl_tool();
                }
            }
            );
        }
        if (view_rl_nps!= null) {
            view_rl_nps .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeActivity_.this.rl_nps();
                }
            }
            );
        }
        if (view_rl_haoping!= null) {
            view_rl_haoping .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeActivity_.this.rl_haoping();
                }
            }
            );
        }
        if (view_rl_reply!= null) {
            view_rl_reply .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeActivity_.this.rl_reply();
                }
            }
            );
        }
        if (rl_order!= null) {
            rl_order .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeActivity_.this.rl_order();
                }
            }
            );
        }
        if (view_cl_me_head!= null) {
            view_cl_me_head .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeActivity_.this.cl_me_head();
                }
            }
            );
        }
        if (view_rl_about!= null) {
            view_rl_about .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeActivity_.this.rl_about();
                }
            }
            );
        }
        if (sdv_close!= null) {
            sdv_close .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MeActivity_.this.sdv_close();
                }
            }
            );
        }
        // initview is called after every field is assigned and every listener attached, so it can
        // use them all. It runs again on each later setContentView.
        initview();
    }

    /**
     * Launch builder. The intent it inherits from ActivityIntentBuilder already names MeActivity_
     * as its target.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MeActivity_.IntentBuilder_>
    {

        /**
         * The fragment constructor that is used sets at most one of these two; the Context
         * constructor leaves both null.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.content.Context context) {
            super(context, MeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as the builder's context.
            super(fragment.getActivity(), MeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a framework fragment, so that the fragment's
            // onActivityResult gets the reply. Failing both, an Activity context receives it.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A plain Context cannot receive a result, so requestCode is not used and the
                // activity is simply started.
                context.startActivity(intent, lastOptions);
            }
            // Callers can chain further calls on this starter after the launch.
            return new PostActivityStarter(context);
        }
    }

}
