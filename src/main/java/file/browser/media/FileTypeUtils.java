/*
 * Maps a path's extension to the numeric type codes that MediaFileRepository takes as query types,
 * and checks whether a path exists on disk.
 */
package file.browser.media;

import java.io.File;

public class FileTypeUtils {
    /**
     * 获取本地文件类型
     */
    public static int getType(String path){
        // Lower-casing makes the match case-insensitive, so Report.DOCX returns 1, and
        // archive.tar.gz returns 6 through its .gz suffix.
        String s = path.toLowerCase();
        //doc
        if(s.endsWith(".doc") || s.endsWith(".docx")){
            return 1;
        }
        //xls
        else if(s.endsWith(".xls") || s.endsWith(".xlsx")){
            return 2;
        }
        //ppt
        else if(s.endsWith(".ppt") || s.endsWith(".pptx")){
            return 3;
        }
        //pdf
        else if(s.endsWith(".pdf")){
            return 4;
        }
        //txt
        else if(s.endsWith(".txt")){
            return 5;
        }
        else if(s.endsWith(".zip") || s.endsWith(".rar") || s.endsWith(".tar") || s.endsWith(".gz")){
            return 6;
        }
        // -1 marks every extension not listed here; queryFiles uses it to drop rows.
        return -1;
    }



    /**
     * 本地文件是否存在
     */
    public static boolean exists(String path){
        File file = new File(path);
        return file.exists();
    }
}
