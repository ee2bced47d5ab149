package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import org.apache.commons.io.output.StringBuilderWriter;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * FileUtil
 *
 */

public final class FileUtils2 {
    public final static String CACHE_TRAIL_IMAGE_PATH = getExternalRootPath() + "RoadTestData/cacheTrailImage/cache.png";
    // 创建一个正则表达式过滤Pattern类对象
    private static final Pattern INVALID_PATH_PATTERN = Pattern.compile("(.*([/\\\\]{1}[\\.\\.]{1,2}|[\\.\\.]{1,2}[/\\\\]{1}|\\.\\.).*|\\.)");

    private FileUtils2() {
    }

    /**
     * 目录路径
     * @param dirName 目录名字
     */
    public static String getSubDirectoryPath(String dirName) {
        return getExternalRootPath() + File.separator + dirName + File.separator;
    }
    private static char[] createCharBuffer() {
        return new char[8 * 1024];
    }
    private static boolean ensureParentDirectory(File file) {
        // 指定的文件路径的父路径不存在或不是目录时，创建父路径目录
        if (!file.getParentFile().exists() || !file.getParentFile().isDirectory()) {
            synchronized (FileUtils2.class) {
                if (!file.getParentFile().mkdirs()) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 检查文件是否存在
     *
     * @param path
     *            文件路径
     *
     * @return 路径有效且存在
     */
    public static boolean fileExists(String path) {
        String safePath = validatePath(path);
        if (TextUtils.isEmpty(safePath)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * 判断文件路径是否包含 '../' 或 '..\'
     * @param path 文件路径
     * @return 结果（true包含 '../' 或 '..\'，或路径为空）
     */
    public static boolean isTraversalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return true; // 路径为空，判定为不安全的文件路径
        }
        String normalizedPath = NetworkUtil.normalizePath(path);
        boolean isInvalid = INVALID_PATH_PATTERN.matcher(normalizedPath).matches();
        if (isInvalid) {
            FileLogger.getInstance().log("error", "error");
        }
        return isInvalid; // 检查路径是否为可疑的路径
    }

    /**
     * 创建文件
     *
     * @param path
     *            文件路径
     *
     * @return 创建成功返回true，创建失败返回false
     */
    public static boolean createFile(String path) {
        String safePath = validatePath(path);
        if (TextUtils.isEmpty(safePath)) {
            return false;
        }

        File file = new File(safePath);
        if (prepareFile(file)) {
            return false;
        }
        boolean isCreate;
        try {
            isCreate = file.createNewFile();
        } catch (IOException e) {
            isCreate = false;
            FileLogger.getInstance().log("error", "new file error");
        }
        return isCreate;
    }

    public static FileInputStream openInputStream(File file) throws IOException {
        Objects.requireNonNull(file);
        return new FileInputStream(file);
    }
    public static FileOutputStream openOutputStream(File file) throws IOException {
        Objects.requireNonNull(file);
        if (file.exists()) {
            if (file.isFile()) {
                if (!file.canWrite()) {
                    throw new IllegalArgumentException("File parameter file is not writable");
                }
            } else {
                throw new IllegalArgumentException("Parameter file is not a file");
            }
        } else {
            File parent = file.getParentFile();
            if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                throw new IOException("Cannot create parent directory.");
            }
        }
        return new FileOutputStream(file, false);
    }
    /**
     * 获取目录文件名列表，并按照文件的最后修改时间排序
     *
     * @param dir 文件目录
     * @return 文件名列表
     */
    public static String[] listFileNamesSortedByTime(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }

        Arrays.sort(files, new Comparator<File>() {
            public int compare(File file1, File file2) {
                long lastModify = file2.lastModified() - file1.lastModified();
                if (lastModify > 0) {
                    return 1;
                } else if (lastModify == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        List<String> filenames = new ArrayList<>();
        for (File file : files) {
            filenames.add(file.getName());
        }
        return filenames.toArray(new String[filenames.size()]);
    }
    @SuppressLint("NewApi")
    public static String readFileToString(File file) throws IOException {
        if (file == null) {
            return "";
        }
        try (InputStream inputStream = Files.newInputStream(file.toPath());
             StringBuilderWriter writer = new StringBuilderWriter()){
            Objects.requireNonNull(inputStream);
            copyStreamToWriter(inputStream, writer);
            return writer.toString();
        }
    }
    /**
     * 读取文件内容
     *
     * @param path
     *            文件路径
     *
     * @return 读取成功返回文件内容，失败返回空
     */
    @SuppressLint("NewApi")
    public static String readFileContent(String path) {
        String safePath = validatePath(path);
        if (TextUtils.isEmpty(safePath)) {
            return "";
        }
        File selectedFile = buildFile(safePath);
        String datastrbuilder;
        try {
            datastrbuilder = readFileToString(selectedFile);
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "read error");
            datastrbuilder = "";
        }
        return datastrbuilder;
    }
    /**
     * 向文件中添加字符串
     *
     * @param content
     *            添加字符串
     * @param filename
     *            文件路径
     */
    public static void appendText(String content, String filename) {
        if (!fileExists(filename)) {
            createFile(filename);
        }
        String safeFilename = validatePath(filename);
        if (TextUtils.isEmpty(safeFilename)) {
            return;
        }
        BufferedWriter bufWriter = null;
        OutputStreamWriter outWriter = null;
        try {
            outWriter = new OutputStreamWriter(new FileOutputStream(filename, true), StandardCharsets.UTF_8);
            bufWriter = new BufferedWriter(outWriter);
            bufWriter.write(content);
            bufWriter.flush();
            bufWriter.close();
            outWriter.close();
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "saveDateToFile fail");
        } finally {
            closeQuietly(bufWriter);
            closeQuietly(outWriter);
        }
    }
    /**
     * 保存日志到文件
     *
     * @param line
     *            日志
     */
    public static void appendLogLine(String line, String filePath) {
        if (TextUtils.isEmpty(validatePath(filePath))) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(filePath), true);
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "saveLogcat error!");
        } finally {
            if (out != null) {
                closeQuietly(out);
            }
        }
    }

