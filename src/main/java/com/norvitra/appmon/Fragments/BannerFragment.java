/*
 * Shows one banner image in a fragment and opens the banner's link in an external viewer when the
 * image is tapped. newInstance stores the BannerItem as a serializable argument, onCreate reads it
 * back into bannerInfo, and onCreateView inflates the layout and binds the image and click
 * handler. bindView reads bannerInfo directly, so the fragment must be created through newInstance
 * so that the argument exists before the view is built.
 */
package com.norvitra.appmon.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Activities.BaseActivity;
import com.norvitra.appmon.models.BannerItem;
import com.norvitra.appmon.utils.ImageLoader;

public class BannerFragment extends Fragment {

    //banner param
    private BannerItem bannerInfo;


    public static BannerFragment newInstance(BaseActivity activity, BannerItem bannerInfo) {
        // instantiate builds the fragment reflectively, the same way the framework recreates it,
        // so the class needs a public no-argument constructor.
        BannerFragment fragment = (BannerFragment) instantiate(activity, BannerFragment.class.getName());
        Bundle fb = new Bundle();
        fb.putSerializable("KEY_BANNER_VALUE", bannerInfo);
        fragment.setArguments(fb);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here, before onCreateView, sets bannerInfo before bindView uses
        // it; on recreation the framework hands back the same arguments Bundle.
        loadArguments();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bannerInfo = (BannerItem) bundle.getSerializable("KEY_BANNER_VALUE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View linearLayout = inflater.inflate(R.layout.item_banner_image, container, false);
        bindView(linearLayout);
        return linearLayout;
    }

    private void bindView(View container) {
        ImageView iv = container.findViewById(R.id.imvImageBanner);
        //加载图片.
        ImageLoader.loadImage(bannerInfo.getUrl(), iv, getActivity());
        iv.setOnClickListener(null);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String actionUrl = bannerInfo.getLink();
                if (!TextUtils.isEmpty(actionUrl)) {
                    if (actionUrl.startsWith("http://") || actionUrl.startsWith("https://")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl)));
                    }
                }
            }
        });
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
