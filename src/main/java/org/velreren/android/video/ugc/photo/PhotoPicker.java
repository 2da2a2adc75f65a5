/*
 * Lets the user pick a gallery image, crop it to 4:3 JPEG and upload it on a background thread.
 * startPickImage launches the picker with request code 5 on KitKat and later, or code 1 with crop
 * extras on older versions. The host activity must forward results to handleResult. Code 5
 * resolves the picked file, copies it into app storage and starts the crop with code 2; codes 1
 * and 2 show a progress dialog and start the upload. imageUri is shared state: the constructor
 * sets it, cropImage replaces it, and the upload path reads it.
 */
package org.velreren.android.video.ugc.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.ugc.UploadTask;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.utils.UIUtils;

public class PhotoPicker {


    /**
     * A single-column projection for the MediaStore file path, used by both path lookups.
     */
    private static final String[] DATA_PROJECTION = {"_data"};
    // Android 4.4+ returns document URIs from GET_CONTENT, so the picked image is copied and cropped separately
    private static final boolean IS_KITKAT = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    Activity activity;
    private String imagePath;
    /**
     * The handler is created on the main looper, so messages sent to it from the upload thread are
     * handled on the UI thread.
     */
    private Handler handler = new UploadHandler(this, Looper.getMainLooper());
    private LoadingDialog2 progressDialog;
    private Uri imageUri;

    public PhotoPicker(Activity activity, Uri uri, String imagePath) {
        this.imageUri = uri;
        this.activity = activity;
        this.imagePath = imagePath;
    }

