package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {


    /***
     * 将日期转为时间字符串
     * @param date
     * @param parser
     */
    public static String format(Date date, String parser) {

        /*日期和时间模式
            *日期和时间格式由日期和时间模式字符串指定。在日期和时间模式字符串中，
            *未加引号的字母'A'到'Z'和'a'到'z'被解释为表示日期或时间字符串元素的模式字母。
            *文本可以用单引号(')引用，以避免被解释为模式字母。
            *单引号本身可以用两个单引号表示。
            */
        SimpleDateFormat sdf = new SimpleDateFormat(parser);
        // A new formatter per call, so concurrent calls share no state; a null date throws.
        return sdf.format(date);
    }

    /****将字符串转换为日期
     * @param dateStr
     * @param dateParser
     * @return null if parse error*/
    public static Date parse(String dateStr, String dateParser) {
        // Only a null pattern falls back to millisecond precision; text that cannot be parsed
        // gives null, and text after a parsed prefix is ignored.
        if (dateParser == null) {
            dateParser = "yyyy-MM-dd HH:mm:ss.SSS";
        }
        DateFormat format = new SimpleDateFormat(dateParser);
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            return null;
        }

    }
}
