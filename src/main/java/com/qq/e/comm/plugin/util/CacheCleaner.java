/*
 * Keeps the ad cache directories under a size limit. scheduleClean runs doClean on a shared
 * executor, and doClean sums the size of three directories and compares it with a limit read from
 * settings in MB (default 500). When the limit is reached, it deletes files oldest first until the
 * excess is freed. Only files modified before an age cutoff (default 72 hours) are deleted, and
 * directories left empty are removed. Exceptions thrown during a clean are caught and logged in
 * doClean.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.battery.strings.ByteChainDecoder;
import app.battery.strings.StringDecoder;

public class CacheCleaner {
	/*
	 * 此方法是整个清理工作的入口
	 */
	public void scheduleClean() {
		ExecutorHolder.sharedCachedExecutor.execute(new Runnable() {

			@Override
			public void run() {
				doClean();
			}
		});
	}

	public void doClean() {
		Logger.log(logTag, ByteChainDecoder.decodeChain(new byte[] {}, 76));

		try {
			List<File> dirs = getCacheDirs();
			long totalSize = totalSize(dirs);
			long maxSize = getMaxCacheSize();
			// Only the excess is trimmed: with 600 MB cached and a 500 MB limit, 100 MB are
			// requested, and at exactly the limit the excess is 0, so trimFiles returns at once.
			if (isOverLimit(totalSize, maxSize)) {
				// 超过最大空间限制，从最旧的文件开始删除
				trimFiles(dirs, totalSize - maxSize);
			} else {
				Logger.logFormat(logTag, StringDecoder.decode(new byte[] {}, 239), new Object[] { FileSizeFormatter.formatMb(totalSize), FileSizeFormatter.formatMb(maxSize) });
			}
		} catch (Exception e) {
			Logger.logError(logTag, StringDecoder.decode(new byte[] {}, 130), e);
		}
	}

	public long getMaxCacheSize() {
		// The setting is in MB, and the long factors keep the product in long arithmetic, so the
		// default 500 gives 524,288,000 bytes.
		return GDTADManager.getInstance().getSM().getInteger(ByteChainDecoder.decodeChain(new byte[] {}, 57), 500) * 1024L * 1024L;
	}

	/*
	 * 缓存总大小是否达到上限
	 */
	public boolean isOverLimit(long totalSize, long maxSize) {
		// A non-positive limit turns trimming off rather than deleting everything.
		if (maxSize <= 0) {
			Logger.logFormat(logTag, ByteChainDecoder.decodeChain(new byte[] {}, 126), new Object[] { maxSize });
			return false;
		}

		if (totalSize < maxSize) {
			return false;
		}
		return true;
	}

	public long getExpireTime() {
		// This is the cutoff in epoch milliseconds; with the default 72 hours it lies 259,200,000
		// ms before now.
		return System.currentTimeMillis() - 1000 * 60 * 60 * getMaxAgeHours();
	}

	public int getMaxAgeHours() {
		return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[] {}, 227), 72);
	}

	public long getTotalCacheSize() {
		return totalSize(getCacheDirs());
	}

	public List<File> getCacheDirs() {
		List<File> dirs = new ArrayList<File>();
		dirs.add(X.m());
		dirs.add(X.n());
		dirs.add(X.g());
		return dirs;
	}

	public long totalSize(List<File> dirs) {
		long totalSize = 0;
		if (dirs != null && !dirs.isEmpty()) {
			for (File dir : dirs) {
				totalSize += X.b(dir);
			}
		}

		return totalSize;
	}

	// 移除并删除文件，直到删除移除了足够多的文件，或者删除了最近没有被使用的文件
	public void trimFiles(List<File> dirs, final long sizeToTrim) {
		if (dirs == null || dirs.isEmpty() || sizeToTrim <= 0) {
			return;
		}

		Logger.log(logTag, StringDecoder.decode(new byte[] {}, 40) + FileSizeFormatter.formatMb(sizeToTrim));
		final long expireTime = getExpireTime();
		final int maxAgeHours = getMaxAgeHours();
		Comparator<File> comparator = getLastModifiedComparator();
		FileFilter filter = new FileFilter() {

			@Override
			public boolean accept(File file) {
				// The filter also applies to subdirectories, so a recently modified subdirectory
				// is skipped whole. Young files are kept even when the target is not yet met, so
				// less than sizeToTrim may be freed.
				if (file.lastModified() < expireTime) {
					return true;
				} else {
					Logger.log(getLogTag(), StringDecoder.decode(new byte[] {}, 21) + maxAgeHours + ByteChainDecoder.decodeChain(new byte[] {}, 209) + file.getAbsolutePath());
					return false;
				}
			}
		};
		long trimmed = 0;
		// Directories are handled in list order, and each is asked only for the amount still owed.
		for (File dir : dirs) {
			if (trimmed < sizeToTrim) {
				trimmed += deleteFiles(dir, sizeToTrim - trimmed, filter, comparator);
			}
		}

		Logger.logFormat(logTag, ByteChainDecoder.decodeChain(new byte[] {}, 159), new Object[] { FileSizeFormatter.formatMb(trimmed) });
	}

	public Comparator<File> getLastModifiedComparator() {
		return new Comparator<File>() {

			@Override
			public int compare(File file1, File file2) {
				long millis1 = file1.lastModified();
				long millis2 = file2.lastModified();

				// Ascending order by modification time puts the oldest file first.
				return millis1 < millis2 ? -1 : (millis1 == millis2 ? 0 : 1);
			}
		};
	}

	/*
	 * 按修改时间从旧到新删除dir下符合filter的文件，直到删除量达到sizeToTrim；dir变为空目录时一并删除；如果dir是文件不是目录，直接删除dir
	 */
	public long deleteFiles(File dir, final long sizeToTrim, FileFilter filter, Comparator<File> comparator) {
		long trimmed = 0;

		if (dir == null || !dir.exists()) {
			return trimmed;
		}

		if (dir.isDirectory()) {
			// An already empty directory is removed and counts as zero bytes freed.
			if (dir.listFiles().length == 0) {
				Logger.log(logTag, StringDecoder.decode(new byte[] {}, 97) + dir.getAbsolutePath());
				dir.delete();
				return trimmed;
			}
			File[] files = dir.listFiles(filter);

			if (files == null) {
				return trimmed;
			}

			// Sorting after filtering means only expired entries are visited, oldest first, and
			// recursion passes down the remaining amount.
			Arrays.sort(files, comparator);

			for (File file : files) {
				if (trimmed < sizeToTrim) {
					trimmed += deleteFiles(file, sizeToTrim - trimmed, filter, comparator);
				}
			}

			// The directory is listed again without the filter, so it is removed only when nothing
			// at all is left in it.
			if (dir.listFiles().length == 0) {
				Logger.log(logTag, StringDecoder.decode(new byte[] {}, 126) + dir.getAbsolutePath());
				dir.delete();
			}
		} else if (dir.isFile()) {
			try {
				// The length is read before deleting and is counted only when the delete succeeds.
				long length = dir.length();
				if (dir.delete()) {
					Logger.log(logTag, StringDecoder.decode(new byte[] {}, 25) + dir.getAbsolutePath());
					trimmed += length;
				}
			} catch (Exception e) {
				Logger.logError(logTag, StringDecoder.decode(new byte[] {}, 232) + dir.getAbsolutePath(), e);
			}
		}

		return trimmed;
	}

	private static final String logTag = StringDecoder.decode(new byte[] {}, 47);

	public static String getLogTag() {
		return logTag;
	}
}
