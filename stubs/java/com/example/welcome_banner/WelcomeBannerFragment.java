// Stand-in for the maker's welcome-banner library (com.example.welcome_banner.WelcomeBannerFragment):
// shows the stored banner image (prefs "welcome_banner": img_url, click_type, content, url) and
// posts a WelcomeBannerEvent when it is tapped.
package com.example.welcome_banner;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;

public class WelcomeBannerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SharedPreferences prefs = WelcomeBannerUtil.prefs(inflater.getContext());
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final String imgUrl = prefs.getString("img_url", "");
        if (imgUrl.length() > 0) {
            image.setImageURI(Uri.parse(imgUrl));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new WelcomeBannerEvent(prefs.getInt("click_type", 0),
                        prefs.getString("content", ""), imgUrl, prefs.getString("url", "")));
            }
        });
        return image;
    }
}
