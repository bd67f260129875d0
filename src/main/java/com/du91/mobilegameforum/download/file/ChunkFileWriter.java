package com.du91.mobilegameforum.download.file;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes a download into the file at path from offset on, so a ranged request continues the bytes
 * already on disk. write and close report failure instead of throwing.
 */
public final class ChunkFileWriter {
    private RandomAccessFile file;

    public ChunkFileWriter(String path, long offset) throws IOException {
        file = new RandomAccessFile(path, "rw");
        file.seek(offset);
    }

    public boolean write(byte[] buffer, int length) {
        try {
            file.write(buffer, 0, length);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean close() {
        try {
            file.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
