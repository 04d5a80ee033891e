// Stand-in under the obfuscated name of commons-lang's StringUtils: hands on to commons-lang3.
package org.a.a.a;

import org.apache.commons.lang3.StringUtils;

public class a_2 {
    /** isEmpty: true for null or "". */
    public static boolean a(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }
}