    public static boolean isFileSizeWithinLimit(String path) {
        String safePath = validatePath(path);
        if (TextUtils.isEmpty(safePath)) {
            return false;
        }
        File file = new File(safePath);
        if (!file.exists()) {
            return false;
        }
        return file.length() <= FileConstants.MAX_FILE_SIZE.longValue();
    }
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                FileLogger.getInstance().log("error", "closeStream error");
            }
        }
    }
    @SuppressLint("NewApi")
    public static void copyStreamToWriter(InputStream in, Writer writer) throws IOException {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        char[] conxt = ThreadLocal.withInitial(FileUtils2::createCharBuffer).get();
        Objects.requireNonNull(conxt);
        char[] buffer = conxt;
        Arrays.fill(buffer, '\u0000');
        int n;
        while (-1 != (n = reader.read(buffer))) {
            writer.write(buffer, 0, n);
        }
    }
    /**
     * 拷贝文件
     * @param oldPath 原文件路径
     * @param newPath 目标文件路径
     */
    public static void copyFile(String oldPath, String newPath) {
        String copyFilePath = validatePath(newPath);
        if (TextUtils.isEmpty(copyFilePath)) {
            return; // 路径不安全，阻止操作
        }
        int byteread;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            File fileOld = new File(oldPath);
            if (fileOld.exists()) {
                inputStream = new FileInputStream(oldPath);
                outputStream = new FileOutputStream(copyFilePath);
                byte[] buffer = new byte[1024];
                while ((byteread = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, byteread);
                }
            }
        } catch (FileNotFoundException e) {
            FileLogger.getInstance().log("error", "copyFile error!");
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "copyFile error!");
            closeQuietly(outputStream);
            outputStream = null;
            if (!new File(copyFilePath).delete()) {
                FileLogger.getInstance().log("error", "copyFile error!");
            }
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }
    /**
     * 创建文件夹
     *
     * @param path
     *            文件夹路径
     *
     */
    public static boolean createDirectory(String path) {
        String safePath = validatePath(path);
        if (safePath == null || safePath.contains("DFT")) {
            return false;
        }
        File file = new File(safePath);
        // 文件不存在且不是目录，创建目录
        if (file.exists() || file.isDirectory()) {
            return true;
        }
        synchronized (FileUtils2.class) {
            return file.mkdirs();
        }
    }
    /**
     * 删除文件夹里的内容
     *
     * @param path
     *            文件夹路径
     *
     * @return 如果删除成功和文件不存在时返回true，其他情况返回false
     */
    public static boolean deleteDirectoryContents(String path) {
        String validPath = validatePath(path);
        if (TextUtils.isEmpty(validPath)) {
            return false;
        }
        File dir = new File(validPath);
        if (!dir.exists()) {
            return true; // 如果文件夹不存在，则视为删除成功
        }

        if (!dir.isDirectory()) {
            return true; // 如果不是文件夹，则视为删除成功
        }

        String[] fileList = dir.list();
        if (fileList == null) {
            return true; // 如果无法列出文件夹内容，则视为删除成功
        }

        boolean deleteSuccess = true;

        for (int i = 0; i < fileList.length; i++) {
            File file;
            if (validPath.endsWith(File.separator)) {
                file = new File(validPath + fileList[i]);
            } else {
                file = new File(validPath + File.separator + fileList[i]);
            }
            if (file.isFile()) {
                if (!file.delete()) {
                    deleteSuccess = false;
                }
            }
            if (file.isDirectory()) {
                // 递归的方式删除文件夹
                deleteDirectoryContents(validPath + File.separator + fileList[i]);
                if (!deleteDirectory(validPath + File.separator + fileList[i])) {
                    deleteSuccess = false;
                }
            }
        }

        return deleteSuccess;
    }

    public static boolean deleteDirectory(String path) {
        String validPath = validatePath(path);
        if (TextUtils.isEmpty(validPath)) {
            return false;
        }
        // 删除文件夹里的内容
        deleteDirectoryContents(validPath);

        File fileOrg = new File(validPath);
        // 删除文件夹
        if (!fileOrg.delete()) {
            return false;
        }
        return true;
    }
    /**
     * 准备文件，确保文件路径为干净的，有效的
     * @param file 文件对象
     * @return true:文件准备失败 false:文件已存在且被删除，或文件不存在且父目录可用
     */
    private static boolean prepareFile(File file) {
        /*
         * If file path exists, delete it, and create file in this path
         */
        if (file.exists()) {
            return !file.delete();
        }
        // file can only created when its parent path is directory
        return ensureParentDirectory(file);
    }
    /**
     * 递归删除目录文件
     *
     * @param file File对象
     * @return 删除是否完全成功
     */
    public static Boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }
        /*
         * If the file not exist, return true
         */
        if (!file.exists()) {
            return true;
        }
        /*
         * If the path contains a file, only delete file and return directly
         */
        if (file.isFile()) {
            return file.delete();
        }
        if (!file.isDirectory()) {
            return false;
        }

        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            // 如果是空目录则直接删除并返回
            return file.delete();
        }
        for (File f : files) {
            // 递归删除目录中的子目录下
            deleteRecursively(f);
        }
        return file.delete();
    }

    /**
     * 删除文件路径
     * @param path
     */
    public static boolean deleteFile(String path) {
        String validPath = validatePath(path);
        if (NetworkStrings.isNullOrEmpty(validPath)) {
            return false;
        }
        File file = new File(validPath);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }
    /**
     * 获取目录下的文件列表
     *
     * @param parentPath
     *            文件或文件夹路径
     *
     * @return 文件名数组
     */
    public static String[] listFiles(String parentPath) {
        String validParentPath = validatePath(parentPath);
        if (TextUtils.isEmpty(validParentPath)) {
            return null;
        }

        if (!createDirectory(validParentPath)) {
            return null;
        }

        File parentFile = new File(validParentPath);
        return listFileNamesSortedByTime(parentFile);
    }
    /**
     * 返回应用私有目录
     * @return 应用私有目录
     */
    public static String getExternalRootPath() {
        String path;
        try {
            path = SingleApplication.getInstance().getApplicationContext().getExternalFilesDir("").getCanonicalPath()
                    + File.separator;
        } catch (IOException e) {
            path = "";
            Log.e("error", "getError");
        }
        return path;
    }
    public static String getCanonicalPathOrEmpty(File file) {
        String filePath;
        try {
            filePath = file.getCanonicalPath();
        } catch (IOException e) {
            filePath = "";
            FileLogger.getInstance().log("error", "Get Exist File Path Error!");
        }
        return filePath;
    }
    public static String getErrorDirPath() {
        return getExternalRootPath() + "Error" + File.separator;
    }
    public static File buildFile(final String... names) {
        Objects.requireNonNull(names, "names");
        File file = null;
        for (final String name : names) {
            if (file == null) {
                file = new File(name);
            } else {
                file = new File(file, name);
            }
        }
        return file;
    }
    public static String getLogDirPath() {
        return getExternalRootPath() + "Log";
    }
    /**
     * Get file size.
     * @param filePath
     */
    public static long getFileSize(String filePath) {
        if(TextUtils.isEmpty(validatePath(filePath))){
            return 0L;
        }
        FileInputStream inputStream = null ;
        long size = 0 ;
        try {
            File file = new File(filePath) ;
            if(!file.exists()){
                file.createNewFile() ;
            }else{
                inputStream = new FileInputStream(file) ;
                size = inputStream.available();
                inputStream.close();
            }
        } catch (FileNotFoundException e1) {
            FileLogger.getInstance().log("error", "getFileSize error!");
        } catch (IOException e2) {
            FileLogger.getInstance().log("error", "getFileSize error!");
        } finally {
            closeQuietly(inputStream);
        }

        return size;
    }
    public static String getFileExtension(String fileName) {
        String[] confilong = fileName.trim().split("\\.");
        if (confilong.length >= 2) {
            return confilong[confilong.length - 1];
        }
        return "";
    }
    /**
     * 从本地读取图片
     */
    @Nullable
    public static byte[] readFileBytes(String imageCachePath) {
        final File file = new File(imageCachePath);
        try {
            FileInputStream fis = new FileInputStream(file);
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream(1024)){
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = fis.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                return bos.toByteArray();
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "setSceneImage fail");
        }
        return new byte[0];
    }
    public static String getInsightDirPath() {
        return getExternalRootPath() + "Insight" + File.separator;
    }
    public static String getLogFilePath() {
        return getExternalRootPath() + "Log" + File.separator + "log.txt";
    }
    /**
     * 校验文件路径是否安全
     * @param path 需要校验的文件路径
     * @return 返回标准化后的安全路径；如不安全，则返回null
     */
    public static String validatePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            String standardPath = NetworkUtil.normalizePath(path);
            if (PathValidator.isSafeFilePath(standardPath)) {
                return standardPath; // 返回标准化后的安全路径
            }
        } catch (IllegalArgumentException | IOException e) {
            FileLogger.getInstance().log("info", "getPathValid error");
        }

        return null;
    }
    public static String getWlanPlannerDirPath() {
        return FileUtils2.getExternalRootPath() + "Wlanplanner" + File.separator;
    }
    public static String getRootPath() {
        return getExternalRootPath();
    }
    public static String readTextFile(File file) {
        String fileContent = "";
        if (file != null && file.getName().endsWith(".txt")) {
            try (InputStream is = new FileInputStream(file)) {
                fileContent = StreamReader.readAll(is, 10485760L);
            } catch (IOException e) {
                FileLogger.getInstance().log("error", "getSingleFileContent error!");
            }
        }
        return fileContent;
    }
}
