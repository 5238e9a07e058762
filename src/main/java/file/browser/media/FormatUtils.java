/*
 * Turns byte counts into human-readable size strings, and turns a file's modification time into a
 * year-month-day string.
 */
package file.browser.media;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FormatUtils {
    /**
     * 格式化大小
     */
    public static String formatSize(long size){
        // The #.00 pattern always prints two decimals, so 1536 becomes 1.50KB and 512 becomes
        // 512.00B.
        DecimalFormat format = new DecimalFormat("#.00");
        if(size == 0){
            return "0B";
        }
        // The thresholds are powers of 1024: 1048576 is 1024 squared and 1073741824 is 1024 cubed.
        if(size < 1024){
            return format.format((double) size)+"B";
        }
        else if(size < 1048576){
            double kb = (size/1024.0);
            return format.format(kb)+"KB";
        }
        else if(size < 1073741824){
            double mb = (size/1024.0)/1024.0;
            return format.format(mb)+"MB";
        }
        //大于1G
        double g = ((size/1024.0)/1024.0)/1024.0;
        return format.format(g)+"GB";
    }



    public static  String formatDate(File file){
        Calendar lastDate = Calendar.getInstance();
        // File.lastModified returns 0 for a missing file, which formats as the epoch date in the
        // default time zone.
        long l = file.lastModified();
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy年MM月dd日");
        lastDate.setTimeInMillis(l);
        return dataFormat.format(lastDate.getTime());
    }
}
