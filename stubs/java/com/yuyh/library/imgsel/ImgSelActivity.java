// Stand-in for ImgSel (com.yuyh.library.imgsel) 1.x ImgSelActivity: a grid of the device's images (MediaStore,
// newest first), optionally led by a camera cell. Single select returns the tapped image at once; multi select
// picks up to maxNum and returns them on 确定. The paths come back in the "result" string-array-list extra.
package com.yuyh.library.imgsel;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.utils.SelApp;

import java.util.ArrayList;
import java.util.List;

public class ImgSelActivity extends Activity {
    public static final String INTENT_RESULT = "result";
    private static final String INTENT_CONFIG = "config";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION_STORAGE = 2;
    private static final int REQUEST_PERMISSION_CAMERA = 3;

    private ImgSelConfig config;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ImageAdapter adapter;
    private GridView grid;
    private TextView tvSubmit;
    private TextView tvEmpty;
    private Uri cameraUri;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        Intent intent = new Intent(activity, ImgSelActivity.class);
        intent.putExtra(INTENT_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(android.support.v4.app.Fragment fragment, ImgSelConfig config, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImgSelActivity.class);
        intent.putExtra(INTENT_CONFIG, config);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ImgSelConfig) getIntent().getSerializableExtra(INTENT_CONFIG);
        setContentView(R.layout.imgsel_activity);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }

        findViewById(R.id.imgsel_title_bar).setBackgroundColor(config.titleBgColor);
        ImageView back = (ImageView) findViewById(R.id.imgsel_back);
        if (config.backResId != -1) back.setImageResource(config.backResId);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.imgsel_title);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        tvSubmit = (TextView) findViewById(R.id.imgsel_submit);
        tvSubmit.setTextColor(config.btnTextColor);
        tvSubmit.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) finishWithResult();
            }
        });
        updateSubmit();
        tvEmpty = (TextView) findViewById(R.id.imgsel_empty);

        // One grid holds every image: there is no folder list to narrow the images by album, as
        // the library's picker has.
        grid = (GridView) findViewById(R.id.imgsel_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (config.needCamera && position == 0) {
                    openCamera();
                } else {
                    clickImage(images.get(position - (config.needCamera ? 1 : 0)));
                }
            }
        });

        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION_STORAGE);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                openCamera();
            } else {
                Toast.makeText(this, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Reads the image paths on a worker thread and shows them when done. */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                Cursor cursor = SelApp.getContext().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA},
                        MediaStore.Images.Media.SIZE + ">0", null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null) paths.add(path);
                    }
                    cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        images.clear();
                        images.addAll(paths);
                        tvEmpty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void clickImage(String path) {
        if (!config.multiSelect) {
            selected.clear();
            selected.add(path);
            finishWithResult();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= config.maxNum) {
            Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        updateSubmit();
        adapter.notifyDataSetChanged();
    }

    private void updateSubmit() {
        tvSubmit.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + "/" + config.maxNum + ")");
        tvSubmit.setEnabled(!selected.isEmpty());
        tvSubmit.setAlpha(selected.isEmpty() ? 0.5f : 1f);
    }

    /** The photo goes to a new MediaStore image, whose file path is returned when the camera is done. */
    private void openCamera() {
        if (!config.multiSelect || selected.size() < config.maxNum) {
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                return;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (cameraUri == null) {
                Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                startActivityForResult(intent, REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                getContentResolver().delete(cameraUri, null, null);
                Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        if (resultCode != RESULT_OK) {
            getContentResolver().delete(cameraUri, null, null);
            return;
        }
        Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (!config.multiSelect) selected.clear();
                selected.add(cursor.getString(0));
            }
            cursor.close();
        }
        finishWithResult();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(INTENT_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (config.needCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return config.needCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.imgsel_item, parent, false);
            // square cells
            int size = grid.getColumnWidth();
            if (size > 0) view.setLayoutParams(new GridView.LayoutParams(size, size));
            ImageView image = (ImageView) view.findViewById(R.id.imgsel_image);
            TextView camera = (TextView) view.findViewById(R.id.imgsel_camera);
            TextView check = (TextView) view.findViewById(R.id.imgsel_check);
            String path = (String) getItem(position);
            if (path == null) {
                image.setImageDrawable(null);
                camera.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
            } else {
                camera.setVisibility(View.GONE);
                config.loader.displayImage(ImgSelActivity.this, path, image);
                check.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
                int index = selected.indexOf(path);
                check.setText(index >= 0 ? String.valueOf(index + 1) : "");
                check.setBackgroundResource(index >= 0 ? R.drawable.imgsel_check_on : R.drawable.imgsel_check_off);
            }
            return view;
        }
    }
}
