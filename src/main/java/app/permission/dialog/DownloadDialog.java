/*
 * Shows an update prompt with a version label, release notes, and download and cancel buttons,
 * then downloads a package and opens the system installer on it. onCreate runs initView, which
 * wires the views, removes a leftover copy named after the URL's last path segment, and picks the
 * target file. onStartDownload later writes that file on a worker thread, so view setup must come
 * first.
 */
package app.permission.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zj.synchronization.gstbzs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.util.ToastUtil;

/**
 * Description: Dialog of the App version update
 */
public class DownloadDialog extends Dialog {

    public Activity activity;


    /**
     * Stores the prompt data only; no view exists until onCreate inflates the layout, and url is
     * kept as downloadUrl.
     */
    public DownloadDialog(Activity activity, String version, String content, String url, String forceUpdate) {
        // Set theme
        super(activity, 2131755530);
        this.activity = activity;
        this.version = version;
        this.content = content;
        this.forceUpdate = forceUpdate;
        downloadUrl = url;
    }

    public TextView downloadButton, cancelButton;
    public LinearLayout progressLayout;
    public ProgressBar progressBar;
    public String downloadUrl;
    public String version;
    public String content;
    public String forceUpdate;
    public File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427410);
        // Back presses and outside touches cannot close the dialog, so only the cancel button or a
        // finished download dismisses it.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }


    public final void initView() {
        downloadButton = (TextView) findViewById(R.id.btnDownload);
        cancelButton = (TextView) findViewById(R.id.btnCancel);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressLayout = (LinearLayout) findViewById(R.id.pg_layout);

        tv_version.setText("V" + version);
        tv_content.setText(content);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Takes everything after the last slash, so a URL ending in /files/app.apk yields app.apk;
        // with no slash, lastIndexOf gives -1 and the whole string is used.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        File f = new File(Environment.getExternalStorageDirectory() + "/updater/" + fileName);
        deleteRecursive(f);

        // file stays null unless external storage is mounted, even though the target path lies in
        // the app's private files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(activity.getFilesDir().getAbsolutePath() + "/updater/updater.apk");
        } else {
            ToastUtil.show("SDCard不存在或者写保护");
        }


        // Only the exact string false shows the cancel button; null or any other value hides it
        // and forces the update.
        if ("false".equals(forceUpdate)) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("开始下载");
                // Swaps the button row for the progress bar; the failure path reverses both
                // settings.
                progressBar.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                onStartDownload();

            }
        });

    }

    /**
     * Fetches downloadUrl into file on a worker thread, showing the share received in progressBar,
     * then closes the dialog and hands the file to the package installer. A failed download brings
     * the buttons back.
     */
    public void onStartDownload() {
        new Thread(() -> {
            // Both the response and its body stream close when the block ends, on success or on
            // exception.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).execute();
                 InputStream in = response.body().byteStream()) {
                // Non-success status codes become an exception, so the catch below handles them
                // like network errors.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                file.getParentFile().mkdirs();
                // total comes from the Content-Length header; progress is done*100/total in long
                // arithmetic, so 4096 of 16384 bytes gives 25.
                long total = response.body().contentLength(), done = 0;
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        progressBar.setProgress((int) (done * 100 / total));
                    }
                }
                // Dismissal and the installer launch run on the UI thread; the URI authority is
                // the package name plus .fileprovider, and the read grant lets the installer open
                // the file.
                activity.runOnUiThread(() -> {
                    dismiss();
                    activity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                                    "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                });
            } catch (Exception e) {
                activity.runOnUiThread(() -> {
                    ToastUtil.show("下载失败");
                    progressBar.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                });
            }
        }).start();
    }


    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * non-empty directory. A path that does not exist matches neither branch and is left alone.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isFile())
            fileOrDirectory.delete();
        else if (fileOrDirectory.isDirectory()) {
            File[] f = fileOrDirectory.listFiles();
            if (f != null && f.length != 0){
                for (File child : f) {
                    deleteRecursive(child);
                }
                fileOrDirectory.delete();
            }else{
                fileOrDirectory.delete();
            }

        }
    }
}
