/*
 * A file-backed key-value cache: each key has one file in a directory, named after the key's
 * hashCode. getCacheAt keeps one CacheStore for each directory and process id. putString deletes
 * the old file, writes the new text and hands the file to FileStore.admit, which evicts the least
 * recently used files until the count and size limits fit. Values stored with a ttl carry a header
 * of 13-digit creation millis, '-', the ttl in seconds and a space. getString checks that header,
 * deletes expired entries and strips it. FileStore keeps size, count and last-access times in
 * memory, filled by a background scan.
 */
package com.dralelix.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class CacheStore {

    private static Map<String, CacheStore> instances = new ConcurrentHashMap<>();

    public static CacheStore getInstance(Context context) {
        return getCacheNamed(context, "hippo_cache");
    }

    public static CacheStore getCacheNamed(Context context, String uniqueName) {
        File root = DeviceInfoUtil.getCacheDirectory(context);
        File dirPath = new File(root, uniqueName);
        dirPath.mkdirs();
        // The limits are 10,000,000 bytes and, in integer math, 1024*4/100*1 = 4096/100 = 40
        // files.
        return getCacheAt(dirPath, 1000L * 1000 * 10, 1024 * 4 / 100 * 1);
    }

    public static CacheStore getCacheAt(File directory, long maxSize, int maxNum) {
        // The key joins the absolute path with "_" and the process id, e.g.
        // "/.../hippo_cache_1234", so each process gets its own instance for a directory. The put
        // uses getAbsolutePath, which gives the same string.
        String key = directory.getAbsoluteFile() + processSuffix();
        CacheStore manager = instances.get(key);
        if (manager == null) {
            manager = new CacheStore(directory, maxSize, maxNum);
            instances.put(directory.getAbsolutePath() + processSuffix(), manager);
        }
        return manager;
    }

    private static String processSuffix() {
        int pid = android.os.Process.myPid();
        return "_" + pid;
    }

    private FileStore store;

    private CacheStore(File root, long maxSize, int maxNum) {
        this.store = new FileStore(root, maxSize, maxNum);
    }

    public void putString(String key, String value) {
        // Keys with equal hashCode values map to the same file.
        File file = store.fileForKey(key);
        // Removing first takes the old file's size and count off the totals, so admit counts the
        // rewritten file only once.
        store.removeKey(key);
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file), 1024);
            writer.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // admit runs whenever the file exists, even after a write error, so a partly written
            // file is still counted.
            if (file.exists()) {
                store.admit(file);
            }
        }
    }

    /**
     * With creation time 1000000000000 and ttl 60, the stored text is "1000000000000-60 " followed
     * by the value.
     */
    public void putStringWithExpiry(String key, String value, int ttl) {
        String str = ValueCodec.wrapValue(ttl, value);
        putString(key, str);
    }

    public String getString(String key) {
        // touchFile refreshes the last-access time, so entries that are read are evicted later
        // than ones that are not.
        File file = store.touchFile(key);
        if (!file.exists()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[1024];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                text.append(buffer, 0, read);
            }
            String str = text.toString();
            // Text without a valid header never expires and is returned unchanged.
            if (!ValueCodec.isExpired(str)) {
                return ValueCodec.unwrapValue(str);
            }
            // cached expired! remove it first.
            try {
                // The reader is closed before remove deletes the file. Closing it again in finally
                // has no effect on a closed BufferedReader.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            remove(key);
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an IOException.
        return null;
    }

    public void put(String key, JSONObject json) {
        putString(key, json.toString());
    }

    public void putJson(String key, JSONObject json, int ttl) {
        putStringWithExpiry(key, json.toString(), ttl);
    }

    public JSONObject getJson(String key) {
        String str = getString(key);
        // A missing, expired, empty or unparsable value gives null.
        if ((!TextUtils.isEmpty(str))) {
            try {
                return new JSONObject(str);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }


    public void putLong(String key, long value) {
        putString(key, Long.toString(value));
    }

    /**
     * A missing, expired or unparsable value gives 0, the same as a stored 0.
     */
    public long getLong(String key) {
        String str = getString(key);
        long ret = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                ret = Long.parseLong(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public boolean remove(String key) {
        return store.removeKey(key);
    }

    private static class ValueCodec {
        static String unwrapValue(String raw) {
            return stripHeader(raw);
        }

        private static boolean isExpired(String raw) {
            return isExpiredHeader(raw.getBytes());
        }

        // header: timestamp-ttl + ' '
        private static boolean isExpiredHeader(byte[] data) {
            // For creation 1000000000000 and ttl 60, the entry expires once the clock passes
            // 1000000060000. Leading zeros added by makeHeaderPrefix are removed before parsing.
            String[] records = splitHeader(data);
            if (records != null && records.length == 2) {
                String createTime = records[0];
                while (createTime.startsWith("0")) {
                    createTime = createTime.substring(1, createTime.length());
                }
                long created = Long.valueOf(createTime);
                long ttl = Long.valueOf(records[1]);
                if (System.currentTimeMillis() > (created + ttl * 1000)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * @param ttl     Time to Live, in second unit.
         * @param rawData Body string
         * @return Header with Body.
         */
        private static String wrapValue(int ttl, String rawData) {
            String header = makeHeaderPrefix(ttl);
            return header + rawData;
        }

        private static String stripHeader(String raw) {
            if (raw == null) {
                return raw;
            }
            byte[] data = raw.getBytes();
            if (hasHeader(data)) {
                // The body starts after the first space only, so spaces inside the body are kept.
                return raw.substring(raw.indexOf(' ') + 1, raw.length());
            }
            return raw;
        }

        private static boolean hasHeader(byte[] data) {
            // A header needs more than 15 bytes, '-' at byte 13, the first space after byte 14,
            // and the text before that space must be 13 digits, '-', then digits.
            // "1000000000000-60 x" passes; "123-60 x" does not.
            return data != null && data.length > 15
                    && data[13] == '-'
                    && indexOfChar(data, ' ') > 14
                    && new String(data, 0, indexOfChar(data, ' ')).matches("\\d{13}-\\d+");
        }

        private static String[] splitHeader(byte[] data) {
            if (hasHeader(data)) {
                // Returns the creation millis (bytes 0 to 12) and the ttl (byte 14 up to the first
                // space).
                return new String[]{
                        new String(copyRange(data, 0, 13)),
                        new String(copyRange(data, 14, indexOfChar(data, ' '))),
                };
            }
            return null;
        }

        private static int indexOfChar(byte[] data, char c) {
            for (int index = 0; index < data.length; index++) {
                if (data[index] == c) {
                    return index;
                }
            }
            return -1;
        }

        /**
         * Copies bytes from 'from' up to, but not including, 'to'; if src is shorter, the rest of
         * the result stays zero.
         */
        private static byte[] copyRange(byte[] src, int from, int to) {
            byte[] ret;
            int length = to - from;
            if (length < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            ret = new byte[length];
            // from included, to excluded.
            System.arraycopy(src, from, ret, 0,
                    Math.min(src.length - from, ret.length));
            return ret;
        }

        private static String makeHeaderPrefix(int ttlSeconds) {
            String createTime = System.currentTimeMillis() + "";
            // Padding to 13 digits keeps the '-' at byte 13, where hasHeader looks for it.
            while (createTime.length() < 13) {
                createTime = "0" + createTime;
            }
            return createTime + "-" + ttlSeconds + " ";
        }
    }

    /**
     * Enforces the file-count and byte limits and picks eviction victims by the oldest last-access
     * time.
     */
    public class FileStore {

        /**
         * Maps each cached file to its last-access time in milliseconds. It is filled from file
         * modification times at startup and updated on each write and read.
         */
        private final Map<File, Long> lastAccess = Collections.synchronizedMap(new ConcurrentHashMap<File, Long>());

        private final long maxSize;
        private final int maxCount;
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;

        protected File directory;

        private FileStore(File directory, long sizeLimit, int countLimit) {
            this.directory = directory;
            this.maxSize = sizeLimit;
            this.maxCount = countLimit;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            calculateCacheSizeAndFillUsageMap();
        }

        /**
         * The scan runs on a new thread while holding FileStore's lock. The synchronized admit and
         * removeKey therefore wait until the totals are set; touchFile does not wait.
         */
        private void calculateCacheSizeAndFillUsageMap() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (FileStore.this) {
                        int size = 0;
                        int count = 0;
                        File[] cachedFiles = directory.listFiles();
                        if (cachedFiles != null) {
                            for (File cachedFile : cachedFiles) {
                                size += sizeOf(cachedFile);
                                count += 1;
                                lastAccess.put(cachedFile, cachedFile.lastModified());
                            }
                            totalSize.set(size);
                            fileCount.set(count);
                        }
                    }
                }
            }).start();
        }

        private synchronized void admit(File file) {

            // Count phase: evicts until one more file fits, e.g. with 40 files and maxCount 40,
            // one file is evicted.
            int curCount = fileCount.get();
            while (curCount + 1 > maxCount) {
                long freedSize = evictOldest();
                totalSize.addAndGet(-freedSize);
                curCount = fileCount.addAndGet(-1);
            }

            // first, check number;
            fileCount.addAndGet(1);

            long valueSize = sizeOf(file);
            // second, check size;
            long curCacheSize = totalSize.get();
            // The size phase stops once nothing is left to evict, so a value larger than maxSize
            // is still admitted on its own.
            while (curCacheSize + valueSize > maxSize && !lastAccess.isEmpty()) {
                long freedSize = evictOldest();
                curCacheSize = totalSize.addAndGet(-freedSize);
                fileCount.addAndGet(-1);
            }
            totalSize.addAndGet(valueSize);
            Long curr = System.currentTimeMillis();
            // update actual last-modified time.
            file.setLastModified(curr);
            lastAccess.put(file, curr);
        }

        private File touchFile(String key) {
            File fileForKey = fileForKey(key);
            if (fileForKey.exists()) {
                Long curr = System.currentTimeMillis();
                // update actual last-modified time.
                fileForKey.setLastModified(curr);
                lastAccess.put(fileForKey, curr);
            }
            return fileForKey;
        }

        private File fileForKey(String key) {
            // The file name is the decimal hashCode, which may be negative, e.g. "-12345".
            return new File(directory, "" + key.hashCode());
        }

        private synchronized boolean removeKey(String key) {
            File file = touchFile(key);
            // The size is read before the delete, because File.length returns 0 for a file that no
            // longer exists.
            long size = sizeOf(file);
            if (file.delete()) {
                lastAccess.remove(file);
                totalSize.addAndGet(-size);
                fileCount.addAndGet(-1);
                return true;
            }
            return false;
        }

        /**
         * Scans linearly for the smallest timestamp. Iterating a synchronizedMap view needs its
         * lock, hence the synchronized block. It returns the chosen file's size; the map entry is
         * dropped only if the delete succeeds.
         */
        private long evictOldest() {
            if (lastAccess.isEmpty()) {
                return 0L;
            }

            File cachedFile = null;
            Long oldestUsage = null;
            Set<Map.Entry<File, Long>> entries = lastAccess.entrySet();
            synchronized (lastAccess) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (cachedFile == null) {
                        cachedFile = entry.getKey();
                        oldestUsage = entry.getValue();
                    } else {
                        Long lastValueUsage = entry.getValue();
                        if (lastValueUsage < oldestUsage) {
                            oldestUsage = lastValueUsage;
                            cachedFile = entry.getKey();
                        }
                    }
                }
            }
            long fileSize = sizeOf(cachedFile);
            if (cachedFile.delete()) {
                lastAccess.remove(cachedFile);
            }
            return fileSize;
        }

        private long sizeOf(File file) {
            return file.length();
        }

    }
}
