package duia.living.sdk.living.play.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import duia.living.sdk.R;
import duia.living.sdk.core.view.control.living.LivingScoreCallBack;

/**
 * The course score (课程分) page of the room. Its ranking comes from the live server, which is not
 * part of this build; the page shows its title and, when the lesson allows it (gradeClose), a
 * close button that goes back to the chat.
 */
public class LivingMarkFragment extends Fragment {
    private LivingScoreCallBack mCallBack;

    public static LivingMarkFragment newInstance(boolean showClose, LivingScoreCallBack callBack) {
        LivingMarkFragment fragment = new LivingMarkFragment();
        Bundle args = new Bundle();
        args.putBoolean("showClose", showClose);
        fragment.setArguments(args);
        fragment.mCallBack = callBack;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lv_fragment_mark, container, false);
        View close = view.findViewById(R.id.lv_mark_close);
        close.setVisibility(getArguments() != null && getArguments().getBoolean("showClose") ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.ScoreCallBackClose();
                }
            }
        });
        return view;
    }
}
