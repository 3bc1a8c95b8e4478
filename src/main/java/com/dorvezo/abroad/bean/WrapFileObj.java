/*
 * Bundles a file, its chapter, an index and a mapped buffer as public fields.
 */
package com.dorvezo.abroad.bean;

import java.io.File;
import java.nio.MappedByteBuffer;

public class WrapFileObj {

    public File file;
    public Chapters tempChapter;
    public int chapterIndex;
    public MappedByteBuffer randomAccessFile;

}
