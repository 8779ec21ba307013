/*
 * Loads the photo to edit from a path or URI held in a shared static, lets the user turn it a
 * quarter turn at a time, and on Done writes it as a PNG. It reports back only through
 * ImageEditingActivity's statics, because the result it sets carries no intent data. The caller
 * must set selectedUri before starting it, and reads selectedUri and isChanged when the result
 * comes back.
 */
package com.peltero.treecollage.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.peltero.treecollage.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The photo editor: shows ImageEditingActivity.selectedUri, turns it on Rotate, and on Done saves
 * the result in the app's files dir and hands its path back through selectedUri. Back leaves
 * everything as it was.
 */
public class NewEditActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView photo;
    /**
     * The picture as currently turned; each Rotate replaces it with a new bitmap, and Done saves
     * whatever it holds at that moment.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit);
        photo = (ImageView) findViewById(R.id.photo);
        findViewById(R.id.rotate).setOnClickListener(this);
        findViewById(R.id.done).setOnClickListener(this);
        String image = ImageEditingActivity.selectedUri;
        // A leading "/" marks a plain file path, the form Done writes; anything else is parsed as
        // a content or file URI, the same two forms ImageEditingActivity.loadImage accepts.
        try (InputStream in = image.startsWith("/") ? new FileInputStream(image)
                : getContentResolver().openInputStream(Uri.parse(image))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        photo.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotate:
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Taking the full bounds through a 90-degree matrix gives a bitmap with width and
                // height swapped: 40 by 20 becomes 20 by 40, with the old left edge along the top.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                photo.setImageBitmap(bitmap);
                break;
            case R.id.done:
                // The timestamp name gives each save a new file in the app's private files dir.
                File file = new File(getFilesDir(), "edit_" + System.currentTimeMillis() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failed write the activity stays open, and both statics keep their old
                    // values.
                    return;
                }
                // Both statics are set before finish, so they already hold the new path when the
                // caller sees RESULT_OK.
                ImageEditingActivity.selectedUri = file.getAbsolutePath();
                ImageEditingActivity.isChanged = true;
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
