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
	private static final String FileName = "ZendanixTjLog.txt";
	private static final String ZIPNAME = "ZendanixTjLog.zip";

    /**
     * 将日志在本地保存，按需压缩并上传
     * @param context 上下文
     * @param log    日志内容
     * @param zip    是否压缩并上传
     * @param uploadPath 上传路径
     * @param callback    上传结果回调
     * @return  保存或上传结果
     */
	public static String recordAndUpload(Context context, String log, boolean zip,
			String uploadPath, Uploader.UploadCallback callback) {
		String result = "record success";
		String path;
		String logFilePath;
		try {
			// Appends to the app-private log file, and this method never truncates it. A null log
			// throws here and returns the creation error message.
			FileOutputStream out = context.openFileOutput(LogFileManager.FileName, Context.MODE_APPEND);
			out.write(log.getBytes());
			out.close();
			path = context.getFilesDir().getPath();
			logFilePath = path + File.separator + LogFileManager.FileName;
		} catch (Exception e) {
			e.printStackTrace();
			return "文件创建出错";
		}
        //zip 等于false 直接返回
		if (!zip)
			return result;
		String uploadResult = "";
		File logfile;
		File zipfile;
		try {
			logfile = new File(logFilePath);
			zipfile = new File(path, LogFileManager.ZIPNAME);
			// The zip sits beside the log in the files directory and is reused across calls.
			if (!zipfile.exists()) {
				zipfile.createNewFile();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return "压缩包创建出错";
		}
		try {
			ZipUtil.compress(logFilePath, zipfile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			return "压缩出错";
		}
		uploadResult = Uploader.upload(logfile, zipfile, uploadPath, callback);
		// Only a null upload result counts as failure. Any other string, including an empty one,
		// reports success.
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
			// When no external storage is mounted, the path is null and the method returns false
			// without writing.
			String path = getSdCardPath(context, fileName);
			if (path != null) {
				String value = CryptoUtil.encrypt(content);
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
		String info = "";
		String line;
		
		FileReader fr = null;
		BufferedReader br = null;
		try {
			// A null path or a missing file makes construction throw, so both cases end as an
			// empty string.
			String path = getSdCardPath(context, fileName);
			File f = new File(path);
			fr = new FileReader(f);
			br = new BufferedReader(fr);
			if (f.exists()) {
				while ((line = br.readLine()) != null) {
					info += line;
				}
			}
		} catch (Exception e) {
			info = "";
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
			}
		}
		String ret = "";
		try {
			if(!TextUtils.isEmpty(info)) {
				// Lines are joined without separators before decrypting. A decrypt failure deletes
				// the file, so the next read returns empty.
				ret = CryptoUtil.decrypt(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			//解密异常  删除目标文件
			deleteFromSdCard(context, fileName);
		}
		return ret;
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
			String packageName = context.getPackageName();
			if (sdCardExist) {
				File sdDir = Environment.getExternalStorageDirectory();
				// The file goes in the hidden ".shoumengsdk" directory at the external storage
				// root, whatever the package name.
				return sdDir.getAbsolutePath() + "/." + "shoumengsdk" + "/" + fileName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean writeFile(String fileName, String writestr) {
		boolean success = false;
		FileOutputStream fos = null;
		try {
			File file = new File(fileName);
			File filepath = file.getParentFile();
			if (!filepath.exists()) {
				filepath.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			// Overwrites rather than appends, after creating any missing parent directories. Any
			// failure returns false.
			fos = new FileOutputStream(file);
			fos.write(writestr.getBytes());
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
			// Does nothing when storage is not mounted or the file is absent.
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
