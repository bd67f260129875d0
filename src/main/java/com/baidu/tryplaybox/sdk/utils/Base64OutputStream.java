/*
 * Applies Base64 to bytes as they are written and forwards the result to the wrapped stream. With
 * option bit 1 set (urlSafe) it gathers 3 raw bytes and writes their 4-character encoding, adding
 * a line feed after every 76 characters when bit 8 is set. Otherwise it gathers 4 accepted
 * characters, drops those the decodabet marks -5, and writes up to 3 decoded bytes. close flushes
 * a partial group before closing, and while suspended, bytes pass through unchanged.
 */
package com.baidu.tryplaybox.sdk.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends FilterOutputStream
{
    private boolean breakLines;
    private byte[] buffer;
    private int bufferPos;
    private int chunkSize;
    private byte[] decodabet;
    /**
     * Scratch array reused for every group: it holds the 4 encoded characters in urlSafe mode, or
     * the decoded bytes otherwise.
     */
    private byte[] encodedBuffer;
    private int lineLength;
    private int options;
    private boolean suspended;
    private boolean urlSafe;

    private Base64OutputStream(OutputStream out)
    {
        this(out, 1);
    }

    public Base64OutputStream(OutputStream out, int options)
    {
        super(out);
        this.breakLines = ((options & 8) != 0);
        this.urlSafe = ((options & 0x1) != 0);
        this.chunkSize = this.urlSafe ? 3 : 4;
        this.buffer = new byte[this.chunkSize];
        this.bufferPos = 0;
        this.lineLength = 0;
        this.suspended = false;
        this.encodedBuffer = new byte[4];
        this.options = options;
        this.decodabet = Base64Codec.getDecodabet(options);
    }

    private void flushBuffer()
            throws IOException
    {
        // Only encoding can finish a partial group; in decode mode leftover characters mean an
        // incomplete group, so flushing fails.
        if (this.bufferPos > 0)
        {
            if (!this.urlSafe)
                throw new IOException("");
            this.out.write(Base64Codec.encodeBlock(this.encodedBuffer, this.buffer, this.bufferPos, this.options));
            this.bufferPos = 0;
        }
    }

    private void suspendEncoding()
            throws IOException
    {
        // Flushing first makes already buffered bytes come out encoded before raw bytes start
        // passing through.
        flushBuffer();
        this.suspended = true;
    }

    private void resumeEncoding()
    {
        this.suspended = false;
    }

    @Override
    public final void close()
            throws IOException
    {
        flushBuffer();
        super.close();
        this.buffer = null;
        this.out = null;
    }

    @Override
    public final void write(int theByte)
            throws IOException
    {
        if (this.suspended)
            this.out.write(theByte);
        else if (this.urlSafe)
        {
            byte[] buf = this.buffer;
            int i = this.bufferPos;
            this.bufferPos = (i + 1);
            buf[i] = (byte)theByte;
            if (this.bufferPos >= this.chunkSize)
            {
                this.out.write(Base64Codec.encodeBlock(this.encodedBuffer, this.buffer, this.chunkSize, this.options));
                // Each group adds 4 characters, so the break comes after 19 groups: 57 input bytes
                // give 76 characters, then a line feed.
                this.lineLength += 4;
                // insert a line break every 76 encoded characters
                if ((this.breakLines) && (this.lineLength >= 76))
                {
                    this.out.write(10);
                    this.lineLength = 0;
                }
                this.bufferPos = 0;
            }
        }
        else if (this.decodabet[(theByte & 0x7F)] > -5)
        {
            byte[] buf = this.buffer;
            int n = this.bufferPos;
            this.bufferPos = (n + 1);
            buf[n] = (byte)theByte;
            if (this.bufferPos >= this.chunkSize)
            {
                // decode4to3 reports how many bytes it wrote, and only that prefix of
                // encodedBuffer is forwarded.
                int i1 = Base64Codec.decode4to3(this.buffer, this.encodedBuffer, this.options);
                this.out.write(this.encodedBuffer, 0, i1);
                this.bufferPos = 0;
            }
        }
        else if (this.decodabet[(theByte & 0x7F)] != -5)
        {
            throw new IOException("");
        }
    }

    @Override
    public final void write(byte[] theBytes, int offset, int length)
            throws IOException
    {
        // Each byte goes through write(int), so grouping, line breaks and filtering match
        // single-byte writes.
        if (this.suspended)
            this.out.write(theBytes, offset, length);
        else
            for (int j = 0; j < length; j++)
                write(theBytes[(offset + j)]);
    }
}
