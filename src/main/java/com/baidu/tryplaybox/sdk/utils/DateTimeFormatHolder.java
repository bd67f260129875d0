/*
 * Gives each thread its own yyyy-MM-dd HH:mm:ss SimpleDateFormat, because SimpleDateFormat keeps
 * mutable state that threads must not share.
 */
package com.baidu.tryplaybox.sdk.utils;

import java.text.SimpleDateFormat;

final class DateTimeFormatHolder extends ThreadLocal
{
    private static SimpleDateFormat createDateTimeFormat()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected final Object initialValue()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
