/*
 * Shows one picture full screen and offers to save it. The image string from the "image" extra is
 * either a drawable resource name or a URL. A long press opens a full-screen popup built once in
 * InitPopuWin, whose save button writes the image to a file through FileUtils. Clicks on the image
 * and inside the popup all go to the single onClick switch.
 */
package com.lorvenix.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvenix.base.MyBaseActivity;
import com.lorvenix.connetion.app.App;
import com.lorvenix.home.R;
import com.lorvenix.utils.FileUtils;
import com.lorvenix.utils.ImageListener.MyImageLoadingListener;

import java.io.File;

public class ImageShowActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView imageview;
    private String image;
    private LayoutInflater inflater;
    private View view;
    private RelativeLayout selectLayout;
    private PopupWindow photoselect;
    private Button cancel,save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageshow);
        // InitPopuWin runs before the image is set, so the popup already exists when the first
        // long press arrives.
        image=getIntent().getStringExtra("image");
        InitPopuWin();
        imageview=(ImageView)findViewById(R.id.imageview);
        if(image!=null){
            // Length alone picks the source: strings under 15 characters are looked up as drawable
            // names in this package, e.g. "ic_photo" (8 characters), and longer strings go to
            // ImageLoader as URLs.
            if (image.length()<15){
                int id = getResources().getIdentifier(image, "drawable",this.getPackageName());
                imageview.setImageDrawable(getResources().getDrawable(id));
            }else {
                ImageLoader.getInstance().loadImage(image, new MyImageLoadingListener(imageview));
            }
        }else {
            // A missing extra shows the failure image instead of leaving the view blank.
            imageview.setImageDrawable(getResources().getDrawable(R.drawable.image_fail));
        }
        imageview.setOnClickListener(this);
        imageview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // The popup opens only when it is not already showing. Returning true consumes the
                // long press, so no click (which would finish the screen) follows it.
                if (photoselect != null && !photoselect.isShowing()) {
                    photoselect.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                return true;
            }
        });
    }

    public static void StartActivity(String img,Context ctx){
        Intent intent=new Intent(ctx,ImageShowActivity.class);
        intent.putExtra("image",img);
        ctx.startActivity(intent);
    }

    private void InitPopuWin() {
        inflater=getLayoutInflater();
        view = inflater.inflate(R.layout.savephoto, null);
        // The popup covers the whole screen with a transparent background. Its photolayout
        // backdrop and cancel button both dismiss it through onClick.
        photoselect = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoselect.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        photoselect.setOutsideTouchable(true);
        selectLayout=(RelativeLayout)view.findViewById(R.id.photolayout);
        cancel = (Button) view.findViewById(R.id.cancel);
        save=(Button)view.findViewById(R.id.savephoto);
        selectLayout.setOnClickListener(ImageShowActivity.this);
        cancel.setOnClickListener(ImageShowActivity.this);
        save.setOnClickListener(ImageShowActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Tapping the picture itself closes the screen.
            case R.id.imageview:
                finish();
                break;
            case R.id.cancel:
                if (photoselect != null && photoselect.isShowing()) {
                    photoselect.dismiss();
                    }
                break;
            case R.id.photolayout:
                if (photoselect != null && photoselect.isShowing()) {
                    photoselect.dismiss();
                }
                break;
            case R.id.savephoto:
                // The popup is dismissed right after the save starts, and the result toast appears
                // later when the callback runs.
                FileUtils.savePhoto(this, image, new FileUtils.OnPhotoSaved() {
                    @Override
                    public void onSaved(File file) {
                        if (file != null) {
                            App.getInstance().showToast("保存图片成功");
                        } else {
                            App.getInstance().showToast("图片文件保存失败");
                        }
                    }
                });
                if (photoselect != null && photoselect.isShowing()) {
                    photoselect.dismiss();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
