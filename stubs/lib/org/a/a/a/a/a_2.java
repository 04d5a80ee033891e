// Stand-in under the obfuscated name of commons-lang's DateFormatUtils: hands on to commons-lang3.
package org.a.a.a.a;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

public class a_2 {
    /** format(date, pattern). */
    public static String a(Date date, String pattern) {
        return DateFormatUtils.format(date, pattern);
    }
}
