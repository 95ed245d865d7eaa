/*
 * start copies the caller's list into an extra, and onCreate reads it back into pictures, which
 * the pager adapter and the index label share. The adapter creates one ImageView per page on
 * demand and removes it when the pager discards it. The page listener and the direct call at the
 * end keep the label in step with the current page.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the "pictures" URLs, opened at "position". Tapping a picture closes it.
 */
public class ImageGalleryActivity extends BaseActivity {

    private List<String> pictures;
    private TextView indexView;

    public static void start(Context context, List<String> pictures, int position) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        // The list is copied because putStringArrayListExtra needs an ArrayList, whatever List
        // type the caller passes.
        intent.putStringArrayListExtra("pictures", new ArrayList<>(pictures));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        pictures = getIntent().getStringArrayListExtra("pictures");
        indexView = (TextView) findViewById(R.id.tv_gallery_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_gallery);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, since instantiateItem returns the very view it adds,
                // so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImageGalleryActivity.this);
                Picasso.with(ImageGalleryActivity.this).load(pictures.get(position))
                        .placeholder(R.drawable.default_image).error(R.drawable.load_error).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The adapter must attach the view itself, because PagerAdapter does not add what
                // instantiateItem returns.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Defaults to the first picture when no position extra is given. The label is set directly
        // for this starting page instead of waiting for the listener.
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // The display is one-based, so position 0 of 4 pictures reads "1/4" and position 3 reads
        // "4/4".
        indexView.setText((position + 1) + "/" + pictures.size());
    }
}
