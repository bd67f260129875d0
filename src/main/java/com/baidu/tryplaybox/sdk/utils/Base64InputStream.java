/*
 * Decodes or encodes Base64 while it is read, pulling bytes lazily from the wrapped stream one
 * group at a time. With option bit 1 set (urlSafe), each group is made by encoding up to 3 source
 * bytes into 4 characters, and with bit 8 also set a line feed is returned after every 76
 * characters. Otherwise it collects 4 accepted characters and decodes them to at most 3 bytes. The
 * group sits in buffer and is handed out one byte per read, and a bufferPos of -1 means the next
 * read must fetch a new group.
 */
package com.baidu.tryplaybox.sdk.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Base64InputStream extends FilterInputStream
{
    private boolean breakLines;
    private byte[] buffer;
    private int bufferPos;
    /**
     * Size of buffer: 4 encoded characters when urlSafe, 3 decoded bytes otherwise; bufferPos goes
     * back to -1 once it reaches this.
     */
    private int chunkSize;
    /**
     * Number of valid bytes in the current group, as reported by decode4to3; a padded group yields
     * fewer than 3.
     */
    private int decodedLength;
    private byte[] decodabet;
    /**
     * Characters returned since the last inserted line feed; it is counted in both modes but
     * checked only in urlSafe mode.
     */
    private int lineLength;
    private int options;
    private boolean urlSafe;

    private Base64InputStream(InputStream in)
    {
        this(in, 0);
    }

    public Base64InputStream(InputStream in, int options)
    {
        super(in);
        this.options = options;
        this.breakLines = (options & 8) > 0;
        this.urlSafe = (options & 1) > 0;
        this.chunkSize = this.urlSafe ? 4 : 3;
        this.buffer = new byte[this.chunkSize];
        this.bufferPos = -1;
        this.lineLength = 0;
        this.decodabet = Base64Codec.getDecodabet(options);
    }

    @Override
    public final int read()
            throws IOException
    {
        int i = -1;
        int m;
        if (this.bufferPos < 0)
        {
            int j;
            if (this.urlSafe)
            {
                byte[] source = new byte[3];
                j = 0;
                for (int k = 0; k < 3; k++)
                {
                    m = this.in.read();
                    if (m < 0)
                        break;
                    source[k] = (byte)m;
                    j++;
                }
                // A short final read still yields a whole group: with 2 source bytes left, j is 2,
                // and decodedLength is still set to 4.
                if (j > 0)
                {
                    Base64Codec.encode3to4(source, j, this.buffer, this.options);
                    this.bufferPos = 0;
                    this.decodedLength = 4;
                }
                else
                {
                    return i;
                }
            }
            else
            {
                byte[] source = new byte[4];
                j = 0;
                while (j < 4)
                {
                    // skip characters that the decodabet marks as whitespace or invalid
                    while (true)
                    {
                        m = this.in.read();
                        // Decodabet values above -5 mark accepted characters; the 0x7F mask keeps
                        // the index within the first 128 entries.
                        if ((m < 0) || (this.decodabet[(m & 0x7F)] > -5))
                            break;
                    }
                    if (m < 0)
                        break;
                    source[j] = (byte)m;
                    j++;
                }
                if (j == 4)
                {
                    this.decodedLength = Base64Codec.decode4to3(source, this.buffer, this.options);
                    this.bufferPos = 0;
                }
                else if (j != 0)
                {
                    throw new IOException("Improperly padded Base64 input.");
                }
                else
                {
                    // End of input exactly at a group boundary is a normal end of stream.
                    return i;
                }
            }
        }
        if (this.bufferPos < 0)
            throw new IOException("");

        if (this.bufferPos < this.decodedLength)
        {
            // insert a line break every 76 encoded characters
            if ((this.urlSafe) && (this.breakLines) && (this.lineLength >= 76))
            {
                // The line feed is returned without consuming a buffered byte, so the next call
                // resumes the same group.
                this.lineLength = 0;
                i = 10;
            }
            else
            {
                this.lineLength = (1 + this.lineLength);
                byte[] buf = this.buffer;
                int n = this.bufferPos;
                this.bufferPos = (n + 1);
                byte b = buf[n];
                // Once the last slot of the chunk has been handed out, the group is spent and the
                // next call fetches another.
                if (this.bufferPos >= this.chunkSize)
                    this.bufferPos = -1;
                i = (b & 0xFF);
            }
        }

        return i;
    }

    @Override
    public final int read(byte[] dest, int offset, int length)
            throws IOException
    {
        int i;
        for (i = 0; i < length; i++)
        {
            int j = read();
            if (j >= 0)
            {
                dest[(offset + i)] = (byte)j;
            }
            else
            {
                // Returns the count copied and stops early at end of input; -1 comes back only
                // when nothing was copied, e.g. asking for 10 with 4 left gives 4, then -1.
                if (i == 0)
                    i = -1;
                break;
            }
        }
        return i;
    }
}
