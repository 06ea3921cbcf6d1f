/*
 * Shows a single notification passed in the launching intent. After ButterKnife binds the views,
 * the card stays hidden unless a NotificationItem arrives under "key_notif_item". populateView
 * then fills the title and text, loads the icon through Picasso and makes the button open the
 * item's link in the Play Store.
 */
package com.belvitia.materiallauncher.Activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvitia.materiallauncher.Helper.LinkHelper;
import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontTextView;
import com.belvitia.materiallauncher.R;
import com.belvitia.materiallauncher.db.NotificationItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class NotificationActivity extends AppCompatActivity {

    @Bind(R.id.iv_app)
    ImageView ivApp;
    @Bind(R.id.tv_cntTitle)
    FontTextView tvCntTitle;
    @Bind(R.id.tv_desc)
    FontTextView tvDesc;
    @Bind(R.id.bt_link)
    Button btLink;
    @Bind(R.id.favCard)
    LinearLayout favCard;
    // Picasso holds a Target only weakly, so the screen keeps the icon's Target alive.
    Target iconTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ButterKnife.bind(this);

        // Hidden first, so an intent without an item shows only the toolbar.
        favCard.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool);
        toolbar.setTitle("Notifications");

        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);

        // Any failure while reading or casting the extra is printed and swallowed, leaving the
        // empty screen instead of a crash.
        try {
            final NotificationItem notificationItem = (NotificationItem) getIntent().getSerializableExtra("key_notif_item");
            if (notificationItem != null)
                populateView(notificationItem);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void populateView(final NotificationItem item) {

        // Shown only once an item exists, so a visible card always holds item data.
        favCard.setVisibility(View.VISIBLE);

        tvCntTitle.setText(item.getTitle());
        tvDesc.setText(item.getDesc());

        // The icon loads asynchronously. On failure the callback does nothing, so the image view
        // keeps its layout default.
        Picasso.with(getApplicationContext()).load(item.getIcon()).into(iconTarget = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                ivApp.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });

        btLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is captured final, so each click opens the link of the item shown.
                LinkHelper.openPlayStore(NotificationActivity.this,item.getLink());
            }
        });

    }
}