    /**
     * For an existing directory this only calls mkdirs. Otherwise it creates missing parent
     * directories and then the file if it is absent. The same File is returned whether or not
     * creation succeeded, and an IOException from createNewFile propagates.
     */
    public static File ensureFile(String dirPath) throws IOException {
        File file = new File(dirPath);
        if (file.isDirectory()) {
            file.mkdirs();
        } else {
            File parentFile = new File(file.getParent());
            if (!parentFile.exists() && parentFile.mkdirs()) {
                file.createNewFile();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        }
        return file;
    }

    /**
     * Starts a 4:3 crop without scaling that writes a JPEG to a new URI from UIUtils. Its result
     * comes back to handleResult as request code 2. If no output URI can be obtained, a short
     * toast is shown and nothing is launched.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("scale", false);
        // imageUri is replaced before launch so that the later upload reads the cropped output,
        // not the picked copy.
        this.imageUri = UIUtils.getImageUri(this.activity);
        if (this.imageUri == null) {
            Toast.makeText(this.activity, "\u8bf7\u63d2\u5165\u5185\u5b58\u5361\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra("output", this.imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        try {
            // A launch failure is swallowed silently; imageUri has already been replaced at this
            // point.
            this.activity.startActivityForResult(intent, 2);
        } catch (Exception e) {
        }
    }

    private void deleteFile(String filePath) {
        if (filePath != null) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The upload path is imageUri.getPath, so this relies on a file-style URI. UploadTask reports
     * back through the shared handler.
     */
    void uploadImage() {
        if (this.imageUri != null && !StringUtils.isEmpty(this.imageUri.getPath())) {
            UploadTask uploader = new UploadTask();
            uploader.handler = this.handler;
            if (!StringUtils.isEmpty(this.imageUri.getPath())) {
                uploader.upload(this.imageUri.getPath(), QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
            }
        }
    }

    /**
     * The file name is built from the current time in milliseconds inside the app-specific
     * external pictures directory. The absolute path is returned even when creation failed,
     * because the exception is only printed, so callers check whether the file exists, as
     * handleResult does.
     */
    public String createImageFile() {
        String name;
        File imageFile = new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "qiyi" + String.valueOf(System.currentTimeMillis()) + "bg.jpg");
        try {
            ensureFile(imageFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imageFile == null) {
            name = null;
        } else {
            name = imageFile.getAbsolutePath();
        }
        return name;
    }

    public String getPathFromDocument(ContentResolver cr, Uri uri) {
        String path = null;
        String docID = null;
        try {
            // DocumentsContract is looked up by reflection because it only exists on newer platforms
            Class<?> docClazz = Class.forName("android.provider.DocumentsContract");
            // getDocumentId is static, so the class object passed as the receiver is ignored.
            docID = (String) docClazz.getDeclaredMethod("getDocumentId", new Class[]{Uri.class}).invoke(docClazz, new Object[]{uri});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A document id has the form "type:id", and the part after the colon is used as the
        // MediaStore row id. For example, "image:42" queries the external images table with
        // _id=42. The method returns null if reflection fails, the id has no colon, or no row
        // matches.
        if (!StringUtils.isEmpty(docID) && docID.contains(":")) {
            String mediaID = docID.split(":")[1];
            Cursor cursor = null;
            try {
                cursor = cr.query(Media.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "_id=?", new String[]{mediaID}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(DATA_PROJECTION[0]));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Only request codes 1, 2 and 5 are acted on; any other code returns without effect.
     */
    public void handleResult(int cameraType, Uri resultUri) {
        switch (cameraType) {
            case 1:
            case 2:
                // The dialog is shown on the calling thread before the worker thread starts
                // UploadRunnable, which holds this picker. Without imageUri nothing happens.
                if (this.imageUri != null) {
                    showProgressDialog();
                    new Thread(new UploadRunnable(this)).start();
                    return;
                }
                return;
            case 5:
                // The document lookup is tried first; the scheme-based lookup is the fallback.
                String filePath = getPathFromDocument(this.activity.getContentResolver(), resultUri);
                if (StringUtils.isEmpty(filePath)) {
                    filePath = getPathFromUri(this.activity.getContentResolver(), resultUri);
                }
                if (!StringUtils.isEmpty(filePath)) {
                    File pickedFile = new File(filePath);
                    if (pickedFile.exists()) {
                        try {
                            FileInputStream fis = new FileInputStream(pickedFile);
                            // The picked file is copied to a fresh app file, and the crop works on
                            // that copy. writeStreamToFile closes fis; this method closes it
                            // directly only when the copy target could not be created.
                            String copyPath = createImageFile();
                            File tmpFile = new File(copyPath);
                            if (tmpFile.exists()) {
                                writeStreamToFile(copyPath, fis);
                                cropImage(Uri.fromFile(tmpFile));
                                return;
                            }
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams.
     * IOExceptions are printed and swallowed; any other Throwable is rethrown after both streams
     * are closed. This method takes ownership of is.
     */
    public void writeStreamToFile(String filePath, FileInputStream is) {
        FileOutputStream fs = null;
        try {
            fs = new FileOutputStream(new File(filePath));
            byte[] buf = new byte[1024];
            while (true) {
                int count = is.read(buf);
                if (count == -1) {
                    break;
                }
                fs.write(buf, 0, count);
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * For a file scheme the URI's own path is returned. For a content scheme the first column of
     * the first row is returned, an empty string if there is no row, or null if the query throws.
     * Any other scheme yields null.
     */
    public String getPathFromUri(ContentResolver cr, Uri uri) {
        String filePath = null;
        Cursor cursor;
        if (uri.getScheme().equals("file")) {
            return uri.getPath();
        }
        if (uri.getScheme().equals("content")) {
            cursor = null;
            try {
                cursor = cr.query(uri, DATA_PROJECTION, null, null, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    filePath = "";
                } else {
                    filePath = cursor.getString(0);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ex) {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
        return filePath;
    }

    /**
     * From KitKat on, the picker is a plain openable image chooser and cropping is done later by
     * cropImage. Before KitKat, the picker itself is asked to crop into imageUri, so its result
     * (code 1) goes straight to upload.
     */
    public void startPickImage() {
        if (IS_KITKAT) {
            Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
            pickIntent.setType("image/*");
            pickIntent.addCategory("android.intent.category.OPENABLE");
            try {
                this.activity.startActivityForResult(pickIntent, 5);
                return;
            } catch (Exception e) {
                return;
            }
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
        intent.putExtra("output", this.imageUri);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("scale", false);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        try {
            this.activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
        }
    }

    /**
     * An existing dialog is reused and reconfigured on each call. The back key can cancel it,
     * handled through CancelKeyListener, but touches outside it cannot.
     */
    public void showProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog2(this, this.activity);
        }
        String message = this.activity.getString(2131233537);
        this.progressDialog.getWindow().setGravity(Gravity.CENTER);
        this.progressDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);
        this.progressDialog.setMessage(message);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setOnKeyListener(new CancelKeyListener(this));
        this.progressDialog.show();
    }

    public void dismissProgressDialog() {
        // The dialog is nulled after dismissal, so the next showProgressDialog builds a new one.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    /**
     * After this call, any method that uses activity throws, so only call it once the picker is no
     * longer in use.
     */
    public void detachActivity() {
        this.activity = null;
    }

}
