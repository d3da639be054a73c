/*
 * Shows one remote picture as a full page, fitted inside the view, with a centred progress spinner
 * that is visible only while ImageLoader fetches it. The URL travels in the fragment's arguments
 * Bundle through newInstance, so it is kept when the fragment is recreated. The view tree is built
 * in code in onCreateView, and the load starts in onActivityCreated, after those views exist. Taps
 * are forwarded to an optional ClickListener set from outside.
 */
package com.lorvenix.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * One page of the picture pager: the picture at a URL, fitted to the screen, with a spinner while
 * it loads. A tap on the picture goes to the ClickListener.
 */
public class ImageDetailFragment extends Fragment {

    private static final String KEY_URL = "url";

    /**
     * Told when the picture is tapped.
     */
    public interface ClickListener {
        void onClick();
    }

    /**
     * The listener is not kept in the arguments. After the system recreates the fragment, taps are
     * ignored until setListener is called again.
     */
    private ClickListener listener;
    private ImageView imageView;
    private ProgressBar progressBar;

    /**
     * Use this factory rather than the constructor: the URL is read back only from the arguments,
     * so a fragment built any other way gets no URL.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are created from getActivity(), which is available here because onCreateView
        // runs while the fragment is attached.
        FrameLayout root = new FrameLayout(getActivity());
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(getActivity());
        // The spinner starts hidden; only the load callbacks below show or hide it.
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments give a null URL rather than an exception.
        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        // Failure, completion and cancellation each hide the spinner again, so it does not stay on
        // screen after the load has ended.
        ImageLoader.getInstance().displayImage(url, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
