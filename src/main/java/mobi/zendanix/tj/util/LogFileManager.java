/*
 * Stores text in two places. recordAndUpload appends log text to a file in the app's private files
 * directory and can zip it and hand it to Uploader. The SD card methods keep one encrypted value
 * per file name under a hidden directory on external storage. getSdCardPath builds the path that
 * writeToSdCard, readFromSdCard and deleteFromSdCard share, and returns null when external storage
 * is not mounted. A value written through writeToSdCard is encrypted with CryptoUtil.encrypt and
 * must be read back through readFromSdCard, which decrypts it.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

/**
 * 日志管理类   主要功能存储日志  及在SD卡中存储加密文件
 *
 */
public class LogFileManager {
	private static final String LOG_FILE_NAME = "ZendanixTjLog.txt";
	private static final String ZIP_FILE_NAME = "ZendanixTjLog.zip";

    /**
     * 将日志在本地保存，按需压缩并上传
     * @param context 上下文
     * @param log    日志内容
     * @param zip    是否压缩并上传
     * @param uploadUrl 上传地址
     * @param callback    上传结果回调
     * @return  保存或上传结果
     */
	public static String recordAndUpload(Context context, String log, boolean zip,
			String uploadUrl, Uploader.UploadCallback callback) {
		// Results are status strings rather than exceptions: "record success", "upload success",
		// "upload fail", or a message naming the failing step.
		String result = "record success";
		String path;
		String logFilePath;
		try {
			// MODE_APPEND keeps earlier content, so the file grows with each call.
			FileOutputStream out = context.openFileOutput(LOG_FILE_NAME, Context.MODE_APPEND);
			out.write(log.getBytes());
			out.close();
			path = context.getFilesDir().getPath();
			logFilePath = path + File.separator + LOG_FILE_NAME;
		} catch (Exception e) {
			e.printStackTrace();
			return "文件创建出错";
		}
        //zip 等于false 直接返回
		if (!zip)
			return result;
		File logfile;
		File zipfile;
		try {
			logfile = new File(logFilePath);
			zipfile = new File(path, ZIP_FILE_NAME);
			if (!zipfile.exists()) {
				zipfile.createNewFile();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return "压缩包创建出错";
		}
		try {
			// The zip is built from the whole accumulated log file, not just the text from this
			// call.
			ZipUtil.compress(logFilePath, zipfile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			return "压缩出错";
		}
		String uploadResult = Uploader.upload(logfile, zipfile, uploadUrl, callback);
		// Only a null return from Uploader.upload counts as failure; any non-null string counts as
		// success.
		if (uploadResult == null) {
			result = "upload fail";
		} else {
			result = "upload success";
		}
		return result;
	}

    /**
     * 检测是否存在SD卡   存在的情况下写入内容
     * @param context 上下文
     * @param content   写入内容   （先进行加密）
     * @param fileName     文件名
     * @return  写入结果
     */
	public static boolean writeToSdCard(Context context, String content, String fileName) {
		boolean success = false;
		try {
			String path = getSdCardPath(context, fileName);
			if (path != null) {
				String value = CryptoUtil.encrypt(content);
				// Returns false when storage is unmounted, encryption throws or the write fails.
				success = writeFile(path, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

    /**
     * 从SD卡中读取数据
     * @param context 上下文
     * @param fileName 文件名
     * @return 读取结果   （读取到的数据要进行解密）
     */
	public static String readFromSdCard(Context context, String fileName) {
		String encrypted = "";
		String line;
		
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			String path = getSdCardPath(context, fileName);
			// With no mounted storage the path is null and this throws, as does opening a missing
			// file; the catch turns both into an empty result.
			File file = new File(path);
			fileReader = new FileReader(file);
			reader = new BufferedReader(fileReader);
			if (file.exists()) {
				while ((line = reader.readLine()) != null) {
					// Lines are joined with no separator, so line breaks in the stored text are
					// dropped before decrypting.
					encrypted += line;
				}
			}
		} catch (Exception e) {
			encrypted = "";
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
		String decrypted = "";
		try {
			if(!TextUtils.isEmpty(encrypted)) {
				// If decryption throws, the file is deleted and an empty string is returned, so
				// the next read finds nothing.
				decrypted = CryptoUtil.decrypt(encrypted);
			}
		} catch (Exception e) {
			e.printStackTrace();
			//解密异常  删除目标文件
			deleteFromSdCard(context, fileName);
		}
		return decrypted;
	}

    /**
     * 设置存入SD卡中  文件夹名称
     * @param context 上下文
     * @param fileName 文件名称
     * @return 文件夹名称   .shoumengsdk/fileName
     */
	public static String getSdCardPath(Context context, String fileName) {
		try {
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (sdCardExist) {
				File sdDir = Environment.getExternalStorageDirectory();
				return sdDir.getAbsolutePath() + "/." + "shoumengsdk" + "/" + fileName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean writeFile(String filePath, String content) {
		boolean success = false;
		FileOutputStream fos = null;
		try {
			File file = new File(filePath);
			File parentDir = file.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			// The stream opens in overwrite mode, so each write replaces the whole file.
			fos = new FileOutputStream(file);
			fos.write(content.getBytes());
			fos.flush();
			success = true;
		} catch (Exception e) {
	        DebugLog.logDebug("fail to write uuid to sdcard ");
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}
	
	
	/**
	 * 从sd卡删除指定文件
	 * @param context		上下文
	 * @param fileName		文件名称
	 */
	public static void deleteFromSdCard(Context context, String fileName) {
		try {
			String path = getSdCardPath(context, fileName);
			if (path != null) {
				File file = new File(path);
				String absolutePath = file.getAbsolutePath();
				if (file.exists()) {
					file.delete();
					   DebugLog.logDebug("delete file successful : " + absolutePath);
				}
			}
		} catch (Exception e) {
		}
	}
}
