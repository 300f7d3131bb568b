/*
 * Shows one photo out of a list. start() packs the title, the list and the index into the intent,
 * and onCreate reads them back and loads the chosen entry into the image view.
 */
package com.lanlatro.epark.trinity.publics.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanlatro.epark.pub.wufeng.R;
import com.lanlatro.epark.trinity.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片预览：photos 为 File 或 String
 */
public class PhotoActivity extends Activity {

    public static void start(Activity activity, String title, List<Object> photos, int index) {
        activity.startActivity(new Intent(activity, PhotoActivity.class)
                .putExtra("title", title)
                .putExtra("photos", new ArrayList<>(photos))
                .putExtra("index", index));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        setTitle(getIntent().getStringExtra("title"));
        List<?> photos = (List<?>) getIntent().getSerializableExtra("photos");
        // The index falls back to 0 when the extra is absent, so the first photo is shown.
        int index = getIntent().getIntExtra("index", 0);
        ImageLoader.load(findViewById(R.id.photo_image), photos.get(index)).show();
    }
}
