/*
 * Shows a fixed-style dialog with three choices and reports the tapped one to an optional listener
 * as a position code. getView inflates the layout, and onViewCreated finds the three views by id
 * and sets a click handler on each. Each handler reports the click to the GrowingIO agent and
 * passes its code to the listener if one is set. It then dismisses the dialog, so any choice
 * closes it even when there is no listener.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.other.DialogAlarm;

public class UserPhotoEditDialog extends DialogAlarm {
    private View mCameroView;
    private View mPictureView;
    private View mCancelView;
    private OnPositionClickListener mPositionClick;
    public UserPhotoEditDialog(Context context, int theme) {
        super(context, R.style.UIKit_Dialog_Fixed);
    }

    @Override
    public View getView(ViewGroup container) {
        // With attachToRoot set to true, LayoutInflater adds the layout to container and returns
        // container itself, not the layout's root view.
        return LayoutInflater.from(getContext()).inflate(R.layout.duiaapp_view_edit_user_photo, container,true);
    }

    @Override
    public void onViewCreated(View view) {
        mCameroView = view.findViewById(R.id.view_camero);
        mPictureView = view.findViewById(R.id.view_picture);
        mCancelView = view.findViewById(R.id.view_cancel);
        mCameroView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (mPositionClick != null){
                    // Position 0 is sent for view_camero, 1 for view_picture and 2 for
                    // view_cancel; the listener can tell the choices apart only by these numbers.
                    mPositionClick.onClick(0);
                }
                dismiss();
            }
        });
        mPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (mPositionClick != null){
                    mPositionClick.onClick(1);
                }
                dismiss();
            }
        });

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (mPositionClick != null){
                    mPositionClick.onClick(2);
                }
                dismiss();
            }
        });
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one; passing null stops the
     * reports, but clicks still dismiss the dialog.
     */
    public void setOnPositionClickListener(OnPositionClickListener positionClick){
        mPositionClick=positionClick;
    }
    public interface OnPositionClickListener {
         void onClick(int position);
    }
}
