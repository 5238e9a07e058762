/*
 * Reads images, videos and audio from the device's external media store into lists of file
 * records. getInstance lazily creates the single instance and stores the first caller's content
 * resolver in a static field that every query uses, so it must be called before any getter. Each
 * getter queries all columns and reads path, display name and size per row. It skips entries with
 * no file on disk and closes the cursor in finally. Images and videos become SelectableFileInfo
 * tagged 1 and 2, and audio becomes AudioFileInfo.
 */
package file.browser.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaLibraryScanner {
    public static volatile MediaLibraryScanner instance;
    public static ContentResolver resolver;
    public static Object lock = new Object();

    /**
     * Double-checked under lock: the resolver is assigned before the volatile instance is
     * published, and contexts passed on later calls are ignored.
     */
    public static MediaLibraryScanner getInstance(Context context){
        if(instance == null){
            synchronized(lock){
                if(instance == null){
                    resolver = context.getContentResolver();
                    instance = new MediaLibraryScanner();
                }
            }
        }
        return instance;
    }


    public  List<SelectableFileInfo> getImages() {
        List<SelectableFileInfo> list = new ArrayList<SelectableFileInfo>();
        Cursor cursor = null;
        try {
            // A null projection returns every column; rows come sorted by bucket display name.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // Rows without a path or whose file is gone from disk are skipped.
                if(path == null || !new File(path).exists())
                    continue;
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                // Mode 1 tags the record as an image.
                SelectableFileInfo selectableFileInfo=new SelectableFileInfo(path,name, size,1);
                // Writes each record at error log level under the tag "123:".
                Log.e("123:",selectableFileInfo.toString());
                list.add(selectableFileInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    public  List<SelectableFileInfo> getVideos() {
        List<SelectableFileInfo> list = new ArrayList<SelectableFileInfo>();
        Cursor cursor = null;
        try {
            // Videos are ordered by title rather than by bucket.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.TITLE);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if(path == null || !new File(path).exists())
                    continue;
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                // Mode 2 tags the record as a video.
                SelectableFileInfo selectableFileInfo=new SelectableFileInfo(path,name, size,2);
                Log.e("123:",selectableFileInfo.toString());
                list.add(selectableFileInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    public  List<AudioFileInfo> getAudios() {
        List<AudioFileInfo> list = new ArrayList<AudioFileInfo>();
        Cursor cursor = null;
        try {
            // Audio is ordered by the title key column and built with name before path, matching
            // the AudioFileInfo constructor.
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                if(path == null || !new File(path).exists())
                    continue;
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                list.add(new AudioFileInfo(name, path, size));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }



}
