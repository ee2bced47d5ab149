/*
 * Contract for a file object modelled on java.io.File, where path, parent, listing, rename and
 * temp-file methods take and return IFile so callers stay within this type. IDeskService.iDeskFile
 * builds instances through the loaded file provider.
 */
package com.huawei.idesk.sdk.fsm;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;

public interface IFile
{
    public String getName();
    public IFile getParentFile();
    public String getParent();
    public boolean mkdir();
    public boolean mkdirs();
    public boolean createNewFile();
    public String getPath();
    public String getOrigPath();
    public String getEncpath();
    public boolean isAbsolute();
    public String getAbsolutePath();
    public IFile getAbsoluteFile();
    public IFile getCanonicalFile() throws IOException;
    /**
     * Two rename forms exist: one takes a target IFile, the other a String.
     */
    public boolean renameTo(IFile file);
    public boolean renameTo(String name);
    public boolean setLastModified(long time);
    public boolean exists();
    public boolean isDirectory();
    public boolean isFile();
    public long lastModified();
    public long length();
    public boolean delete();
    public void deleteOnExit();
    public String[] list();
    public IFile[] listFiles();
    @Override
    public String toString();
    public URI toURI();
    public boolean canRead();
    public boolean canWrite();
    public long getTotalSpace();
    public long getFreeSpace();
    public long getUsableSpace();
    public boolean isHidden();
    public boolean setReadOnly();
    /**
     * Only this overload returns an IFile; the two createTempFile overloads at the end return a
     * plain java.io.File.
     */
    public IFile createTempFile(String prefix, String suffix, IFile dir) throws IOException;
    /**
     * IFile does not extend Comparable, so sorting IFile objects needs an explicit comparator that
     * calls this method.
     */
    public int compareTo(IFile pathname);
    @Override
    public boolean equals(Object obj);
    @Override
    public int hashCode();
    public boolean canExecute();
    public boolean setReadable(boolean readable, boolean ownerOnly);
    public boolean setReadable(boolean readable);
    public boolean setWritable(boolean writable, boolean ownerOnly);
    public boolean setWritable(boolean writable);
    public boolean setExecutable(boolean executable, boolean ownerOnly);
    public boolean setExecutable(boolean executable);
    /**
     * FileFilter and FilenameFilter receive java.io.File arguments, so an implementation must hand
     * each entry to the filter as a File.
     */
    public IFile[] listFiles(FileFilter filter);
    public IFile[] listFiles(FilenameFilter filter);
    public File createTempFile(String prefix, String suffix) throws IOException;
    public File createTempFile(String prefix, String suffix, File directory) throws IOException;
}
