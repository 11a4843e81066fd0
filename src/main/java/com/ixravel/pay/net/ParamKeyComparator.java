package com.ixravel.pay.net;

import java.util.Comparator;

/**
 * Orders request parameter keys in ascending natural order, the order the MD5 signature is built in.
 */
final class ParamKeyComparator implements Comparator<String> {
    ParamKeyComparator(ApiService service) {
    }

    @Override
    public final int compare(String left, String right) {
        return left.compareTo(right);
    }
}
