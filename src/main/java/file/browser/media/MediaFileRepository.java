/*
 * Queries the device media store for document and archive files and returns them as FileInfo
 * lists. getInstance must run first, because it is the only place the shared static resolver is
 * set. queryFiles then builds a LIKE selection on the file path from the requested type code,
 * checks each row's extension and presence on disk, and passes the result through
 * removeDuplicates. Type codes match FileTypeUtils.getType, with 0 meaning a mixed set of
 * documents.
 */
package file.browser.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MediaFileRepository {
    public static volatile MediaFileRepository instance;
    public static ContentResolver resolver;
    public static Object lock = new Object();

    /**
     * Creation is double-checked. The resolver comes from the first caller's context, and later
     * contexts are ignored; it is set before the instance is published.
     */
    public static MediaFileRepository getInstance(Context context){
        if(instance == null){
            synchronized(lock){
                if(instance == null){
                    resolver = context.getContentResolver();
                    instance = new MediaFileRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 查询本地文件文档
     */
    public  List<FileInfo> queryFiles(int type){
        List<FileInfo> list = new ArrayList<FileInfo>();
        Cursor cursor = null;
        try{
            Uri fileUri = MediaStore.Files.getContentUri("external");
            String[] selectionArgs = null;
            String[] columns = null;
            String selection = null;
            // Type 0 covers the doc, ppt, pdf and txt patterns but no spreadsheet or archive
            // patterns; every branch asks for the same three columns.
            if (type == 0) {
                selectionArgs = new String[]{"%.doc","%.docx","%.ppt","%.pptx","%.pdf","%.txt"};
                columns = new String[]{"_data", MediaStore.Files.FileColumns.SIZE,"title"};
            }
            // doc
            else if(type == 1){
                selectionArgs = new String[]{"%.doc","%.docx"};
                columns = new String[]{"_data", MediaStore.Files.FileColumns.SIZE,"title"};
            }
            //xls
            else if(type == 2){
                selectionArgs = new String[]{"%.xls","%.xlsx"};
                columns = new String[]{"_data", MediaStore.Files.FileColumns.SIZE,"title"};
            }
            //ppt
            else if(type == 3){
                selectionArgs = new String[]{"%.ppt","%.pptx"};
                columns = new String[]{"_data", MediaStore.Files.FileColumns.SIZE,"title"};
            }
            //pdf
            else if(type == 4){
                selectionArgs = new String[]{"%.pdf"};
                columns = new String[]{"_data", MediaStore.Files.FileColumns.SIZE,"title"};
            }
            //txt
            else if(type == 5){
                selectionArgs = new String[]{"%.txt"};
                columns = new String[]{"_data", MediaStore.Files.FileColumns.SIZE,"title"};
            }
            //zip rar tar gz
            else if(type == 6){
                selectionArgs = new String[]{"%.zip","%.rar","%.tar","%.gz"};
                columns = new String[]{"_data", MediaStore.Files.FileColumns.SIZE,"title"};
            }
            // Joins one clause per pattern, so two patterns give "_data like ? or _data like ?". A
            // type outside 0 to 6 leaves selectionArgs null; the exception lands in the catch and
            // an empty list is returned.
            for(int i=0;i<selectionArgs.length;i++){
                if(i == 0){
                    selection = "_data like ?";
                }else{
                    selection += " or _data like ?";
                }
            }
            cursor = resolver.query(fileUri,columns,selection,selectionArgs,null);
            int dataIndex  = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeIndex  = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            // The title column supplies the stored name, not the file name taken from the path.
            int nameIndex  = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
            while(cursor.moveToNext()){
                String path = cursor.getString(dataIndex);
                // Type 0 takes mode_type from each row's own extension, so one list can mix codes.
                // Other types keep only rows whose extension code equals the requested type.
                if(type == 0) {
                    if(FileTypeUtils.getType(path) != -1){
                        long size = cursor.getLong(sizeIndex);
                        String name = cursor.getString(nameIndex);
                        // Rows whose file no longer exists or whose title is empty are skipped.
                        if(FileTypeUtils.exists(path) && !TextUtils.isEmpty(name)){
                            list.add(new FileInfo(path,name, size, FileTypeUtils.getType(path)));
                        }
                    }
                }else if(FileTypeUtils.exists(path) && FileTypeUtils.getType(path) == type){
                    long size = cursor.getLong(sizeIndex);
                    String name = cursor.getString(nameIndex);
                    if(!TextUtils.isEmpty(name)){
                        list.add(new FileInfo(path,name, size, type));
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if (cursor != null) cursor.close();
        }
        // Runs after the catch as well, so rows collected before an exception are still
        // de-duplicated and returned.
        return removeDuplicates(list);
    }

    /**
     * Keeps the first entry per name, in list order. LinkedHashSet preserves insertion order.
     * Because equals and hashCode use only the name, the copy built for contains matches any
     * earlier file with that name, whatever its path, size or type.
     */
    public List<FileInfo> removeDuplicates(List<FileInfo> list) {
        Set<FileInfo> set = new LinkedHashSet<>();
        for (FileInfo fileInfo : list) {
            if (!set.contains(new FileInfo(
                    fileInfo.getPath(),
                    fileInfo.getName(),
                    fileInfo.getSize(),
                    fileInfo.getModeType()))) {
                set.add(fileInfo);
            }
        }
        return new ArrayList<>(set);
    }
}
