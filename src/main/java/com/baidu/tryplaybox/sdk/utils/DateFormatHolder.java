/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, because SimpleDateFormat keeps mutable
 * state that threads must not share.
 */
package com.baidu.tryplaybox.sdk.utils;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal
{
    private static SimpleDateFormat createDateFormat()
    {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected final Object initialValue()
    {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
